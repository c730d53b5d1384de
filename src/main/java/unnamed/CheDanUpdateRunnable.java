/*
 * Carries a dialog message to the order table and shows the result dialog when run, so the display
 * can be posted to another thread.
 */
package unnamed;

import com.evtanix.android.weituo.rzrq.RZRQCheDanTable;

public class CheDanUpdateRunnable implements Runnable {

    final RZRQCheDanTable table;
    final DialogMessage message;

    public CheDanUpdateRunnable(RZRQCheDanTable table, DialogMessage message) {
        this.table = table;
        this.message = message;
    }

    public void run() {
        RZRQCheDanTable.showResultDialog(this.table, this.message);
    }
}
