/*
 * Holds a tab's title, code and SanBanTabCatagory, set by the constructor; the public fields can
 * still be reassigned afterwards.
 */
package unnamed;

import com.evtanix.android.component.hangqing.HangQingSanBanItemView;

public class SanBanTabInfo {
	public String title;
	public  String code; 
	public HangQingSanBanItemView.SanBanTabCatagory category;
	public SanBanTabInfo(String title,String code,HangQingSanBanItemView.SanBanTabCatagory category){
		this.title = title;
		this.code = code;
		this.category = category;
	}
}
