package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionYinHangToYanShengLayout;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Dialog button listener. When the message id is 3000, it opens the option login page through
 * MiddlewareProxy. It then dismisses the dialog for every id, so the dialog must be non-null.
 */
public class YinHangToYanShengLoginClickListener implements View.OnClickListener {
    final Dialog dialog;
    final int messageId;
    final StockOptionYinHangToYanShengLayout layout;

    public YinHangToYanShengLoginClickListener(StockOptionYinHangToYanShengLayout stockOptionYinHangToYanShengLayout, int messageId, Dialog dialog) {
        this.layout = stockOptionYinHangToYanShengLayout;
        this.messageId = messageId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.messageId == 3000) {
            MiddlewareProxy.gotoQiQuanLoginPage();
        }
        this.dialog.dismiss();
    }
}
