/*
 * On click, dismisses the page's confirm dialog and builds an ActionRequest carrying a single
 * ActionEntity parameter. It hands that request to MiddlewareProxy to execute, then logs one
 * behavior event.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;
import com.evtanix.middleware.MiddlewareProxy;

public class CapitalTipOkClick implements View.OnClickListener
{
    final WeituoFirstPage page;
    
    public CapitalTipOkClick( final WeituoFirstPage page) {
        this.page = page;
    }
    
    @Override
    public void onClick(final View view) {
        WeituoFirstPage.getConfirmDialog(this.page).dismiss();
        final ActionRequest actionRequest = new ActionRequest(1, 2937);
        actionRequest.setParam(new ActionEntity(25, Integer.valueOf(2)));
        MiddlewareProxy.executorAction(actionRequest);
        BehaviorReporter.reportLog(new Object[] { "jiaoyi.shouye.tishiduozhanghu.queding" });
    }
}
