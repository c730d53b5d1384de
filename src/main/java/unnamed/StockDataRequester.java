package unnamed;

import com.evtanix.android.component.GGButton;
import com.evtanix.android.component.fenshitab.view.SimpleIndexView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

/**
 * Asks the price of the index shown in the button bar of a stock page and shows it there; the
 * answer is also what the index overlay opens with.
 */
public class StockDataRequester implements RequestListener2 {
    private final GGButton button;

    public StockDataRequester(GGButton button) {
        this.button = button;
    }

    /**
     * Shows the name of the current index and asks its price.
     */
    public void startRequest() {
        String code = GGButton.getCurrentStockCode(button);
        SimpleIndexView indexView = GGButton.getIndexView(button);
        if (indexView != null && code != null) {
            indexView.setStockName(MiddlewareProxy.getStockName(code));
        }
        request();
    }

    @Override
    public void request() {
        String code = GGButton.getCurrentStockCode(button);
        if (code == null || "".equals(code)) {
            return;
        }
        try {
            // sent at once: onStockChange comes after the page's buffered requests went out
            MiddlewareProxy.request(MiddlewareProxy.getCurrentPageId(), 1206,
                    InstanceIdManager.allocateInstanceId(this), "\r\nstockcode=" + code);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(ResponseData data) {
        FieldSource fields = GGButton.readFields(button, data, GGButton.DATAIDS_DP_PRICE);
        if (fields == null) {
            return;
        }
        GGButton.setIndexData(button, fields);
        SimpleIndexView indexView = GGButton.getIndexView(button);
        if (indexView != null) {
            int[] colors = ((StuffTableStruct) data).getIntArray(10);
            int color = colors != null && colors.length > 0 ? colors[0] : 0;
            indexView.setStockName(fields.getDisplayString(55));
            indexView.setCurrentPrice(fields.getString(10),
                    color != 0 ? HexinUtils.getTransformedColor(color, button.getContext()) : 0);
        }
    }
}
