package unnamed;

import com.evtanix.android.weituo.component.WeiTuoRevisePassword;

public class PasswordUpdateTask implements Runnable {
    final WeiTuoRevisePassword revisePassword;
    final String first;
    final String second;

    public PasswordUpdateTask(WeiTuoRevisePassword weiTuoRevisePassword, String str, String str2) {
        this.revisePassword = weiTuoRevisePassword;
        this.first = str;
        this.second = str2;
    }

    @Override
    public void run() {
        // Defers updatePassword with both strings, the same call PasswordRequestTask makes.
        WeiTuoRevisePassword.updatePassword(this.revisePassword, this.first, this.second);
    }
}
