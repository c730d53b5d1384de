/*
 * Runs bank-to-stock transfer UI updates for a layout on the handler's thread, chosen by message
 * code. Each code either shows a dialog or blanks a group of fields.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.rzrq.RZRQBankToStockLayout;

public class BankLayoutHandler extends Handler {
    final RZRQBankToStockLayout layout;

    private BankLayoutHandler(RZRQBankToStockLayout outer) {
        layout = outer;
    }

    /**
     * The second argument is ignored; this only delegates to the private constructor.
     */
    public BankLayoutHandler(RZRQBankToStockLayout outer, Object args) {
        this(outer);
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 1 needs a DialogMessage in msg.obj, or the cast throws. Code 2 clears the amount
        // and both password inputs. Code 3 clears both balance views. Any other code is ignored.
        switch (msg.what) {
            case 1:
                RZRQBankToStockLayout.showDialogMessage(layout, (DialogMessage) msg.obj);
                return;
            case 2:
                RZRQBankToStockLayout.getAmountInput(layout).setText("");
                RZRQBankToStockLayout.getBankPasswordInput(layout).setText("");
                RZRQBankToStockLayout.getFundPasswordInput(layout).setText("");
                return;
            case 3:
                RZRQBankToStockLayout.getBankBalanceView(layout).setText("");
                RZRQBankToStockLayout.getFundBalanceView(layout).setText("");
                return;
            default:
                return;
        }
    }
}
