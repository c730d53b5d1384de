/*
 * Dispatches UI messages for the option transaction screen by their what code. The message object
 * carries the data: a DialogMessage for 2, an OptionSelection for 4, a table for 6, a code string
 * for 7 and a code array for 8. Codes 3 and 5 read no object, and unknown codes are ignored.
 * Because it uses Handler's default constructor, it runs on the Looper of the thread that creates
 * it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

public class OptionTransactionHandler extends Handler {
	final StockOptionTransaction transaction;

    public OptionTransactionHandler(StockOptionTransaction transaction) {
		this.transaction  = transaction;
    }

    @Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
		    transaction.showDialogMessage(this.transaction, (DialogMessage) msg.obj);
		    break;
		case 3:
		    // On a stock change, state is cleared and views are reset before the new stock is
		    // loaded, so nothing from the previous stock stays on screen.
		    this.transaction.clear(false);
		    transaction.setStockChanged(this.transaction, true);
		    // The quote component accepts data only while the transaction is active.
		    transaction.getQuoteComponent(this.transaction).setIsNeedSetData(transaction.isActive(this.transaction));
		    transaction.resetViews(this.transaction);
		    if (transaction.getStockInfo(this.transaction) != null) {
		    	if ( transaction.getStockNameView(this.transaction) != null) {
		    		transaction.getStockNameView(this.transaction).setText( transaction.getStockInfo(this.transaction).stockName);
		    	}
		    	transaction.applyStockInfo(this.transaction, transaction.getStockInfo(this.transaction));
		    	// Real-time data for the old stock is stopped before the component receives the
		    	// new name and code and is queued for real-time data again.
		    	transaction.getQuoteComponent(this.transaction).requestStopRealTimeData();
		    	transaction.getQuoteComponent(this.transaction).setStockInfo(new StockInfo(transaction.getStockInfo(this.transaction).stockName, transaction.getStockInfo(this.transaction).stockCode));
		    	transaction.getQuoteComponent(this.transaction).addRequestToRealdataBuff();
		    	transaction.getStockDetailView(this.transaction).setStockCode( transaction.getStockInfo(this.transaction).stockCode);
		    	transaction.getStockDetailView(this.transaction).request();
		    	// The detail view is made visible only if it is hidden, and only after its request
		    	// has been issued.
		    	if (transaction.getStockDetailView(this.transaction).getVisibility() != View.VISIBLE) {
		    		transaction.getStockDetailView(this.transaction).setVisibility(View.VISIBLE);
		    	}
		    	transaction.requestStockData(this.transaction, transaction.getStockInfo(this.transaction).stockCode);
		    	// The flush comes last, after the quote, detail and stock-data requests above.
		    	MiddlewareProxy.requestFlush(true);
		    }
		    break;
		case 4:
		    //选择合约事件的回调函数
		    transaction.onOptionSelected(this.transaction, (OptionSelection) msg.obj);
		    break;
		case 5:
		    // Shows a fixed string resource as a toast; no message object is read.
		    ToastMaker.makeText(this.transaction.getContext(), 
		    		this.transaction.getContext().getResources().getString(R.string.rzrq_direct_repay_ticket_toast),
		    				4000,
		    				1).show();
		    break;
		case 6:
		    //合约资料查询回调
		    if (msg.obj instanceof StuffTableStruct) {
		    	transaction.onContractInfoReceived(this.transaction, (StuffTableStruct) msg.obj);
		    }
		    break;
		case 7:
		    // The code is stored first so that request() builds its request from it.
		    transaction.getStockRequester(this.transaction).setCode((String) msg.obj);
		    
		    // 根据接口获取数据
		    if ( transaction.getStockRequester(this.transaction) != null) {
		    	transaction.getStockRequester(this.transaction).request();
		    }
		    break;
		case 8:
		    String[] codes = (String[]) msg.obj;
		    if (codes != null) {
		    	if(codes.length > 0) {
		    		// The price requester is created on first use and then reused for later code
		    		// arrays; null or empty arrays are ignored.
		    		if ( transaction.getPriceRequester(this.transaction) == null) {
		    			transaction.setPriceRequester(this.transaction, new OptionPriceRequester(this.transaction));
		    		}
		    		 transaction.getPriceRequester(this.transaction).requestQuote(codes);
		    	}
		    }
		    break;
		default:
		    break;
		}
    }
}
