/*
 * Opens the full sector ranking when "more" is clicked. It reports the click and then sends frame
 * action 2242 carrying the table's current stock info.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.HangQingBankuaiGGTableLayout;
import com.evtanix.middleware.MiddlewareProxy;

public class BankuaiMoreClickListener implements View.OnClickListener {
    final HangQingBankuaiGGTableLayout layout;
    final int sideType;

    public BankuaiMoreClickListener(HangQingBankuaiGGTableLayout layout, int sideType) {
        this.layout = layout;
        this.sideType = sideType;
    }

    @Override
    public void onClick(View v) {
        ExtStockInfo info = HangQingBankuaiGGTableLayout.getTable(layout).getHqStockInfo();
        // Until the table has stock info, a click does nothing and nothing is reported.
        if (info != null) {
            String action = "lingzhang.gengduo";
            // sideType 1 reports "lingdie.gengduo". Any other value keeps "lingzhang.gengduo".
            if (sideType == 1) {
                action = "lingdie.gengduo";
            }
            BehaviorReporter.reportText(action);
            int frameId = 2242;
            ActionRequest2 request = new ActionRequest2(1, frameId);
            // The side is written into the shared info object as its sort order before the object
            // is wrapped in the request.
            info.setSortOrder(sideType);
            request.setParam(new ActionItem(1, info));
            MiddlewareProxy.executorAction(request);
        }
    }
}
