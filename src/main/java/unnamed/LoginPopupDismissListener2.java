/*
 * Forwards a popup window's dismissal to the login page's onDismiss, with no arguments and nothing
 * else done.
 */
package unnamed;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.hkustrade.HkUsTradeLogin;

public class LoginPopupDismissListener2 implements PopupWindow.OnDismissListener {

    final HkUsTradeLogin owner;

    public LoginPopupDismissListener2(HkUsTradeLogin login) {
        this.owner = login;
    }

    @Override
    public void onDismiss() {
        owner.onDismiss();
    }
}
