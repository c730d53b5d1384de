/*
 * Click listener that routes each click, with the clicked view, to the login component through the
 * static onLoginClickBridge.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.SimpleWeituoLogin;

public class LoginClickListener2 implements View.OnClickListener {
	final SimpleWeituoLogin login;

    public LoginClickListener2(SimpleWeituoLogin login) {
        this.login = login;
    }

	@Override
	public void onClick(View v) {
		SimpleWeituoLogin.onLoginClickBridge(login, v);
	}
}
