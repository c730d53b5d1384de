/*
 * Passes a popup window's dismissal on to WeituoLogin.onDismiss, so the login component reacts
 * whenever that popup closes.
 */
package unnamed;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.WeituoLogin;

public class LoginPopupDismissListener implements PopupWindow.OnDismissListener {
    final WeituoLogin login;

    public LoginPopupDismissListener(WeituoLogin login) {
        this.login = login;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        this.login.onDismiss();
    }
}
