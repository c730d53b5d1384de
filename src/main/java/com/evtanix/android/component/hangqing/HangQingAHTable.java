/*
 * Lists A+H stocks in a ColumnDragableTable with custom row views. getBaseDataCollect describes
 * the request and its columns, and createListItemView fills a HangQingAHListItemView per position
 * from the RollerShaftData it is given. On inflate, a tip row is put above the list unless a
 * preference holds the current app version code. The title bar carries a refresh view, and the
 * container lifecycle callbacks do nothing.
 */
package com.evtanix.android.component.hangqing;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.AhVersionTipClickListener;
import unnamed.ComponentContainer;
import unnamed.BaseDataCollect2;
import unnamed.DialogDismissClickListener;
import unnamed.DialogFactory;
import unnamed.PreferenceUtil;
import unnamed.RefreshClickListener;
import unnamed.RollerShaftData;
import unnamed.TitleStruct;
import unnamed.ViewFactory;

/**
 * The list of A+H stocks: a row per stock (name, code, price, change, high, low, volume) that
 * opens the stock; a tip above the list, shown until closed in this version of the app, explains
 * the list on a tap; the title bar's button asks again.
 */
public class HangQingAHTable extends ColumnDragableTable implements ComponentContainer {

	/**
	 * These are the field ids asked for, paired by index with COLUMN_NAMES, so both arrays must
	 * keep the same length and order. createListItemView reads rows by these same ids.
	 */
	private static final int[] COLUMN_IDS = { 55, 4, 10, 34818, 8, 9, 13 };
	private static final String[] COLUMN_NAMES = { "名称", "代码", "最新价", "涨跌幅", "最高", "最低", "成交量" };

	public HangQingAHTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, rows would not be built by createListItemView.
		setNeedCustomItemView(true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setHeaderViewVisibility(View.GONE);
		// The preference stores the version code in which the tip was closed. Its default of 0
		// (never closed), or a code from another version, means the tip is added.
		int closedIn = PreferenceUtil.getInt(getContext(), "_sp_login_record_state", "show_ah_version", 0);
		if (closedIn != HexinUtils.getAppVersionCode(getContext())) {
			// Index 0 puts the tip before the table's other children.
			addView(createVersionTip(), 0);
		}
	}

	private View createVersionTip() {
		RelativeLayout tip = new RelativeLayout(getContext());
		TextView text = new TextView(getContext());
		text.setText("A+H股：同时在A股和H股上市的股票，点此查看说明");
		text.setOnClickListener(new ExplainClickListener());
		tip.addView(text);
		TextView close = new TextView(getContext());
		close.setText("×");
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tip.addView(close, lp);
		// The close listener is given both the table and the tip view it acts on.
		close.setOnClickListener(new AhVersionTipClickListener(this, tip));
		return tip;
	}

	/** Shows what the list holds. */
	private class ExplainClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Dialog explain = DialogFactory.createSingleButtonDialog(getContext(), "A+H股",
					"列出同时在A股和H股上市的股票的行情，点击一行查看该股票。",
					getResources().getString(R.string.hxbasewindow_yes_button_text));
			// The dialog's OK button is wired to a listener that holds this table and the dialog.
			explain.findViewById(R.id.dialog_ok_button).setOnClickListener(new DialogDismissClickListener(HangQingAHTable.this, explain));
			explain.show();
		}
	}

	@Override
	public BaseDataCollect2 getBaseDataCollect() {
		// The column ids and names passed here are the same arrays the row views are filled from.
		return new BaseDataCollect2(this, 2337, 1206, 2337, PAGE_TYPE_AH, COLUMN_IDS, COLUMN_NAMES);
	}

	@Override
	public String getExtrRequestStr(boolean add) {
		return null;
	}

	@Override
	public View getFooterView() {
		return null;
	}

	@Override
	public View createListItemView(int position, View convertView, ViewGroup parent, RollerShaftData model,
			String[] rows, int[] color) {
		HangQingAHListItemView item = convertView instanceof HangQingAHListItemView ? (HangQingAHListItemView) convertView
				: (HangQingAHListItemView) LayoutInflater.from(getContext()).inflate(R.layout.hangqing_ah_list_item, null);
		// When the model reports an end row, positions are offset by it; for example, end row 20
		// and position 25 read model row 5. Rows outside 0 to rowCount - 1, or a null model, fall
		// to the placeholder branch.
		int row = model != null && model.getEndRow() > 0 ? position - model.getEndRow() : position;
		if (model != null && row >= 0 && row < model.getRowCount()) {
			String code = model.getString(row, 4);
			// Each shown value is paired with a color derived from the same field's integer value.
			item.setViewData(model.getString(row, 55), code, code, model.getString(row, 10), color(model, row, 10),
					model.getString(row, 34818), color(model, row, 34818), model.getString(row, 8), color(model, row, 8),
					model.getString(row, 9), color(model, row, 9), model.getString(row, 13), color(model, row, 13));
		} else {
			int none = ThemeManager.getColor(getContext(), R.color.text_dark_color);
			// The placeholder row shows "--" in the default dark text color, with no name or code.
			item.setViewData(null, null, "--", "--", none, "--", none, "--", none, "--", none, "--", none);
		}
		return item;
	}

	private int color(RollerShaftData model, int row, int fieldId) {
		// The field's integer value is turned into a display color by HexinUtils.
		return HexinUtils.getTransformedColor(model.getInt(row, fieldId), getContext());
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct ts = new TitleStruct();
		View refresh = ViewFactory.createRefreshView(getContext(), R.drawable.titlebar_refresh, new RefreshClickListener(this));
		// The refresh view gets a fixed id so it can be found by that id.
		refresh.setId(R.id.hq_option_click);
		ts.setRightView(refresh);
		return ts;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
