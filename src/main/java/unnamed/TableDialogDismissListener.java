/*
 * Click handler that dismisses the dialog WeiTuoColumnDragableTable.getDialog returns for its
 * table, looked up at click time rather than when the listener was built.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.WeiTuoColumnDragableTable;

public class TableDialogDismissListener implements View.OnClickListener
{
    final WeiTuoColumnDragableTable table;


    public TableDialogDismissListener(WeiTuoColumnDragableTable table) {
        this.table = table;
    }

    @Override
    public void onClick(View v)
    {
        WeiTuoColumnDragableTable.getDialog(table).dismiss();
    }
}
