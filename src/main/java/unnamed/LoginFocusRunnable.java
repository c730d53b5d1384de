/*
 * Runnable that makes the login view focusable, including in touch mode, and then requests focus;
 * the flags come first because Android refuses focus to a view that is not focusable.
 */
package unnamed;

import com.evtanix.android.weituo.component.SimpleWeituoLogin;

public class LoginFocusRunnable implements Runnable {
    final SimpleWeituoLogin login;

    public LoginFocusRunnable(SimpleWeituoLogin login) {
        this.login = login;
    }

    public void run() {
        login.setFocusableInTouchMode(true);
        login.setFocusable(true);
        login.requestFocus();
    }
}
