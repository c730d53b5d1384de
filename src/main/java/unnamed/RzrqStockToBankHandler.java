/*
 * Runs dialog display and form reset for an RZRQStockToBankLayout on the thread that created the
 * handler, chosen by message code. Unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.rzrq.RZRQStockToBankLayout;

public class RzrqStockToBankHandler extends Handler {

    private RZRQStockToBankLayout layout;

    private RzrqStockToBankHandler(RZRQStockToBankLayout layout) {
        this.layout = layout;
    }

    public RzrqStockToBankHandler(RZRQStockToBankLayout layout, RzrqStockToBankTouchListener listener) {
        this(layout);
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // 弹框
                RZRQStockToBankLayout.showDialogMessage(layout, (DialogMessage)message.obj);
                break;
            case 2:
                // 清除表单
                RZRQStockToBankLayout.getAmountView(layout).setText("");
                RZRQStockToBankLayout.getPasswordView(layout).setText("");
                RZRQStockToBankLayout.getBankPasswordView(layout).setText("");
                break;
            default:
                break;
        }
    }

}
