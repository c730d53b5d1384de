/*
 * Sends a control query for a fund account and settles its reply into the owner's trade table
 * before starting the capital query. An empty or non-table reply is replaced by the cached holding
 * data only if that cache is a table that passes DisplayModeManager's check.
 */
package unnamed;

import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class WeiTuoCtrlQueryCallback implements RequestReceiver {
    final WeiTuoStockListData owner;

    public WeiTuoCtrlQueryCallback(WeiTuoStockListData owner) {
        this.owner = owner;
    }

    @Override
    public void receive(ResponseData data) {
        InstanceIdManager.releaseInstanceId(this);
        // A table with at least one row is used as it is.
        if (!(data instanceof StuffTableStruct)
                || ((StuffTableStruct) data).getRowCount() <= 0) {
            // 数据异常则从缓存中取
            DisplayModeManager displayModeManager = DisplayModeManager
                    .getInstance();
            AbsWTDataItem holdingItem = owner.getHoldingItem();
            if (holdingItem != null) {
                ResponseData holdingData = holdingItem.getData();
                if (!(holdingData instanceof StuffTableStruct)) {
                    holdingData = data;
                } else {
                    long lastFetchTime = holdingItem.getUpdateTime();
                    // In enabled mode the cache's update time is checked by date, otherwise by
                    // time; if the check fails, the received data is kept.
                    if (displayModeManager.isEnabled()) {
                        if (!displayModeManager.isDateAllowed(lastFetchTime)) {
                            holdingData = data;
                        }
                    } else {
                        if (!displayModeManager.isTimeAllowed(lastFetchTime)) {
                            holdingData = data;
                        }
                    }
                }
                data = holdingData;
            }
        }
        // Trade models are rebuilt first, then stuffData is replaced, then a new
        // CapitalRequestReceiver sends the capital query.
        owner.onStuffDataReset(data);
        owner.stuffData = data;
        // 请求资金查询
        CapitalRequestReceiver capitalReceiver = new CapitalRequestReceiver(
                owner);
        capitalReceiver.request();
    }

    @Override
    public void request() {

    }

    /**
     * The fund account is sent as the value of both control ids, in CRLF-separated key=value
     * lines. If no id is free, the request still goes out with id -1.
     */
    public void sendCtrlQuery(String strFundAccount) {
        StringBuilder sb = new StringBuilder();
        sb.append("ctrlcount=2\r\n");
        sb.append("ctrlid_0=").append("36633").append("\r\n");
        sb.append("ctrlvalue_0=").append(strFundAccount).append("\r\n");
        sb.append("ctrlid_1=").append("36634").append("\r\n");
        sb.append("ctrlvalue_1=").append(strFundAccount).append("\r\n");
        // 每次请求40行
        sb.append("reqctrl=4223").append("\r\n");
        sb.append("rowcount=40").append("\r\n");
        MiddlewareProxy.request(2611, 1824, requestId(),
                sb.toString());
    }

    private int requestId() {
        int requestId = -1;
        try {
            requestId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return requestId;
    }
}
