/*
 * Moves the login scroll view as the keyboard opens and closes over an input field; the show and
 * hide handlers share scrollOffset, scrolled and lastOffset, so each hide undoes the matching
 * show.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsTradeLogin;

/**
 * Scrolls the login form when one of its input fields gains focus and scrolls it back afterwards.
 */
public class LoginScrollListener2 implements FocusChangeListener {

    /**
     * Distance last scrolled for the password, account number or verify-code field; onKeyboardHide
     * scrolls back by exactly this.
     */
    private int scrollOffset;
    final HkUsTradeLogin owner;
    /**
     * True when the last account-name focus found no bottom offset and scrolled by the top offset;
     * later fields then use the top offset as well.
     */
    private boolean scrolled;
    /**
     * Value returned by adjustScrollPosition on the last show, passed back with false on hide.
     */
    private int lastOffset;

    public LoginScrollListener2(HkUsTradeLogin login) {
        this.owner = login;
        this.scrollOffset = 0;
        this.scrolled = false;
        this.lastOffset = 0;
    }

    @Override
    public void onKeyboardHide(int width, View view) {
        if (view == HkUsTradeLogin.getAccountNameEdit(owner)) {
            // The account-name field resets the scroll to the top rather than scrolling back by a
            // stored amount.
            HkUsTradeLogin.getScrollView(owner)
                    .scrollTo(HkUsTradeLogin.getScrollView(owner).getLeft(), 0);
        } else if (view == HkUsTradeLogin.getPasswordEdit(owner) || view == owner.accountNumEdit
                || view == HkUsTradeLogin.getVerifyCodeEdit(owner)) {
            HkUsTradeLogin.getScrollView(owner).scrollBy(
                    HkUsTradeLogin.getScrollView(owner).getLeft(), -scrollOffset);
        }
        HkUsTradeLogin.adjustScrollPosition(owner, lastOffset, false);
    }

    @Override
    public void onKeyboardShow(int width, View view) {
        if (view == HkUsTradeLogin.getAccountNameEdit(owner)) {
            int topOffset = HkUsTradeLogin.getTopOffset(owner);
            // Negative offsets are clamped to 0, so this step never scrolls backward.
            if (topOffset < 0) {
                topOffset = 0;
            }
            lastOffset = HkUsTradeLogin.adjustScrollPosition(owner, topOffset, true);
            HkUsTradeLogin.getScrollView(owner).scrollBy(
                    HkUsTradeLogin.getScrollView(owner).getLeft(), topOffset);
            if (HkUsTradeLogin.getBottomOffset(owner) <= 0) {
                scrollOffset = topOffset;
                scrolled = true;
            } else {
                scrolled = false;
            }
        } else if (view == HkUsTradeLogin.getPasswordEdit(owner) || view == owner.accountNumEdit
                || view == HkUsTradeLogin.getVerifyCodeEdit(owner)) {
            int offset = 0;
            if (scrolled) {
                offset = HkUsTradeLogin.getTopOffset(owner);
            } else {
                // Example: with scrolled false and a bottom offset of 120, the view scrolls by 120
                // and stores 120, so the next hide scrolls by -120.
                offset = HkUsTradeLogin.getBottomOffset(owner);
            }
            if (offset < 0) {
                offset = 0;
            }
            scrollOffset = offset;
            lastOffset = HkUsTradeLogin.adjustScrollPosition(owner, offset, true);
            HkUsTradeLogin.getScrollView(owner).scrollBy(
                    HkUsTradeLogin.getScrollView(owner).getLeft(), offset);
        }
    }
}
