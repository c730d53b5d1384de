/*
 * Runnable that passes a stored response to WeiTuoChicangStockList.handleData with the flag set to
 * true. It differs from ChicangLoadTask only in that flag.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

public class ChicangForcedLoadTask implements Runnable {
    final WeiTuoChicangStockList stockList;
    final ResponseData data;

    public ChicangForcedLoadTask(WeiTuoChicangStockList chicangStockList, ResponseData responseData) {
        this.stockList = chicangStockList;
        this.data = responseData;
    }

    @Override
    public void run() {
        WeiTuoChicangStockList.handleData(this.stockList, this.data, true);
    }
}
