/*
 * Reacts to dialog dismissal by code. 3006 also marks the page's dialog as not showing before
 * clearing input, other nonzero codes only clear input, and 0 does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

public class PageDismissListener implements DialogInterface.OnDismissListener{
	final int requestCode;
	final GuoZhaiJiaoYiPage page;
	
	public PageDismissListener(GuoZhaiJiaoYiPage page,int resultCode){
		this.requestCode=resultCode;
		this.page=page;
	}
	
	public void onDismiss(DialogInterface dialog){
		if(this.requestCode==3006){
			GuoZhaiJiaoYiPage.setDialogShowing(page,false);
			GuoZhaiJiaoYiPage.clearInput(page);
		}else if(this.requestCode!=0){
			GuoZhaiJiaoYiPage.clearInput(page);
		}
	}

}
