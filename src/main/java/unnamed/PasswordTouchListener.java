/*
 * Touch listener that hides the password page's keyboard when a finger first touches the view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoRevisePassword;

public class PasswordTouchListener implements View.OnTouchListener {
    final WeiTuoRevisePassword revisePassword;

    public PasswordTouchListener(WeiTuoRevisePassword weiTuoRevisePassword) {
        this.revisePassword = weiTuoRevisePassword;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN with a present keyboard hides it. Returning false leaves the touch
        // unconsumed, so the view still handles it normally.
        if (!(event == null || event.getAction() != MotionEvent.ACTION_DOWN || WeiTuoRevisePassword.getKeyboard(this.revisePassword) == null)) {
            WeiTuoRevisePassword.getKeyboard(this.revisePassword).hide();
        }
        return false;
    }
}
