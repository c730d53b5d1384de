package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionYinHangToYanShengLayout;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Confirm button listener. It sends a middleware request built from the layout's request type, the
 * fixed id 22082 and the layout's request parameter.
 */
public class YinHangToYanShengConfirmClickListener implements View.OnClickListener {
    final Dialog dialog;
    final StockOptionYinHangToYanShengLayout layout;

    public YinHangToYanShengConfirmClickListener(StockOptionYinHangToYanShengLayout stockOptionYinHangToYanShengLayout, Dialog dialog) {
        this.layout = stockOptionYinHangToYanShengLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MiddlewareProxy.request(StockOptionYinHangToYanShengLayout.getRequestType(this.layout), 22082, StockOptionYinHangToYanShengLayout.getRequestParam(this.layout), "");
        // Dismissal comes after the request is issued, and it needs a non-null dialog, because
        // there is no check.
        this.dialog.dismiss();
    }
}
