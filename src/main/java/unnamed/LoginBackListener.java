/*
 * Back-action listener that hands every back action to the login component's requestBack.
 */
package unnamed;

import com.evtanix.android.weituo.component.SimpleWeituoLogin;

public class LoginBackListener implements OnBackActionListener {
	final SimpleWeituoLogin login;

    public LoginBackListener(SimpleWeituoLogin login) {
        this.login = login;
    }

	@Override
	public void onBackAction() {
		login.requestBack();
	}
}
