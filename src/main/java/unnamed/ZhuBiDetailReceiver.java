package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.component.Level2TradeZhuBiDetailComponent;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * Same flow as TradeDetailReceiver, but it uses request 4013 and timeout message 1, and each
 * request is anchored on the selected row.
 */
public class ZhuBiDetailReceiver implements RequestListener2 {
    final Level2TradeZhuBiDetailComponent component;

    public ZhuBiDetailReceiver(Level2TradeZhuBiDetailComponent component) {
        this.component = component;
    }

    public void receive(final ResponseData paramResponseData) {
        if ((paramResponseData instanceof StuffTableStruct)) {
            final PageData result = this.component.parseTable(paramResponseData, Level2TradeZhuBiDetailComponent.getColumnIds());
            this.component.post(new ZhuBiDetailUpdateTask(this, result));
        } else if ((paramResponseData instanceof DialogMessage)) {
            final String str = ((DialogMessage) paramResponseData).getContent();
            component.post(new ZhuBiDetailErrorTask(this, str));
        }
    }

    public void request() {
        String str = buildRequestParams();
        // Nothing is sent, and no timeout is armed, unless both codes, an end time and a selected
        // row are present.
        if (str != null) {
            MiddlewareProxy.request(2205, 4013, getRequestId(), str);
            // Message 1 signals that no answer came in time
            component.timeoutHandler.removeMessages(1);
            Message localMessage = component.timeoutHandler.obtainMessage();
            localMessage.what = 1;
            // Any earlier pending timeout is removed, so one message 1 fires 20000 ms after the
            // latest request.
            component.timeoutHandler.sendMessageDelayed(localMessage, 20000L);
        }
    }

    private String buildRequestParams() {
        // A page index of 0 or below is sent as page 1.
        int i = Level2TradeZhuBiDetailComponent.getPageIndex(component) <= 0 ? 1 : Level2TradeZhuBiDetailComponent.getPageIndex(component);
        String str1 = null;
        String str2 = null;
        // With stock info present, an empty end time ends the build at once. Without stock info
        // the codes stay null and the check below returns null.
        if (component.stockInfo != null)
            if (!TextUtils.isEmpty(Level2TradeZhuBiDetailComponent.getEndTime(component))) {
                str1 = component.stockInfo.type;
                str2 = component.stockInfo.marketId;
            } else {
                return null;
            }
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        // The selected row supplies the time, volume, trade count and price sent after the paging
        // fields.
        if (Level2TradeZhuBiDetailComponent.getSelectedItem(component) != null) {
            str3 = Level2TradeZhuBiDetailComponent.getSelectedItem(component).getTime();
            str4 = Level2TradeZhuBiDetailComponent.getSelectedItem(component).getVolume();
            str5 = Level2TradeZhuBiDetailComponent.getSelectedItem(component).getTradeCount();
            str6 = Level2TradeZhuBiDetailComponent.getSelectedItem(component).getPrice();
        }
        if ((str1 == null) || (str2 == null) || (TextUtils.isEmpty(str1)) || (TextUtils.isEmpty(str2))
                || (Level2TradeZhuBiDetailComponent.getSelectedItem(component) == null))
            return null;
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append("\r\nstockcode=").append(str1);
        localStringBuffer.append("\r\ncurrentpage=").append(i);
        localStringBuffer.append("\r\nmarketcode=").append(str2);
        localStringBuffer.append("\r\nrowcount=").append(20);

        // The selected row's time is sent as endtime, not the component's own end time.
        localStringBuffer.append("\r\nendtime=").append(str3);
        localStringBuffer.append("\r\nvolume=").append(str4);
        localStringBuffer.append("\r\nbishu=").append(str5);
        localStringBuffer.append("\r\nprice=").append(str6);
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
