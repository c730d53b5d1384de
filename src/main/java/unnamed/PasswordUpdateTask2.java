/*
 * Runnable that holds a title and message and passes both to HkUsRevisePassword.handleReviseResult
 * for the given page when it runs.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsRevisePassword;

public class PasswordUpdateTask2 implements Runnable {
    final HkUsRevisePassword password;
    final String title;
    final String message;

    public PasswordUpdateTask2(HkUsRevisePassword password, String title, String message) {
        this.password = password;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        HkUsRevisePassword.handleReviseResult(password, title, message);
    }
}
