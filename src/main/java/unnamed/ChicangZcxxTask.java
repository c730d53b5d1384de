package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

public class ChicangZcxxTask implements Runnable {
    final WeiTuoChicangStockList stockList;
    final String first;
    final String second;
    final String third;
    final String fourth;
    final String fifth;

    public ChicangZcxxTask(WeiTuoChicangStockList chicangStockList, String str, String str2, String str3, String str4, String str5) {
        this.stockList = chicangStockList;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.fourth = str4;
        this.fifth = str5;
    }

    @Override
    public void run() {
        // Forwards the five strings to setZCXX unchanged and in constructor order. None of them is
        // checked for null.
        WeiTuoChicangStockList.getZhzcConnection(this.stockList).setZCXX(this.first, this.second, this.third, this.fourth, this.fifth);
    }
}
