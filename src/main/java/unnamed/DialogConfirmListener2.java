package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQ;
import com.evtanix.middleware.MiddlewareProxy;

public class DialogConfirmListener2 implements View.OnClickListener {
    final StockOptionXQ view;
    final Dialog dialog2;
    
    public DialogConfirmListener2(StockOptionXQ stockOptionXQ, Dialog dialog2) {
		view = stockOptionXQ;
		this.dialog2 = dialog2;
    }

    @Override
    public void onClick(View view) {
    	final int FUNC_ID_ORDER_DETAIL = 22055;
		MiddlewareProxy.request(3606, FUNC_ID_ORDER_DETAIL,
				this.view.getInstanceId(this.view), "");
		if (this.dialog2 != null) {
		    this.dialog2.dismiss();
		}
    }
}
