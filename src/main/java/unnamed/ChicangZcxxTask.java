/*
 * Runnable that carries five prepared Zcxx strings and passes them, in the same order, to setZCXX
 * on the stock list's Zhzc connection when run.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

public class ChicangZcxxTask implements Runnable {
    final WeiTuoChicangStockList stockList;
    /**
     * The five fields map one-to-one onto the parameters of ChicangView.setZCXX. They are passed
     * unchanged and are never parsed or checked here.
     */
    final String fundAsset;
    final String capitalAsset;
    final String marketValue;
    final String totalAsset;
    final String totalGainLoss;

    public ChicangZcxxTask(WeiTuoChicangStockList chicangStockList, String fundAsset, String capitalAsset, String marketValue, String totalAsset, String totalGainLoss) {
        this.stockList = chicangStockList;
        this.fundAsset = fundAsset;
        this.capitalAsset = capitalAsset;
        this.marketValue = marketValue;
        this.totalAsset = totalAsset;
        this.totalGainLoss = totalGainLoss;
    }

    @Override
    public void run() {
        WeiTuoChicangStockList.getZhzcConnection(this.stockList).setZCXX(this.fundAsset, this.capitalAsset, this.marketValue, this.totalAsset, this.totalGainLoss);
    }
}
