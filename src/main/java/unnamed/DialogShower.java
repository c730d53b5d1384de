/*
 * Wraps the StockOptionXQ confirm dialog in a Runnable so that it can be posted to a handler or
 * run later.
 */
package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQ;

public class DialogShower implements Runnable {
	final StockOptionXQ view;
	
	public DialogShower(StockOptionXQ stockOptionXQ) {
		this.view = stockOptionXQ;
	}

	@Override
	public void run() {
		view.showConfirmDialog(this.view);
	}
}
