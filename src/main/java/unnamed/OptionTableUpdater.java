/*
 * Runs on the UI thread to copy the first row of a stock-data table into the transaction's
 * subject, available and maximum views. It also builds the order payload from that row's price and
 * subject.
 */
package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/** 将返回的数据更新到界面 */
class OptionTableUpdater implements Runnable {
    final OptionStockRequester requester;
    final ResponseData responseData;
    
    OptionTableUpdater(OptionStockRequester optionStockRequester, ResponseData responseData) {
		this.requester = optionStockRequester;
		this.responseData = responseData;
    }

    @Override
    public void run() {
		StuffTableStruct stuffTableStruct = (StuffTableStruct) this.responseData;
		// An empty table or an inactive transaction leaves every view and the payload unchanged.
		if (stuffTableStruct.getRowCount() > 0 && StockOptionTransaction.isActive(this.requester.transaction)) {
		    // Each id selects the column that is read into the array at the same position below.
		    int[] ids = { 2102, 36628, 36614, 2103 };
		    String[] strSubject = stuffTableStruct.getStringArray(ids[0]);
		    String[] strAmountAvailable = stuffTableStruct.getStringArray(ids[1]);
		    String[] strAmountMax = stuffTableStruct.getStringArray(ids[2]);
		    String[] strPrice = stuffTableStruct.getStringArray(ids[3]);
		    
		    // 更新界面里面的内容
		    StockOptionTransaction.getSubjectView(this.requester.transaction).setText(strSubject[0]);
		    StockOptionTransaction.getAvailableView(this.requester.transaction).setText(strAmountAvailable[0]);
		    StockOptionTransaction.getMaxAmountView(this.requester.transaction).setText(strAmountMax[0]);
		    
		    // The payload takes the price first and the subject second, both from row 0.
		    StockOptionTransaction.setOrderPayload(this.requester.transaction, new StockInfoBase(strPrice[0], strSubject[0]));
		}
    }
}
