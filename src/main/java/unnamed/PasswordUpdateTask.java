/*
 * Runnable that keeps an old and a new password and calls WeiTuoRevisePassword.updatePassword with
 * them when run. It does the same as PasswordRequestTask.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeiTuoRevisePassword;

public class PasswordUpdateTask implements Runnable {
    final WeiTuoRevisePassword revisePassword;
    final String oldPwd;
    final String newPwd;

    public PasswordUpdateTask(WeiTuoRevisePassword weiTuoRevisePassword, String oldPwd, String newPwd) {
        this.revisePassword = weiTuoRevisePassword;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }

    @Override
    public void run() {
        WeiTuoRevisePassword.updatePassword(this.revisePassword, this.oldPwd, this.newPwd);
    }
}
