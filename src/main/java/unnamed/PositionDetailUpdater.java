/*
 * Runs on the page's thread after a deal response. It appends the collected items to the page's
 * deal list and then refreshes the display, so each run adds to earlier results rather than
 * replacing them.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.YKChiCangMingXi;

import java.util.ArrayList;

/**
 * 收集交易明细 并 主线程刷新界面
 */
class PositionDetailUpdater implements Runnable {

    final PositionDetailReceiver receiver;
    final ArrayList detailList;

    PositionDetailUpdater(PositionDetailReceiver receiver, ArrayList detailList) {
        this.receiver = receiver;
        this.detailList = detailList;
    }

    @Override
    public void run() {
        YKChiCangMingXi.getDealListOf(receiver.page).addAll(detailList);
        YKChiCangMingXi.refreshDisplayOf(receiver.page);
    }
}
