/*
 * Click handler that reports a fixed title, then dispatches an ActionRequest2 built with (1,
 * 2105). The request carries an ActionItem of 9 set to true, and this parameter is attached before
 * executorAction receives the request.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.PrewraningAddCondition;
import com.evtanix.middleware.MiddlewareProxy;

public class OpenAccountClickListener
implements View.OnClickListener {
    final PrewraningAddCondition condition;

    public OpenAccountClickListener(PrewraningAddCondition condition) {
        this.condition = condition;
    }

    @Override
    public void onClick(View view) {
        BehaviorReporter.reportTitle("wodeyujing");
        ActionRequest2 request = new ActionRequest2(1, 2105);
        request.setParam(new ActionItem(9, Boolean.valueOf(true)));
        MiddlewareProxy.executorAction(request);
    }
}
