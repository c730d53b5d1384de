/*
 * Runnable that writes the stock list's last update time, as month/day and 24-hour time with
 * seconds in the default locale, to the Zhzc connection view.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChicangSyncTimeTask implements Runnable {
    final WeiTuoChicangStockList stockList;

    public ChicangSyncTimeTask(WeiTuoChicangStockList chicangStockList) {
        this.stockList = chicangStockList;
    }

    @Override
    public void run() {
        // An update time of 0 is replaced with the current time before formatting, and that value
        // is stored back on the list.
        if (WeiTuoChicangStockList.getUpdateTime(this.stockList) == 0) {
            WeiTuoChicangStockList.setUpdateTime(this.stockList, System.currentTimeMillis());
        }
        WeiTuoChicangStockList.getZhzcConnection(this.stockList).setChiCangSyncTime(new SimpleDateFormat("MM/dd HH:mm:ss", Locale.getDefault()).format(new Date(WeiTuoChicangStockList.getUpdateTime(this.stockList))));
    }
}
