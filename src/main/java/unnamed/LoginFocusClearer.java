/*
 * Clears input focus from the given Login screen's account field, then from its password field.
 */
package unnamed;

import com.evtanix.android.component.Login;

public class LoginFocusClearer implements Runnable {
    final Login login;

    public LoginFocusClearer(Login loginActivity) {
        login = loginActivity;
    }

    public void run() {
        Login.getAccountView(login).clearFocus();
        Login.getPasswordView(login).clearFocus();
    }
}
