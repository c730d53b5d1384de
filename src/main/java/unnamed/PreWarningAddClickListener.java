/*
 * Click handler for a pre-warning list's add action: hides the soft keyboard through the list
 * view, reports a fixed event title, then asks the middleware to run a request built from 1 and
 * 2104.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.CheckPreWarningListView;
import com.evtanix.middleware.MiddlewareProxy;

public class PreWarningAddClickListener implements View.OnClickListener {

    final CheckPreWarningListView listView;

    public PreWarningAddClickListener(CheckPreWarningListView preWarningListView) {
        listView = preWarningListView;
    }

    @Override
    public void onClick(View v) {
        CheckPreWarningListView.triggerHideSoftInput(listView);
        BehaviorReporter.reportTitle("tianjiayujing");
        ActionRequest2 req = new ActionRequest2(1, 2104);
        MiddlewareProxy.executorAction(req);
    }
}
