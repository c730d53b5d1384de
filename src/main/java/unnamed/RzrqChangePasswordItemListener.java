/*
 * Routes IME actions from an input field to RzrqChangePassword.onKeyAction, passing the stored
 * page, the action id and the view that raised the action.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RzrqChangePassword;

public class RzrqChangePasswordItemListener extends ImeActionListener {

    private RzrqChangePassword password;

    public RzrqChangePasswordItemListener(RzrqChangePassword p) {
        this.password = p;
    }

    @Override
    public void onImeAction(int actionId, View view) {
        RzrqChangePassword.onKeyAction(password, actionId, view);
    }

}
