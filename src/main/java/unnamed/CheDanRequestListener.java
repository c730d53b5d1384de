/*
 * Click handler that calls the order table's default request on each click, so repeated clicks
 * send repeated requests.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQCheDanTable;

public class CheDanRequestListener implements View.OnClickListener {

    final RZRQCheDanTable table;

    public CheDanRequestListener(RZRQCheDanTable table) {
        this.table = table;
    }

    public void onClick(View v) {
        this.table.request();
    }
}
