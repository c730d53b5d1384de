package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.ggqq.StockOptionRevisePassword;

/**
 * UI messages of the option password page: 1 the server's reply (a DialogMessage), 3 to 6 the
 * input checks (old, new, confirm password missing; new and confirm differ).
 */
public class RevisePasswordHandler extends Handler {

    final StockOptionRevisePassword page;

    /**
     * The second argument is not used.
     */
    public RevisePasswordHandler(StockOptionRevisePassword page, Object unused) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            StockOptionRevisePassword.accessShowResultDialog(page, (DialogMessage) msg.obj);
            break;
        case 3:
            StockOptionRevisePassword.accessShowMessageDialog(page, "提示", "请输入原密码");
            break;
        case 4:
            StockOptionRevisePassword.accessShowMessageDialog(page, "提示", "请输入新密码");
            break;
        case 5:
            StockOptionRevisePassword.accessShowMessageDialog(page, "提示", "请再次输入新密码");
            break;
        case 6:
            StockOptionRevisePassword.accessShowMessageDialog(page, "提示", "两次输入的新密码不一致");
            break;
        default:
            break;
        }
    }
}
