/*
 * Click handler that dismisses the dialog held by the given ColumnDragableTable; the table's
 * dialog field must be set by the time the click arrives.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;

public class DismissClickListener10 implements android.view.View.OnClickListener
{
    final ColumnDragableTable table;

    public DismissClickListener10(ColumnDragableTable table)
    {
        super();
        this.table = table;
    }

    @Override
    public void onClick(View view)
    {
        table.dialog.dismiss();
    }
}
