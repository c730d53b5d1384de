/*
 * Runnable that applies freshly built BankuaiTableData to the table's adapter and redraws the
 * list. If the application holds saved setting values, it restores the list selection from them
 * once and then clears them.
 */
package unnamed;

import com.evtanix.android.component.hangqing.HangQingBankuaiGGTable;
import com.evtanix.plat.android.HexinApplication;

public class BankuaiTableUpdateTask implements Runnable {
    final HangQingBankuaiGGTable table;
    final BankuaiTableData tableData;

    public BankuaiTableUpdateTask(HangQingBankuaiGGTable table, BankuaiTableData data) {
        this.table = table;
        this.tableData = data;
    }

    @Override
    public void run() {
        BankuaiTableAdapter adapter = HangQingBankuaiGGTable.getTableAdapter(table);
        // With no adapter yet, the data is dropped rather than kept for later.
        if (adapter != null) {
            HangQingBankuaiGGTable.showMoreData(table);
            // The visible row count is set from totalCount before the adapter gets the data and is
            // told to redraw.
            HangQingBankuaiGGTable.updateVisibleRowCount(table, tableData.totalCount);
            HangQingBankuaiGGTable.getTableAdapter(table).setData(tableData);
            HangQingBankuaiGGTable.getTableAdapter(table).notifyDataSetChanged();
            HexinApplication hexinApp = (HexinApplication) table.getContext().getApplicationContext();
            SettingValues sv = hexinApp.getSettingValues();
            // A type of -1 is skipped. Otherwise type is used as the list position, and the saved
            // values are cleared by passing null, so the restore happens only once.
            if (sv != null && sv.type != -1) {
                table.setSelection(sv.type);
                ((HexinApplication) table.getContext().getApplicationContext()).saveSettingValues((SettingValues) null);
            }
        }
    }
}
