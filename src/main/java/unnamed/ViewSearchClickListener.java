/*
 * Click listener that logs a behavior title and then hands the middleware an ActionRequest built
 * from 1 and 2299 to execute.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.ViewSearch;
import com.evtanix.middleware.MiddlewareProxy;

public class ViewSearchClickListener implements View.OnClickListener {
    final ViewSearch search;

    public ViewSearchClickListener(ViewSearch search) {
        this.search = search;
    }

    @Override
    public void onClick(View view) {
        BehaviorReporter.reportTitle("sousuo");
        MiddlewareProxy.executorAction(new ActionRequest(1, 2299));
    }
}
