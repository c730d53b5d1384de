/*
 * Sends the first-page query and routes its reply. In display mode 4, a table with rows is stored
 * in the owner and followed by the capital query, while an empty or non-table reply triggers a
 * control query instead. In any other mode, every reply is stored and the capital query follows.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class WeiTuoFirstQueryCallback implements RequestReceiver {
    final WeiTuoStockListData owner;

    public WeiTuoFirstQueryCallback(WeiTuoStockListData owner) {
        this.owner = owner;
    }

    @Override
    public void receive(ResponseData data) {
        InstanceIdManager.releaseInstanceId(this);
        DisplayModeManager displayModeManager = DisplayModeManager
                .getInstance();
        if (displayModeManager.getMode() == 4) {
            if (data instanceof StuffTableStruct
                    && ((StuffTableStruct) data).getRowCount() > 0) {
                owner.onStuffDataReset(data);
                owner.stuffData = data;
                // 请求资金查询
                CapitalRequestReceiver capitalReceiver = new CapitalRequestReceiver(
                        owner);
                capitalReceiver.request();
            } else {// 无数据时发送控制查询
                String strFundAccount = displayModeManager.getCode(true);
                WeiTuoCtrlQueryCallback queryCallback = new WeiTuoCtrlQueryCallback(
                        owner);
                queryCallback.sendCtrlQuery(strFundAccount);
            }
        } else {
            // onStuffDataReset runs before stuffData is set, in the same order as the
            // control-query callback.
            owner.onStuffDataReset(data);
            owner.stuffData = data;
            CapitalRequestReceiver receiver = new CapitalRequestReceiver(owner);
            receiver.request();
        }
    }

    @Override
    public void request() {
        try {
            // 1810:首次查询请求
            final int firstPageCtrlId = 0x712;
            // Unlike the control query, a full id queue means nothing is sent here, so neither a
            // reply nor a capital query follows.
            MiddlewareProxy.request(2609, firstPageCtrlId,
                    InstanceIdManager.allocateInstanceId(this), "");
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
    }
}
