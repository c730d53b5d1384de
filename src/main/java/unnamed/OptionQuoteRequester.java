/*
 * Fetches the quote for the second contract code, which is the last step of the chain started by
 * OptionPriceRequester. requestQuote sends a single request. When the response comes back, receive
 * takes the price and, if the second quote view exists, posts an OptionQuoteUpdater to the
 * transaction's UI handler.
 */
package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

/** 第一个代码的行情返回后，请求第二个代码的行情 */
public class OptionQuoteRequester implements RequestListener2 {
	final StockOptionTransaction transaction;

	OptionQuoteRequester(StockOptionTransaction transaction) {
		this.transaction = transaction;
	}

	private int allocateRequestId() {
		// Returns -1 when the id queue is full, and that id is still sent.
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
				// A value with several lines uses the second line, e.g. "a\nb" gives "b".
				String[] lines = price.split("\n");
				if (lines.length > 1) {
					price = lines[1];
				}
				if (price != null && !"".equals(price) && transaction.getSecondQuoteView(this.transaction) != null) {
					transaction.getUiHandler(this.transaction).post(new OptionQuoteUpdater(this, price));
				}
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
	 * No codes are kept, so nothing further is chained after this response.
	 */
	public void requestQuote(String stockCode) {
		String requestBody = transaction.buildQuoteRequest(this.transaction, stockCode);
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
