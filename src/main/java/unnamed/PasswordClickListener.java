/*
 * Click listener that forwards each click and its view to WeiTuoRevisePassword.onPasswordClick for
 * the stored password page.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoRevisePassword;

public class PasswordClickListener implements View.OnClickListener {
    final WeiTuoRevisePassword revisePassword;

    public PasswordClickListener(WeiTuoRevisePassword weiTuoRevisePassword) {
        this.revisePassword = weiTuoRevisePassword;
    }

    @Override
    public void onClick(View v) {
        WeiTuoRevisePassword.onPasswordClick(this.revisePassword, v);
    }
}
