package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

public class ChicangShowEmptyTask implements Runnable {
    final WeiTuoChicangStockList stockList;

    public ChicangShowEmptyTask(WeiTuoChicangStockList chicangStockList) {
        this.stockList = chicangStockList;
    }

    @Override
    public void run() {
        // The reverse of ChicangShowListTask: the list is GONE and the empty view VISIBLE. Adapter
        // items are left as they are.
        WeiTuoChicangStockList.getListView(this.stockList).setVisibility(8);
        WeiTuoChicangStockList.getEmptyTextView(this.stockList).setVisibility(0);
    }
}
