/*
 * Scrolls the login view while the soft keyboard is shown for its account, password or second
 * password field, and scrolls it back when the keyboard hides. The offset from the show event is
 * kept in a field so the hide event can undo it; other views are ignored.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.SimpleWeituoLogin;

public class LoginFocusListener implements FocusChangeListener {
    final SimpleWeituoLogin login;
    private int scrollOffset = 0;

    public LoginFocusListener(SimpleWeituoLogin login) {
        this.login = login;
    }

    @Override
    public void onKeyboardShow(int flag, View v) {
        if (v == login.passwordEdit || v == login.accountEdit || v == login.secondPasswordEdit) {
            scrollOffset = SimpleWeituoLogin.getScrollOffset(login);
            // A negative offset is clamped to 0, e.g. -40 becomes 0, so only the horizontal part
            // scrolls and the hide reverses by 0.
            scrollOffset = scrollOffset < 0 ? 0 : scrollOffset;
            login.scrollBy(login.getLeft(), scrollOffset);
        }
    }

    @Override
    public void onKeyboardHide(int flag, View v) {
        if (v == login.passwordEdit || v == login.accountEdit || v == login.secondPasswordEdit) {
            // This undoes the show scroll exactly only if getLeft() has not changed in between.
            login.scrollBy(-login.getLeft(), -scrollOffset);
        }
    }
}
