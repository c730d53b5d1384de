package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

/** 请求第一个代码的行情, 返回后再请求第二个代码的行情 */
public class OptionPriceRequester implements RequestListener2 {
	final StockOptionTransaction transaction;
	String[] codes;

	OptionPriceRequester(StockOptionTransaction transaction) {
		this.transaction = transaction;
	}

	private int allocateRequestId() {
		int i = -1;
		try {
			i = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return i;
	}

	@Override
	public void receive(ResponseData responseData) {
		if (responseData instanceof QueryResponse) {
			String str = ((QueryResponse) responseData).getValue(3886);
			if (str != null) {
				String[] lines = str.split("\n");
				if (lines.length > 1) {
					str = lines[1];
				}
				if (str != null && !"".equals(str) && 
						transaction.getFirstQuoteView(this.transaction) != null) {
					transaction.getUiHandler(this.transaction).post(new OptionPriceUpdater(this, str));
				}
			}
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

	public void requestQuote(String[] strArr) {
		this.codes = strArr;
		String c = transaction.buildQuoteRequest(this.transaction, strArr[0]);
		if (c != null) {
			MiddlewareProxy.request(
					transaction.getQuoteFrameId(), 
					transaction.getQuotePageId(), 
					allocateRequestId(), 
					c, 
					true, 
					false);
		}
	}
}
