/*
 * Runnable that keeps an old and a new password and, when run, passes both to
 * WeiTuoRevisePassword.updatePassword for the stored page.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeiTuoRevisePassword;

public class PasswordRequestTask implements Runnable {
    final WeiTuoRevisePassword revisePassword;
    final String oldPwd;
    final String newPwd;

    public PasswordRequestTask(WeiTuoRevisePassword weiTuoRevisePassword, String oldPwd, String newPwd) {
        this.revisePassword = weiTuoRevisePassword;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }

    @Override
    public void run() {
        WeiTuoRevisePassword.updatePassword(this.revisePassword, this.oldPwd, this.newPwd);
    }
}
