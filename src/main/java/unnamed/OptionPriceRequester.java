/*
 * Fetches the quote for the first of up to two contract codes, then starts the request for the
 * second. requestQuote stores the codes and sends the first request. receive extracts the price
 * and posts an OptionPriceUpdater to the transaction's UI handler. It then hands codes[1] to the
 * transaction's OptionQuoteRequester, creating one on first use; later codes are ignored.
 */
package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

/** 请求第一个代码的行情, 返回后再请求第二个代码的行情 */
public class OptionPriceRequester implements RequestListener2 {
	final StockOptionTransaction transaction;
	/**
	 * Saved by requestQuote so that receive can chain to the second code.
	 */
	String[] codes;

	OptionPriceRequester(StockOptionTransaction transaction) {
		this.transaction = transaction;
	}

	private int allocateRequestId() {
		// Stays -1 when the id queue is full, and the request is still sent with that id.
		int requestId = -1;
		try {
			requestId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	@Override
	public void receive(ResponseData responseData) {
		if (responseData instanceof QueryResponse) {
			String price = ((QueryResponse) responseData).getValue(3886);
			if (price != null) {
				// If the value spans several lines, the second line is taken as the price: "a\nb"
				// yields "b", while a single line is used whole.
				String[] lines = price.split("\n");
				if (lines.length > 1) {
					price = lines[1];
				}
				if (price != null && !"".equals(price) && 
						transaction.getFirstQuoteView(this.transaction) != null) {
					transaction.getUiHandler(this.transaction).post(new OptionPriceUpdater(this, price));
				}
			}
			// The chain continues even when the first price was missing or empty.
			if (this.codes != null && this.codes.length > 1) {
				if (transaction.getQuoteRequester(this.transaction) == null) {
					transaction.setQuoteRequester(this.transaction, new OptionQuoteRequester(this.transaction));
				}
				transaction.getQuoteRequester(this.transaction).requestQuote(this.codes[1]);
			}
		}
	}

	public void release() {
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void request() {
	}

	/**
	 * stockCodes must hold at least one element; OptionTransactionHandler checks for this before
	 * calling.
	 */
	public void requestQuote(String[] stockCodes) {
		this.codes = stockCodes;
		String requestBody = transaction.buildQuoteRequest(this.transaction, stockCodes[0]);
		if (requestBody != null) {
			MiddlewareProxy.request(
					transaction.getQuoteFrameId(), 
					transaction.getQuotePageId(), 
					allocateRequestId(), 
					requestBody, 
					true, 
					false);
		}
	}
}
