/*
 * Forwards each IME action id and its source view to WeituoLogin.handleOnImeActionEvent, leaving
 * all handling to the login component.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoLogin;

public class LoginImeActionHandler extends ImeActionListener {
    final WeituoLogin login;

    public LoginImeActionHandler(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void onImeAction(int actionId, View view) {
        this.login.handleOnImeActionEvent(actionId, view);
    }
}
