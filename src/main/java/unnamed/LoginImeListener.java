/*
 * Passes each IME action id, and the view it came from, straight to the login page's
 * handleOnImeActionEvent.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsTradeLogin;

public class LoginImeListener extends ImeActionListener {

    final HkUsTradeLogin owner;

    public LoginImeListener(HkUsTradeLogin login) {
        super();
        this.owner = login;
    }

    @Override
    public void onImeAction(int actionId, View view) {
        owner.handleOnImeActionEvent(actionId, view);
    }
}
