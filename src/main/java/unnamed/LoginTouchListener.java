/*
 * Touch listener that hides the login's custom keyboard when the login view itself is touched and
 * a keyboard exists.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.component.SimpleWeituoLogin;

public class LoginTouchListener implements View.OnTouchListener {
	final SimpleWeituoLogin login;

    public LoginTouchListener(SimpleWeituoLogin login) {
        this.login = login;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == login && SimpleWeituoLogin.getKeyboard(login) != null) {
			SimpleWeituoLogin.getKeyboard(login).hide();
		}
		// Returning false leaves the event unconsumed, so normal touch handling still runs.
		return false;
	}
}
