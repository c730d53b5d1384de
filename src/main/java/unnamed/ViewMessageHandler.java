/*
 * Dispatches StockOptionXQ UI messages by their what code. Code 1 shows a DialogMessage, 2 updates
 * the quote table from a table object, 3 handles a contract change and 5 refreshes. Every other
 * code, including 4, is ignored. Because it uses Handler's default constructor, it runs on the
 * Looper of the thread that creates it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQ;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class ViewMessageHandler extends Handler {
    final StockOptionXQ view;
    
    private ViewMessageHandler(StockOptionXQ stockOptionXQ) {
    	view = stockOptionXQ;
    }

    /**
     * The AmountTextWatcher2 argument is ignored.
     */
    public ViewMessageHandler(StockOptionXQ stockOptionXQ, AmountTextWatcher2 amountTextWatcher) {
		this(stockOptionXQ);
    }

    @Override
    public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			view.showDialogMessage( this.view, (DialogMessage) message.obj);
		    return;
		case 2:
		    view.updateQuoteTable( this.view, (StuffTableStruct) message.obj);
		    return;
		case 3:
		    view.handleContractChanged( this.view);
		    return;
		case 5:
		    view.handleRefresh( this.view);
		    return;
		default:
		    return;
		}
    }
}
