/*
 * Touch listener that hides the login page's keyboard when a press starts on the page itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.QiQuanLoginPage;

public class LoginPageTouchListener implements View.OnTouchListener {

    final QiQuanLoginPage page;

    public LoginPageTouchListener(QiQuanLoginPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a touch on the page view, not one of its children, and only when a keyboard
            // exists.
            if (view == page && QiQuanLoginPage.getKeyboard(page) != null) {
                QiQuanLoginPage.getKeyboard(page).hideKeyboard();
            }
        }
        // Returning false leaves the event unconsumed, so normal touch handling still runs.
        return false;
    }
}
