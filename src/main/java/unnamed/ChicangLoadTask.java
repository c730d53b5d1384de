/*
 * Runnable that passes a stored response to WeiTuoChicangStockList.handleData with the flag set to
 * false. It is the counterpart of ChicangForcedLoadTask, which passes true.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

public class ChicangLoadTask implements Runnable {
    final WeiTuoChicangStockList stockList;
    final ResponseData data;

    public ChicangLoadTask(WeiTuoChicangStockList chicangStockList, ResponseData responseData) {
        this.stockList = chicangStockList;
        this.data = responseData;
    }

    @Override
    public void run() {
        WeiTuoChicangStockList.handleData(this.stockList, this.data, false);
    }
}
