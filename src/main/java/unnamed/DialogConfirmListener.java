/*
 * Confirm-button listener for a SafeDialog on GuoZhaiNiHuiGouFirstPage. It first dismisses the
 * dialog, then builds an ActionRequest2 from 1 and 2643 and executes it through MiddlewareProxy.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.GuoZhaiNiHuiGouFirstPage;
import com.evtanix.middleware.MiddlewareProxy;

public class DialogConfirmListener implements View.OnClickListener{
	final GuoZhaiNiHuiGouFirstPage page;
	final SafeDialog dialog;

	public DialogConfirmListener(GuoZhaiNiHuiGouFirstPage page,SafeDialog dialog){
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
        ActionRequest2 actionRequest = new ActionRequest2(1, 2643);
        MiddlewareProxy.executorAction(actionRequest);
	}
}
