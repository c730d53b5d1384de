package unnamed;

import com.evtanix.android.weituo.component.WeiTuoRevisePassword;

public class PasswordRequestTask implements Runnable {
    final WeiTuoRevisePassword revisePassword;
    final String first;
    final String second;

    public PasswordRequestTask(WeiTuoRevisePassword weiTuoRevisePassword, String str, String str2) {
        this.revisePassword = weiTuoRevisePassword;
        this.first = str;
        this.second = str2;
    }

    @Override
    public void run() {
        // Defers updatePassword with both strings in constructor order, as PasswordUpdateTask
        // does.
        WeiTuoRevisePassword.updatePassword(this.revisePassword, this.first, this.second);
    }
}
