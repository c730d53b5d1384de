/*
 * Shows an underlying's option contracts as an expandable list, one row per strike, with a fixed
 * title row above it whose middle column matches the strike column's width. The list and its
 * adapter are created once in the constructor. The adapter and other helpers reach the table's
 * state through the static accessors: the data set, the first-group expansion flag, the list and
 * the shared sizes and colour. Taps on a row come back through onClick, which starts the
 * middleware action for the contract on the tapped side.
 */
package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionRequest2;
import unnamed.FrameActionBase;
import unnamed.RollerShaftAdapter;
import unnamed.RollerShaftDataSet;
import unnamed.RollerShaftLayout;
import unnamed.StockInfo;

/**
 * The T-type option table: the contracts of an underlying by expiry month, a row per strike with
 * the call on the left and the put on the right. A tap on a side opens that contract's quote.
 */
public class RollerShaftTable extends LinearLayout implements RollerShaftExpandableListView.OnItemClickListener {

	private RollerShaftExpandableListView listView;
	private RollerShaftAdapter adapter;
	private RollerShaftDataSet dataSet;
	private boolean expandFirstGroup = true;

	public RollerShaftTable(Context context) {
		this(context, null);
	}

	public RollerShaftTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The side titles share the leftover width equally (weight 1 each), so they sit over the
		// call and put cells on either side of the strike column.
		LinearLayout titles = new LinearLayout(context);
		titles.addView(title("认购"), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		titles.addView(title("行权价"), new LayoutParams(getFixedColumnWidth(this), LayoutParams.WRAP_CONTENT));
		titles.addView(title("认沽"), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView = new RollerShaftExpandableListView(context);
		listView.setGroupIndicator(null);
		listView.setOnRollerShaftItemClickListener(this);
		adapter = new RollerShaftAdapter(this);
		listView.setAdapter(adapter);
		// Height 0 with weight 1 lets the list take whatever height remains under the title row.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	private TextView title(String text) {
		TextView view = new TextView(getContext());
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		view.setTextColor(getTextColor(this));
		return view;
	}

	/**
	 * @return how far the cells of a side can scroll: their width less the side's
	 */
	public int getTotalToScroll() {
		// With no data set there are no groups; otherwise the configured item count is used,
		// falling back to the default field groups when the config or its items are missing.
		int groups = dataSet == null ? 0 : dataSet.getConfig() != null && dataSet.getConfig().getItems() != null
				? dataSet.getConfig().getItems().size() : RollerShaftLayout.defaultFieldGroups().size();
		// Each side gets half of the width left beside the strike column, for example (1080 - 200)
		// / 2 = 440 px.
		int side = (getWidth() - getFixedColumnWidth(this)) / 2;
		// With 5 groups of 180 px cells, 900 - 440 = 460 px of scroll; when the cells fit inside
		// the side, the result is clamped to 0.
		return Math.max(0, groups * getCellWidth(this) - side);
	}

	@Override
	public void onClick(View source, RollerShaftItemLineView line) {
		// Only taps on a side's cells open a quote; taps on other views of the row are ignored.
		if (source instanceof RollerShaftItem) {
			String code = ((RollerShaftItem) source).getValue(4);
			// A missing code or the "--" placeholder means the cell holds no contract, so nothing
			// is opened.
			if (code != null && !"--".equals(code)) {
				ActionRequest2 action = new ActionRequest2(1, 2205);
				FrameActionBase param = new FrameActionBase(1, new StockInfo(((RollerShaftItem) source).getValue(55), code));
				// The parameter is prepared before it is attached to the action and the action is
				// handed to the middleware.
				param.prepare();
				action.setParam(param);
				MiddlewareProxy.executorAction(action);
			}
		}
	}

	@Override
	public boolean onLongClick(View source, RollerShaftItemLineView line) {
		return false;
	}

	public static void setDataSet(RollerShaftTable table, RollerShaftDataSet dataSet) {
		table.dataSet = dataSet;
	}

	public static RollerShaftDataSet getDataSet(RollerShaftTable table) {
		return table.dataSet;
	}

	public static boolean shouldExpandFirstGroup(RollerShaftTable table) {
		// Expansion is only possible when the flag is still set and the data set exists with at
		// least one group.
		return table.expandFirstGroup && table.dataSet != null && table.dataSet.getGroupSize() > 0;
	}

	public static void setShouldExpandFirstGroup(RollerShaftTable table, boolean expand) {
		table.expandFirstGroup = expand;
	}

	public static RollerShaftExpandableListView getListView(RollerShaftTable table) {
		return table.listView;
	}

	public static RollerShaftAdapter getAdapter(RollerShaftTable table) {
		return table.adapter;
	}

	public static int getTextColor(RollerShaftTable table) {
		return ThemeManager.getColor(table.getContext(), R.color.text_dark_color);
	}

	public static int getFixedColumnWidth(RollerShaftTable table) {
		return table.getResources().getDimensionPixelSize(R.dimen.hq_first_fixed_column_width);
	}

	public static int getCellWidth(RollerShaftTable table) {
		return table.getResources().getDimensionPixelSize(R.dimen.hq_sub_column_width);
	}
}
