/*
 * Click handler that acts only when the page has pending data. It removes queued message 2 from
 * the page's handler and runs the delayed update at once, so the update does not run twice.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

public class CancelClickListener3 implements View.OnClickListener{
	final GuoZhaiJiaoYiPage page;
	
	public CancelClickListener3(GuoZhaiJiaoYiPage page){
		this.page=page;
	}
	
	public void onClick(View view){
		if(GuoZhaiJiaoYiPage.getPendingData(this.page)!=null){
			// drop the queued message and run its work right away
			GuoZhaiJiaoYiPage.getHandler(this.page).removeMessages(2);
			GuoZhaiJiaoYiPage.handleDelayedUpdate(this.page);
		}
	}

}
