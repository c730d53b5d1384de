/*
 * Touch listener that hides the password page's keyboard when a touch starts, provided a keyboard
 * helper exists. It always returns false, so the touch is not consumed and the view still handles
 * it normally.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsRevisePassword;

public class PasswordTouchListener2 implements View.OnTouchListener {
   final HkUsRevisePassword password;

   public PasswordTouchListener2(HkUsRevisePassword password) {
      this.password = password;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      // On ACTION_DOWN the keyboard hides as soon as a touch starts.
      if(event != null && event.getAction() == MotionEvent.ACTION_DOWN && HkUsRevisePassword.getKeyboardHelper(this.password) != null) {
         HkUsRevisePassword.getKeyboardHelper(this.password).hideKeyboard();
      }

      return false;
   }
}
