/*
 * Button handler for the order table's dialog. Action 3024 re-requests with the alternate id at
 * the selected row, action 3008 sends the table's default request, and other codes send nothing.
 * The dialog is dismissed in every case when present.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQCheDanTable;

public class CheDanActionListener implements View.OnClickListener {

    final RZRQCheDanTable table;
    final int actionType;

    public CheDanActionListener(RZRQCheDanTable table, int actionType) {
        this.table = table;
        this.actionType = actionType;
    }

    public void onClick(View v) {
        if (this.actionType == 3024) {
            // The selected index must lie inside the alternate id array, or this throws.
            this.table.request(RZRQCheDanTable.getAlternateRequestIds(this.table)[RZRQCheDanTable.getSelectedIndex(this.table)], "");
        } else if (this.actionType == 3008) {
            this.table.request();
        }
        if (RZRQCheDanTable.getDialog(this.table) != null) {
            RZRQCheDanTable.getDialog(this.table).dismiss();
        }
    }
}
