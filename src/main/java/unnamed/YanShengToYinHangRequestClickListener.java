package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionYanShengToYinHangLayout;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Dialog button listener. For message id 3014 it sends a middleware request built from the
 * layout's request type, the fixed id 22086 and the layout's request parameter.
 */
public class YanShengToYinHangRequestClickListener implements View.OnClickListener {
    final Dialog dialog;
    final int messageId;
    final StockOptionYanShengToYinHangLayout layout;

    public YanShengToYinHangRequestClickListener(StockOptionYanShengToYinHangLayout stockOptionYanShengToYinHangLayout, int messageId, Dialog dialog) {
        this.layout = stockOptionYanShengToYinHangLayout;
        this.messageId = messageId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.messageId == 3014) {
            MiddlewareProxy.request(StockOptionYanShengToYinHangLayout.getRequestType(this.layout), 22086, StockOptionYanShengToYinHangLayout.getRequestParam(this.layout), "");
        }
        // Dismiss runs for every message id, after any request. It needs a non-null dialog,
        // because there is no check.
        this.dialog.dismiss();
    }
}
