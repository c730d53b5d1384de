/*
 * Closes the order table's current dialog without sending any request; when no dialog exists, the
 * click does nothing.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQCheDanTable;

public class CheDanDismissListener implements View.OnClickListener {

    final RZRQCheDanTable table;

    public CheDanDismissListener(RZRQCheDanTable table) {
        this.table = table;
    }

    public void onClick(View v) {
        if (RZRQCheDanTable.getDialog(this.table) != null) {
            RZRQCheDanTable.getDialog(this.table).dismiss();
        }
    }
}
