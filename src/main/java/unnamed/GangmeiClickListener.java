/*
 * Click handler that reports a text event, then asks the middleware to execute an action request
 * with ids 1 and 2919.
 */
package unnamed;

import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;

final class GangmeiClickListener implements View.OnClickListener {
    GangmeiClickListener() {
    }

    @Override
    public void onClick(View v) {
        BehaviorReporter.reportText("gangmeigukaihu");
        MiddlewareProxy.executorAction(new ActionRequest2(1, 2919));
    }
}
