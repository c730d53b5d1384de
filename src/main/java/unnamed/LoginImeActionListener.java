/*
 * IME action listener that forwards each action id and view unchanged to the login's
 * handleOnImeAction.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.SimpleWeituoLogin;

public class LoginImeActionListener extends ImeActionListener {
	final SimpleWeituoLogin login;

    public LoginImeActionListener(SimpleWeituoLogin login) {
        this.login = login;
    }

	@Override
	public void onImeAction(int actionId, View v) {
        login.handleOnImeAction(actionId, v);
	}
}
