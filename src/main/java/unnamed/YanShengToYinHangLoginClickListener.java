package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionYanShengToYinHangLayout;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Dialog button listener. When the message id is 3000, it first opens the option login page
 * through MiddlewareProxy.
 */
public class YanShengToYinHangLoginClickListener implements View.OnClickListener {
    final Dialog dialog;
    final int messageId;
    final StockOptionYanShengToYinHangLayout layout;

    public YanShengToYinHangLoginClickListener(StockOptionYanShengToYinHangLayout stockOptionYanShengToYinHangLayout, int messageId, Dialog dialog) {
        this.layout = stockOptionYanShengToYinHangLayout;
        this.messageId = messageId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.messageId == 3000) {
            MiddlewareProxy.gotoQiQuanLoginPage();
        }
        // A null dialog is allowed here; the dismiss is simply skipped, while the login step for
        // id 3000 still runs.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
