/*
 * Click handler that reports an event with code 4001, then asks the middleware to execute an
 * action request with ids 1 and 2603.
 */
package unnamed;

import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;

final class YingyeListClickListener implements View.OnClickListener {
    YingyeListClickListener() {
    }

    @Override
    public void onClick(View v) {
        BehaviorReporter.reportEvent("yingyebuliebiao.agukaihu", 4001);
        MiddlewareProxy.executorAction(new ActionRequest2(1, 2603));
    }
}
