/*
 * Requests one page of trade detail rows for the component's stock and routes the answer back to
 * it. request builds the parameters, sends them through MiddlewareProxy under an id allocated for
 * this listener, and arms a 20 s timeout as message 2. receive parses a table answer into PageData
 * and posts a TradeDetailUpdateTask, or posts a TradeDetailErrorTask with a DialogMessage's text.
 * Both tasks cancel the timeout, and any other response type is ignored.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.component.Level2TradeDetailComponent;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class TradeDetailReceiver implements RequestListener2 {
    final Level2TradeDetailComponent component;

    public TradeDetailReceiver(Level2TradeDetailComponent component) {
        this.component = component;
    }

    public void receive(final ResponseData response) {
        if ((response instanceof StuffTableStruct)) {
            // Parsing runs inside receive; only applying the result is posted to the component.
            final PageData result = this.component.parseTable(response, Level2TradeDetailComponent.getColumnIds());
            component.post(new TradeDetailUpdateTask(this, result));
        } else if ((response instanceof DialogMessage)) {
            final String message = ((DialogMessage) response).getContent();
            component.post(new TradeDetailErrorTask(this, message));
        }
    }

    public void request() {
        String params = buildRequestParams();
        // Without a stock code and market id nothing is sent and no timeout is armed.
        if (params != null) {
            MiddlewareProxy.request(2205, 1214, getRequestId(), params);
            // Message 2 signals that no answer came in time
            component.timeoutHandler.removeMessages(2);
            Message msg = component.timeoutHandler.obtainMessage();
            msg.what = 2;
            component.timeoutHandler.sendMessageDelayed(msg, 20000L);
        }
    }

    private String buildRequestParams() {
        // A page index of 0 or less is sent as page 1.
        int page = Level2TradeDetailComponent.getPageIndex(component) <= 0 ? 1 : Level2TradeDetailComponent.getPageIndex(component);
        String stockCode = null;
        String marketCode = null;
        if (component.stockInfo != null) {
            stockCode = component.stockInfo.type;
            marketCode = component.stockInfo.marketId;
        }

        if ((stockCode == null) || (marketCode == null) || (TextUtils.isEmpty(stockCode)) || (TextUtils.isEmpty(marketCode))) {
            return null;
        }
        StringBuffer params = new StringBuffer();
        // Each key=value pair is preceded by CRLF; for example, code A, market M and page 2 give
        // stockcode=A, currentpage=2, marketcode=M and rowcount=20, followed by the fixed nopush
        // and unixtime pairs.
        params.append("\r\nstockcode=").append(stockCode);
        params.append("\r\ncurrentpage=").append(page);
        params.append("\r\nmarketcode=").append(marketCode);
        params.append("\r\nrowcount=").append(20);
        params.append("\r\nnopush=1\r\nunixtime=1");
        return params.toString();
    }

    private int getRequestId() {
        try {
            // A full id queue is caught and gives -1, which request still sends.
            return InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
