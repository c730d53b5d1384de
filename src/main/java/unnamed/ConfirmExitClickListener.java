/*
 * On a view click, dismisses the supplied dialog and then dispatches ActionLoginRequest(1, 0,
 * false). This is the same action FinishClickListener3 sends when the condition is not logged in.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.PrewraningAddCondition;
import com.evtanix.middleware.MiddlewareProxy;

public class ConfirmExitClickListener
implements View.OnClickListener {
    final PrewraningAddCondition condition;
    final Dialog dialog;

    public ConfirmExitClickListener(PrewraningAddCondition condition, Dialog dialog) {
        this.condition = condition;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        MiddlewareProxy.executorAction(new ActionLoginRequest(1, 0, false));
    }
}
