/*
 * Requests deal data for the position detail page and sends each response two ways. The raw
 * response is wrapped in a WTDRCJDataItem with the next sequence number and handed to the current
 * account's state holder. The deals parsed from it are posted to the page as a
 * PositionDetailUpdater. request allocates an instance id for this object, and unregister releases
 * it.
 */
package unnamed;

import com.evtanix.android.weituo.data.WTDRCJDataItem;
import com.evtanix.android.weituo.ykfx.YKChiCangMingXi;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;

/**
 * 持仓明细接收器 - 请求成交数据并刷新持仓明细列表
 */
public class PositionDetailReceiver implements RequestListener2 {

    /** YKChiCangMingXi处理器 */
    final YKChiCangMingXi page;

    /**
     * 构造持仓明细接收器
     *
     * @param ykChiCangMingXiPage YKChiCangMingXi实例
     */
    public PositionDetailReceiver(YKChiCangMingXi ykChiCangMingXiPage) {
        this.page = ykChiCangMingXiPage;
    }

    @Override
    public void receive(ResponseData response) {
        WTDRCJDataItem dataItem = new WTDRCJDataItem();
        dataItem.setData(response);
        // The sequence number is assigned before the item is stored, so each stored item carries
        // its own number.
        dataItem.setSequence(PendingItemCache.nextSequence());

        // The item is stored only when a current Yyb with a valid account exists. Otherwise it is
        // dropped, but the page list below is still updated.
        if (WeituoYybManager.getInstance().getCurrentYyb() != null
                && WeituoYybManager.getInstance().getCurrentYyb().findValidAccount() != null) {
            WeituoYybManager.getInstance().getCurrentYyb()
                    .findValidAccount().getStateHolder().putItem(dataItem);
        }

        // A fresh list is built for each response, so each posted updater owns its own items.
        ArrayList itemList = new ArrayList();
        YKChiCangMingXi.appendDealsTo(page, response, itemList);
        // page.post moves the append and the refresh onto the page's thread; the new rows are
        // added to the existing list, not swapped in.
        page.post(new PositionDetailUpdater(this, itemList));
    }

    public void unregister() {
        // Releases the instance id that request allocated for this object.
        InstanceIdManager.releaseInstanceId(this);
    }

    @Override
    public void request() {
        try {
            MiddlewareProxy.request(2609, 1810,
                    InstanceIdManager.allocateInstanceId(this), "");
        } catch (QueueFullException e) {
            // A full request queue is only printed; the request is not retried.
            e.printStackTrace();
        }
    }
}
