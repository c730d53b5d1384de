package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQ;

public class DialogCloseListener2 implements View.OnClickListener {
	final StockOptionXQ view;
    final Dialog dialog2;
    
    public DialogCloseListener2(StockOptionXQ stockOptionXQ, Dialog dialog2) {
		this.view = stockOptionXQ;
		this.dialog2 = dialog2;
    }

    @Override
    public void onClick(View view) {
		if (this.dialog2 != null) {
		    this.dialog2.dismiss();
		}
    }
}
