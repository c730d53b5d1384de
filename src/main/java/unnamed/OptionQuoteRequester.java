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
				if (str != null && !"".equals(str) && transaction.getSecondQuoteView(this.transaction) != null) {
					transaction.getUiHandler(this.transaction).post(new OptionQuoteUpdater(this, str));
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

	public void requestQuote(String str) {
		String c = transaction.buildQuoteRequest(this.transaction, str);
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
