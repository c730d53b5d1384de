/*
 * Forwards each IME action id and its view unchanged to the password page's
 * handleOnImeActionEvent, adding no logic of its own.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsRevisePassword;

public class PasswordImeListener extends ImeActionListener {
   final HkUsRevisePassword password;

   public PasswordImeListener(HkUsRevisePassword password) {
      this.password = password;
   }

   @Override
   public void onImeAction(int actionId, View view) {
      this.password.handleOnImeActionEvent(actionId, view);
   }
}
