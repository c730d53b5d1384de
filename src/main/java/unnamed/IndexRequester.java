package unnamed;

import com.evtanix.android.component.GGButton;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Asks the industry of a Shanghai or Shenzhen stock (page 1213: code, change and name of its
 * board, as PanKouIndustryComponent reads them); the board becomes the extra index of the stock page's button bar and is shown there,
 * else the bar shows the first market index.
 */
public class IndexRequester implements RequestListener2 {
    private final GGButton button;

    public IndexRequester(GGButton button) {
        this.button = button;
    }

    @Override
    public void request() {
        StockInfo stock = GGButton.getStockInfo(button);
        if (stock == null || stock.type == null || "".equals(stock.type)) {
            return;
        }
        try {
            MiddlewareProxy.addRequestToBuffer(MiddlewareProxy.getCurrentPageId(), 1213,
                    InstanceIdManager.allocateInstanceId(this), "\r\nmb=1\r\nstockcode=" + stock.type);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(ResponseData data) {
        FieldSource industry = GGButton.readFields(button, data, GGButton.DATAIDS_INDUSTRY);
        String code = industry != null ? industry.getString(55) : null;
        if (code == null || "".equals(code)) {
            code = GGButton.getDefaultIndexCode(button);
        } else {
            GGButton.setExtraStockCode(button, code);
        }
        button.onStockChange(code);
    }
}
