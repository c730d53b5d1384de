package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsRevisePassword;

/**
 * Holds the two strings so handleReviseResult can run later as a Runnable.
 */
public class PasswordUpdateTask2 implements Runnable {
    final HkUsRevisePassword password;
    final String firstValue;
    final String secondValue;

    public PasswordUpdateTask2(HkUsRevisePassword password, String firstValue, String secondValue) {
        this.password = password;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void run() {
        HkUsRevisePassword.handleReviseResult(password, firstValue, secondValue);
    }
}
