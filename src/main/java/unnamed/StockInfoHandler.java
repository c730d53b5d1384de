/*
 * Handles StockInfoClient's messages on its looper. Codes 1 to 3 pass a StockInfo payload to the
 * client's callback, 4 shows the waiting dialog, 5 cancels it, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class StockInfoHandler extends Handler {
    final StockInfoClient owner;

    /**
     * The implicit Handler() super call binds to the constructing thread's looper, so the client
     * must be created on a thread that has one.
     */
    StockInfoHandler(StockInfoClient owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:    
        case 2:    
        case 3: 
            // 回传股票信息
            Logger.info("StockInfoHttpClient", "HANDLER_DATA_REVEIVE");
            if (owner.callback != null && msg.obj instanceof StockInfo) {
                owner.callback.dispathStockInfo((StockInfo) msg.obj);
            }
            break;
        case 4:
            // 显示等待对话框
            owner.showWaitingDialog();
            break;
        case 5:
            // 取消等待对话框
            owner.cancelWaitingDialog();
            break;

        default:
            break;
        }
    }
}
