/*
 * Handles a click by sending empty message 5 to the view's UI handler; in ViewMessageHandler that
 * runs handleRefresh.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQ;

public class RefreshClickListener5 implements View.OnClickListener {
	final StockOptionXQ view;
	
    public RefreshClickListener5(StockOptionXQ stockOptionXQ) {
		this.view = stockOptionXQ;
    }

    @Override
    public void onClick(View view) {
		this.view.getUiHandler(this.view).sendEmptyMessage(5);
    }
}
