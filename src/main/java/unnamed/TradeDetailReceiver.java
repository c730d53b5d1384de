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

    /**
     * Table answers are parsed here and applied through a posted task; dialog answers post their
     * text as an error. Any other response type is ignored.
     */
    public void receive(final ResponseData paramComponent) {
        if ((paramComponent instanceof StuffTableStruct)) {
            final PageData result = this.component.parseTable(paramComponent, Level2TradeDetailComponent.getColumnIds());
            component.post(new TradeDetailUpdateTask(this, result));
        } else if ((paramComponent instanceof DialogMessage)) {
            final String str = ((DialogMessage) paramComponent).getContent();
            component.post(new TradeDetailErrorTask(this, str));
        }
    }

    public void request() {
        String str = buildRequestParams();
        // Nothing is sent, and no timeout is armed, when the stock code or market is missing.
        if (str != null) {
            MiddlewareProxy.request(2205, 1214, getRequestId(), str);
            // Message 2 signals that no answer came in time
            component.timeoutHandler.removeMessages(2);
            Message localMessage = component.timeoutHandler.obtainMessage();
            localMessage.what = 2;
            // Removing the pending message first keeps a single timeout running, due 20000 ms
            // after the latest request.
            component.timeoutHandler.sendMessageDelayed(localMessage, 20000L);
        }
    }

    private String buildRequestParams() {
        // A page index of 0 or below is sent as page 1.
        int i = Level2TradeDetailComponent.getPageIndex(component) <= 0 ? 1 : Level2TradeDetailComponent.getPageIndex(component);
        String str1 = null;
        String str2 = null;
        if (component.stockInfo != null) {
            str1 = component.stockInfo.type;
            str2 = component.stockInfo.marketId;
        }

        // Null and empty codes are both rejected, so the request needs both values.
        if ((str1 == null) || (str2 == null) || (TextUtils.isEmpty(str1)) || (TextUtils.isEmpty(str2))) {
            return null;
        }
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append("\r\nstockcode=").append(str1);
        localStringBuffer.append("\r\ncurrentpage=").append(i);
        localStringBuffer.append("\r\nmarketcode=").append(str2);
        // Each page holds a fixed 20 rows. Every field starts with CRLF, e.g.
        // "\r\nstockcode=<code>\r\ncurrentpage=1…".
        localStringBuffer.append("\r\nrowcount=").append(20);
        localStringBuffer.append("\r\nnopush=1\r\nunixtime=1");
        return localStringBuffer.toString();
    }

    /**
     * When the queue is full, -1 is returned and the request still goes out with that id.
     */
    private int getRequestId() {
        try {
            return InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException localQueueFullException) {
            localQueueFullException.printStackTrace();
        }
        return -1;
    }
}
