/*
 * Runs TradeRequestManager's reply handlers on this handler's looper: what 1 carries a
 * QueryResponse for handleStockInfo, 2 a DialogMessage for handleErrorResult, and 9 a
 * DialogMessage for handleConfirmResult. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class TradeMessageHandler extends Handler {
    final TradeRequestManager owner;

    TradeMessageHandler(TradeRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                owner.handleStockInfo((QueryResponse) message.obj);
                break;
            case 2:
                owner.handleErrorResult((DialogMessage) message.obj);
                break;
            case 9:
                owner.handleConfirmResult((DialogMessage) message.obj);
                break;
            default:
                break;
        }
    }
}
