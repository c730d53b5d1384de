/*
 * Hides the login page keyboard when a press starts directly on the page view and a keyboard
 * exists. It returns false, so the touch still reaches normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQLoginPage;

public class RzrqLoginTouchListener implements View.OnTouchListener {

    private RZRQLoginPage mLoginPage = null;

    public RzrqLoginTouchListener(RZRQLoginPage page) {
        mLoginPage = page;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(v == mLoginPage && RZRQLoginPage.getKeyboard(mLoginPage) != null)
            {
                RZRQLoginPage.getKeyboard(mLoginPage).hide();
            }
        }
        return false;
    }
}
