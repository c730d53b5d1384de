/*
 * Requests a page of per-trade rows anchored on the component's selected item and routes the
 * answers back to the component. It works like TradeDetailReceiver but uses request code 4013,
 * timeout message 1 and the ZhuBiDetail tasks. request sends the parameters under an id from
 * InstanceIdManager and arms a 20 s timeout. receive turns a table answer into PageData for
 * ZhuBiDetailUpdateTask and a DialogMessage into a ZhuBiDetailErrorTask.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.component.Level2TradeZhuBiDetailComponent;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class ZhuBiDetailReceiver implements RequestListener2 {
    final Level2TradeZhuBiDetailComponent component;

    public ZhuBiDetailReceiver(Level2TradeZhuBiDetailComponent component) {
        this.component = component;
    }

    public void receive(final ResponseData response) {
        if ((response instanceof StuffTableStruct)) {
            final PageData result = this.component.parseTable(response, Level2TradeZhuBiDetailComponent.getColumnIds());
            this.component.post(new ZhuBiDetailUpdateTask(this, result));
        } else if ((response instanceof DialogMessage)) {
            final String message = ((DialogMessage) response).getContent();
            component.post(new ZhuBiDetailErrorTask(this, message));
        }
    }

    public void request() {
        String params = buildRequestParams();
        if (params != null) {
            MiddlewareProxy.request(2205, 4013, getRequestId(), params);
            // Message 1 signals that no answer came in time
            component.timeoutHandler.removeMessages(1);
            Message msg = component.timeoutHandler.obtainMessage();
            msg.what = 1;
            component.timeoutHandler.sendMessageDelayed(msg, 20000L);
        }
    }

    private String buildRequestParams() {
        // A page index of 0 or less is sent as page 1.
        int page = Level2TradeZhuBiDetailComponent.getPageIndex(component) <= 0 ? 1 : Level2TradeZhuBiDetailComponent.getPageIndex(component);
        String stockCode = null;
        String marketCode = null;
        // An empty end time stops the request here; a null stockInfo skips this block, leaves both
        // codes null, and the check below then returns null.
        if (component.stockInfo != null)
            if (!TextUtils.isEmpty(Level2TradeZhuBiDetailComponent.getEndTime(component))) {
                stockCode = component.stockInfo.type;
                marketCode = component.stockInfo.marketId;
            } else {
                return null;
            }
        String endTime = null;
        String volume = null;
        String tradeCount = null;
        String price = null;
        // The selected item supplies the time, volume, trade count and price sent as endtime,
        // volume, bishu and price.
        if (Level2TradeZhuBiDetailComponent.getSelectedItem(component) != null) {
            endTime = Level2TradeZhuBiDetailComponent.getSelectedItem(component).getTime();
            volume = Level2TradeZhuBiDetailComponent.getSelectedItem(component).getVolume();
            tradeCount = Level2TradeZhuBiDetailComponent.getSelectedItem(component).getTradeCount();
            price = Level2TradeZhuBiDetailComponent.getSelectedItem(component).getPrice();
        }
        // A request needs a stock code, a market id and a selected item; without any one of them
        // the method returns null and request sends nothing.
        if ((stockCode == null) || (marketCode == null) || (TextUtils.isEmpty(stockCode)) || (TextUtils.isEmpty(marketCode))
                || (Level2TradeZhuBiDetailComponent.getSelectedItem(component) == null))
            return null;
        StringBuffer params = new StringBuffer();
        // These are the same CRLF pairs as the trade detail request plus four anchor fields;
        // endtime is taken from the selected item's time, while getEndTime only decides whether a
        // request is built at all.
        params.append("\r\nstockcode=").append(stockCode);
        params.append("\r\ncurrentpage=").append(page);
        params.append("\r\nmarketcode=").append(marketCode);
        params.append("\r\nrowcount=").append(20);

        params.append("\r\nendtime=").append(endTime);
        params.append("\r\nvolume=").append(volume);
        params.append("\r\nbishu=").append(tradeCount);
        params.append("\r\nprice=").append(price);
        return params.toString();
    }

    private int getRequestId() {
        try {
            // A full id queue gives -1, which is still sent.
            return InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
