/*
 * Scrolls the login form when the keyboard appears for one of its input fields, and undoes that
 * scroll when the keyboard hides. onKeyboardShow adds padding and scrolls by a distance reported
 * by WeituoLogin, raised to zero if negative. onKeyboardHide scrolls back and removes the padding.
 * The two calls are expected in show-then-hide pairs for the same field.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoLogin;

public class LoginScrollListener implements FocusChangeListener {
    final WeituoLogin login;
    /**
     * Set when showing the keyboard for the account field found no password scroll needed; later
     * password-type fields then reuse the account distance.
     */
    private boolean pinned;
    /**
     * The value applyScrollPadding returned on show, handed back on hide to remove the padding.
     */
    private int savedOffset;
    /**
     * How far the last password-type show scrolled, reversed on hide; for example, a show of 120
     * is undone by scrollBy with -120.
     */
    private int scrollOffset;

    public LoginScrollListener(WeituoLogin login) {
        this.login = login;
        this.scrollOffset = 0;
        this.pinned = false;
        this.savedOffset = 0;
    }

    @Override
    public void onKeyboardShow(int i, View view) {
        if (view == WeituoLogin.getAccountField(this.login)) {
            int offset = WeituoLogin.getAccountScrollDistance(this.login);
            if (offset < 0) {
                offset = 0;
            }
            this.savedOffset = WeituoLogin.applyScrollPadding(this.login, offset, true);
            WeituoLogin.getScrollView(this.login).scrollBy(WeituoLogin.getScrollView(this.login).getLeft(), offset);
            if (WeituoLogin.getPasswordScrollDistance(this.login) <= 0) {
                this.scrollOffset = offset;
                this.pinned = true;
                return;
            }
            this.pinned = false;
        } else if (view == WeituoLogin.getSecondPasswordField(this.login) || view == WeituoLogin.getPasswordField(this.login) || view == WeituoLogin.getVerifyCodeField(this.login)) {
            int offset = this.pinned ? WeituoLogin.getAccountScrollDistance(this.login) : WeituoLogin.getPasswordScrollDistance(this.login);
            if (offset < 0) {
                offset = 0;
            }
            this.scrollOffset = offset;
            this.savedOffset = WeituoLogin.applyScrollPadding(this.login, offset, true);
            WeituoLogin.getScrollView(this.login).scrollBy(WeituoLogin.getScrollView(this.login).getLeft(), offset);
        }
    }

    @Override
    public void onKeyboardHide(int i, View view) {
        if (view == WeituoLogin.getAccountField(this.login)) {
            // The account field goes back to the top instead of reversing a stored offset.
            WeituoLogin.getScrollView(this.login).scrollTo(WeituoLogin.getScrollView(this.login).getLeft(), 0);
        } else if (view == WeituoLogin.getSecondPasswordField(this.login) || view == WeituoLogin.getPasswordField(this.login) || view == WeituoLogin.getVerifyCodeField(this.login)) {
            WeituoLogin.getScrollView(this.login).scrollBy(WeituoLogin.getScrollView(this.login).getLeft(), -this.scrollOffset);
        }
        WeituoLogin.applyScrollPadding(this.login, this.savedOffset, false);
    }
}
