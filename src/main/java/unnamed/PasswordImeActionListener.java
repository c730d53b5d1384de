/*
 * IME action listener that forwards the action code and view to handleOnImeActionEvent on the
 * stored password page.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoRevisePassword;

public class PasswordImeActionListener extends ImeActionListener {
    final WeiTuoRevisePassword revisePassword;

    public PasswordImeActionListener(WeiTuoRevisePassword weiTuoRevisePassword) {
        this.revisePassword = weiTuoRevisePassword;
    }

    @Override
    public void onImeAction(int i, View view) {
        this.revisePassword.handleOnImeActionEvent(i, view);
    }
}
