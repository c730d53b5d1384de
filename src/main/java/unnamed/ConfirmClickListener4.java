/*
 * Confirm-button handler. It dismisses the dialog, sends a middleware request carrying the page's
 * instance id, and then tells the page through onConfirmSent, in that order.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;
import com.evtanix.middleware.MiddlewareProxy;

public class ConfirmClickListener4 implements View.OnClickListener{
	final GuoZhaiJiaoYiPage page;
	final SafeDialog dialog;
	
	public ConfirmClickListener4(GuoZhaiJiaoYiPage page,SafeDialog dialog){
		this.page=page;
		this.dialog=dialog;
	}
	
	public void onClick(View view){
		this.dialog.dismiss();
		MiddlewareProxy.request(2618, 1821, GuoZhaiJiaoYiPage.getInstanceId(this.page), "reqctrl=4626");
		GuoZhaiJiaoYiPage.onConfirmSent(this.page);
	}

}
