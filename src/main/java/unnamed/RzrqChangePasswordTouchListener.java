/*
 * Hides the page's keyboard when a press begins on the page view itself rather than on a child,
 * and only if a keyboard exists. A null event or any other action is ignored. Returning false
 * leaves the event to normal touch handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RzrqChangePassword;

/**
 * 修改密码页面触摸事件监听器
 *
 */
public class RzrqChangePasswordTouchListener implements View.OnTouchListener {

    private RzrqChangePassword password;

    public RzrqChangePasswordTouchListener(RzrqChangePassword p) {
        this.password = p;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v == password && RzrqChangePassword.getKeyboard(password) != null) {
                RzrqChangePassword.getKeyboard(password).hide();
            }
        }
        return false;
    }

}
