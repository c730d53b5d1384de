/*
 * Requests stock data for one contract code and delivers the resulting table to the UI thread.
 * setCode must run before request(). request builds the request string from the transaction and
 * adds it to the middleware buffer under a newly allocated id. receive posts an OptionTableUpdater
 * to the transaction's UI handler.
 */
package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/** 请求器, 收到中间件回调后创建一个对应的 Runnable,
 * OptionStockRequester 类充当监听者 instance,
 * 将要更新界面的消息放到对应的 view 所在的消息队列里面 */
public class OptionStockRequester implements RequestListener2 {
    final StockOptionTransaction transaction;
    /**
     * Set by OptionTransactionHandler for message 7, just before request() runs.
     */
    private String code;

    public OptionStockRequester(StockOptionTransaction transaction) {
		this.transaction = transaction;
    }

    public void setCode(String code) {
		this.code = code;
    }

    private int allocateRequestId() {
		// Stays -1 when the id queue is full, and is still used for the request.
		int requestId = -1;
		try {
		    requestId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
		    e.printStackTrace();
		}
		return requestId;
    }

	// 只处理 StuffTableStruct 类型的结构体
    @Override
    public void receive(ResponseData responseData) {
		if (responseData instanceof StuffTableStruct) {
			// 把待更新的界面元素放到界面线程的 handler 里面
			transaction.getUiHandler(transaction).post(new OptionTableUpdater(this, responseData));
		}
    }

    public void release() {
		InstanceIdManager.releaseInstanceId(this);
    }

    @Override
    public void request() {
		String requestString = transaction.buildStockRequest(transaction, this.code);
		// A null request string means nothing is sent for this call.
		if (requestString != null) {
			/* 异步请求, 数据返回之后才会执行 receive 函数 */
			MiddlewareProxy.addRequestToBuffer(4003,
				transaction.getStockPageId(),
				allocateRequestId(),
				requestString);
		}
    }
}
