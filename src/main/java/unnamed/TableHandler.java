/*
 * Applies new table data on the given looper. A code 1 message carrying RollerShaftData becomes
 * the table's model, fills the adapter and header, shows the hint text when there are no rows, and
 * triggers onRefresh. Other codes and payloads are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.rzrq.WeiTuoColumnDragableTable;

public class TableHandler extends Handler
{
    final WeiTuoColumnDragableTable table;


    public TableHandler(WeiTuoColumnDragableTable table, Looper looper) {
        super(looper);
        this.table = table;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 1:
                // The instanceof check also rejects a null obj, so the model is replaced only with
                // real data.
                if ((msg.obj instanceof RollerShaftData)) {
                    table.model = (RollerShaftData) msg.obj;
                    if (table.getSimpleListAdapter() != null) {
                        table.getSimpleListAdapter().setData(table.model);
                        table.setHeaderValues(table.model.getFieldNames(),
                                table.model.getTags());
                        table.setListState();
                    }
                    // The hint is updated even without an adapter, so an empty result still shows
                    // its hint; 0 rows shows it and 1 or more hides it.
                    if (table.model.getRowCount() < 1) {
                        table.showHintText(true,table.getHintText());
                    } else {
                        table.showHintText(false,table.getHintText());
                    }
                    table.onRefresh();

                }
        }
    }
}
