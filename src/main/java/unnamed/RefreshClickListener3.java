/*
 * Click handler whose only action is to clear the page's input through
 * GuoZhaiJiaoYiPage.clearInput.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

public class RefreshClickListener3 implements View.OnClickListener{
	final GuoZhaiJiaoYiPage page;
	
	public RefreshClickListener3(GuoZhaiJiaoYiPage p){
		this.page=p;
	}
	
	@Override
	public void onClick(View view){
		GuoZhaiJiaoYiPage.clearInput(page);
	}
}
