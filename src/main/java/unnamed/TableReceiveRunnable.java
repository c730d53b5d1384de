/*
 * Applies received data to a ColumnDragableTable: it stores the data as the table's model, passes
 * it to the list adapter's setData, then calls setListState and doAfterReceiveData with the
 * response.
 */
package unnamed;

import com.evtanix.android.component.ColumnDragableTable;

public class TableReceiveRunnable implements Runnable
{
    final ColumnDragableTable table;
    final RollerShaftData data;
    final ResponseData request;

    public TableReceiveRunnable(ColumnDragableTable table, RollerShaftData data, ResponseData request)
    {
        this.table = table;
        this.data = data;
        this.request = request;
    }

    @Override
    public void run()
    {
        // All of this is skipped while the table has no list adapter, which leaves the model
        // unchanged.
        if (ColumnDragableTable.getListAdapter(table) != null){
        	table.model = data;
            ColumnDragableTable.getListAdapter(table).setData(table.model);
        	table.setListState();
        	table.doAfterReceiveData(request);
        }
    }
}
