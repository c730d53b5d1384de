/*
 * Runs on the UI thread to apply new contract info to StockOptionXQ. The label shows the name and
 * code separated by a space, so "X" and "123" become "X 123". Name, available amount and code are
 * stored on the view before the quote request is made.
 */
package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQ;

public class QuoteInfoUpdater2 implements Runnable {
	final StockOptionXQ view;
	final StockInfo3 info;
	
	public QuoteInfoUpdater2(StockOptionXQ stockOptionXQ, StockInfo3 stockInfo) {
		this.view = stockOptionXQ;
		this.info = stockInfo;
	}

	@Override
	public void run() {
		view.getContractNameView(this.view).setText(new StringBuilder().append(this.info.contractName)
				.append(" ").append(this.info.contractCode).toString());
		view.setContractName( this.view, this.info.contractName);
		view.setAvailableAmount( this.view, this.info.availableAmount);
		view.setContractCode( this.view, this.info.contractCode);
		// The displayed amount is read back from the view after it is stored; AmountTextWatcher2
		// caps entries at this same value.
		view.getAvailableView( this.view).setText(view.getAvailableAmount( this.view));
		view.getQuoteRequester( this.view).request();
		// Sent last, after the fields are set; in ViewMessageHandler, code 3 calls
		// handleContractChanged.
		view.getUiHandler( this.view).sendEmptyMessage(3);
	}
}
