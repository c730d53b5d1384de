package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.rzrq.WeiTuoColumnDragableTable;

/**
 * Applies a new RollerShaftData to the table on the given looper. Only message 1 carrying that
 * type is handled.
 */
public class DataUpdateHandler extends Handler
{
    final WeiTuoColumnDragableTable table;


    public DataUpdateHandler(WeiTuoColumnDragableTable table, Looper looper) {
        super(looper);
        this.table = table;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 1:
                if ((msg.obj instanceof RollerShaftData)) {
                    WeiTuoColumnDragableTable.setDataModel(table,(RollerShaftData)msg.obj);
                    // Without an adapter, the model is still stored and the hint and refresh still
                    // run.
                    if (table.getSimpleListAdapter() != null) {
                        table.getSimpleListAdapter().setData(WeiTuoColumnDragableTable.getDataModel(table));
                        table.setHeaderValues(WeiTuoColumnDragableTable.getDataModelAlt(table).getFieldNames(),
                                WeiTuoColumnDragableTable.getDataModelAlt2(table).getTags());
                        table.setListState();
                    }
                    // The hint shows exactly when the model has no rows.
                    if (WeiTuoColumnDragableTable.getDataModelAlt3(table).getRowCount() < 1) {
                        table.showHintText(true,table.getHintText());
                    } else {
                        table.showHintText(false,table.getHintText());
                    }
                    table.onRefresh();

                }
        }
    }
}
