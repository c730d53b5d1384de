/*
 * Handles table-load messages on the given Looper. For what 1 carrying RollerShaftData, it stores
 * the data on the table; if an adapter exists, it also refreshes the adapter data, the headers and
 * the list state. It shows a tips dialog when the table model has no rows. Other messages are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.ApplyColumnDragableTable;
import com.evtanix.plat.android.R;

/* 处理表格数据加载完成的消息
 * */
public class TableUpdateHandler extends Handler {
	final ApplyColumnDragableTable col;
	public TableUpdateHandler(ApplyColumnDragableTable col,Looper looper) {
		super(looper);
		this.col = col;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj instanceof RollerShaftData) {
				RollerShaftData data = (RollerShaftData) msg.obj;
				ApplyColumnDragableTable.setRollerShaftData(col, data);
				if(col.getSimpleListAdapter()!=null){
					col.getSimpleListAdapter().setData(ApplyColumnDragableTable.getTableModel(col));
					col.setHeaderValues(ApplyColumnDragableTable.getColumnModel(col).getNames(),ApplyColumnDragableTable.getColumnModel(col).getIds());
					col.setListState();
				}
				// The empty-table check runs whether or not an adapter exists.
				if (ApplyColumnDragableTable.getTableModel(col).getRowCount() < 1) {
					col.showTipsDialog(col.getContext().getString(R.string.message_dialog_title), col.getContext().getString(R.string.table_update_message_dialog_title));
				}
			}
			break;
		default:
			break;
		}
	}
}
