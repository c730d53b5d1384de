/*
 * Click handler that reports a fixed title to BehaviorReporter. It then either starts the login
 * action, when the condition is not logged in, or submits the condition. The early return keeps
 * submitCondition from running without a login.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.PrewraningAddCondition;
import com.evtanix.middleware.MiddlewareProxy;

public class FinishClickListener3
implements View.OnClickListener {
    final PrewraningAddCondition condition;

    public FinishClickListener3(PrewraningAddCondition condition) {
        this.condition = condition;
    }

    @Override
    public void onClick(View view) {
        BehaviorReporter.reportTitle("wancheng");
        if (!PrewraningAddCondition.isLoggedIn(this.condition)) {
            MiddlewareProxy.executorAction(new ActionLoginRequest(1, 0, false));
            return;
        }
        PrewraningAddCondition.submitCondition(this.condition);
    }
}
