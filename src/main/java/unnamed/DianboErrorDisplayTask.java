/*
 * Runnable that clears the table's model and list data, then shows the response's title and
 * content in an error dialog.
 */
package unnamed;

import com.evtanix.android.component.hangqing.HangQingDianBoXuanGuTable;

public class DianboErrorDisplayTask implements Runnable {
    final HangQingDianBoXuanGuTable table;
    final ResponseData response;

    public DianboErrorDisplayTask(HangQingDianBoXuanGuTable table, ResponseData response) {
        this.table = table;
        this.response = response;
    }

    @Override
    public void run() {
        // Nothing at all happens when the table has no list adapter.
        if (table.getSimpleListAdapter() != null) {
            HangQingDianBoXuanGuTable.setTableModel(table, null);
            table.getSimpleListAdapter().clearData();
            // The response must be a DialogMessage, or the cast throws ClassCastException. The
            // dialog is skipped when the title or content is null, but the data has already been
            // cleared.
            DialogMessage msg = (DialogMessage) response;
            String title = msg.getTitle();
            String message = msg.getContent();
            if (title != null && message != null) {
                table.showErrorDialog(title, message);
            }
        }
    }
}
