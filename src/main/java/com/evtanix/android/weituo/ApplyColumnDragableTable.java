package com.evtanix.android.weituo;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;

import com.evtanix.android.weituo.rzrq.WeiTuoColumnDragableTable;

import unnamed.BaseDataCollect2;
import unnamed.DialogDismissListener2;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.ResponseData;
import unnamed.RollerShaftData;
import unnamed.TableUpdateHandler;
import unnamed.TipsDialogRunnable;
import com.evtanix.plat.android.R;

/**
 * The table of today's new stocks that can be subscribed (frame 2633, page 22513): code, name,
 * price, most shares and remark. An empty list, or a message of the server, shows a tip dialog.
 */
public class ApplyColumnDragableTable extends WeiTuoColumnDragableTable {

	private static final int[] COLUMN_IDS = { 2102, 2103, 2127, 2221, 2900 };

	/** The names and ids of the columns the table shows, those of the last answer. */
	public class Columns {
		public String[] getNames() {
			return model.getFieldNames();
		}

		public int[] getIds() {
			return model.getFieldIds();
		}
	}

	private final Columns columns = new Columns();
	private Dialog tipsDialog;

	public ApplyColumnDragableTable(Context context) {
		super(context);
		handler = new TableUpdateHandler(this, Looper.getMainLooper());
	}

	public ApplyColumnDragableTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new TableUpdateHandler(this, Looper.getMainLooper());
	}

	@Override
	public BaseDataCollect2 getBaseDataCollect() {
		return new BaseDataCollect2(this, -1, 22513, 2633, pageType, COLUMN_IDS,
				getResources().getStringArray(R.array.apply_table_columns));
	}

	@Override
	protected void getTechFieldId() {
	}

	@Override
	public void receive(ResponseData data) {
		if (data instanceof DialogMessage) {
			DialogMessage message = (DialogMessage) data;
			post(new TipsDialogRunnable(this, message.getTitle(), message.getContent()));
		} else {
			super.receive(data);
		}
	}

	@Override
	public void showTipsDialog(String title, String text) {
		if (tipsDialog != null && tipsDialog.isShowing()) {
			tipsDialog.dismiss();
		}
		tipsDialog = DialogFactory.createSingleButtonDialog(getContext(), title, text,
				getResources().getString(R.string.alert_dialog_yes));
		tipsDialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DialogDismissListener2(this, tipsDialog));
		tipsDialog.show();
	}

	// Accessors used by the table's handler in unnamed/

	public static void setRollerShaftData(ApplyColumnDragableTable table, RollerShaftData data) {
		table.model = data;
	}

	public static RollerShaftData getTableModel(ApplyColumnDragableTable table) {
		return table.model;
	}

	public static Columns getColumnModel(ApplyColumnDragableTable table) {
		return table.columns;
	}
}
