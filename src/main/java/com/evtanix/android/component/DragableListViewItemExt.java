package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

import unnamed.DataRequestCallback;
import unnamed.DragItemResetClickListener;
import unnamed.RollerShaftData;
import unnamed.SortStateData;

/**
 * The header row of a quote table: the column titles, laid out and scrolled like the rows. A
 * click on a title sorts the table by that column (descending first, a second click ascending):
 * the sort state of the table's data id is changed and the table asked again from its first
 * row. The tip view, when shown, restores the default sort.
 */
public class DragableListViewItemExt extends DragableListViewItem implements View.OnClickListener {

	private RollerShaftData model;
	private DataRequestCallback requestCallback;
	private SortStateData columnConfig;
	private boolean sortable = true;
	private boolean restoreButtonVisible;
	private int sortState;
	private int sortOrder;
	private int sortId = -1;
	private View sortHeaderView;
	private TextView sortTipView;
	private int backgroundColorResId = R.color.list_column_bg;

	public DragableListViewItemExt(Context context) {
		super(context);
		initTip();
	}

	public DragableListViewItemExt(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTip();
	}

	private void initTip() {
		sortTipView = newCell();
		sortTipView.setText("默认排序");
		sortTipView.setVisibility(INVISIBLE);
		sortTipView.setOnClickListener(new DragItemResetClickListener(this));
		fixedColumn.addView(sortTipView);
		codeView.setVisibility(GONE);
	}

	public void setModel(RollerShaftData model) {
		this.model = model;
		SortStateData state = model != null ? ColumnDragableTable.getSortStateData(model.type) : null;
		if (state != null && columnConfig == null) {
			columnConfig = new SortStateData(state.getSortOrder(), state.getSortId(), state.sortKey,
					state.getSortRequestStr());
		}
	}

	public void setValues(String[] names) {
		setValues(names, (ArrayList) null);
	}

	public void setValues(String[] names, int[] colors) {
		fill(names, colors, ColumnDragableTable.getColumnWidth(), ColumnDragableTable.getFixColumnWidth(), hiddenColumns(null));
	}

	/**
	 * Shows the titles; the columns in tags and those of the code fields (which the rows carry
	 * but do not show) are left out. In an expandable table the titles take that table's widths,
	 * as its rows do.
	 */
	public void setValues(String[] names, ArrayList tags) {
		boolean expandable = getParent() instanceof ColumnDragableExpandableListViewTable;
		fill(names, null, expandable ? ColumnDragableExpandableListViewTable.getColumnWidth() : ColumnDragableTable.getColumnWidth(),
				expandable ? ColumnDragableExpandableListViewTable.getFirstColumnWidth() : ColumnDragableTable.getFixColumnWidth(),
				hiddenColumns(tags));
	}

	private ArrayList hiddenColumns(ArrayList tags) {
		ArrayList hidden = tags != null ? new ArrayList(tags) : new ArrayList();
		int[] ids = model != null ? model.getFieldIds() : null;
		for (int i = 0; ids != null && i < ids.length; i++) {
			if (ids[i] == ColumnDragableTable.HQ_CODE_4 || ids[i] == ColumnDragableTable.HQ_CODE_5) {
				hidden.add(Integer.valueOf(i));
			}
		}
		return hidden;
	}

	@Override
	protected void bindColumn(TextView cell, int index) {
		cell.setTag(Integer.valueOf(index));
		cell.setOnClickListener(sortable ? this : null);
		cell.setCompoundDrawables(null, null, null, null);
	}

	@Override
	protected int textColor(int color) {
		return ThemeManager.getColor(getContext(), R.color.hangqing_sort_title_text_color);
	}

	@Override
	protected float getTextSize() {
		return 14;
	}

	/**
	 * Marks the column the table is sorted by with the arrow of its order.
	 */
	public void reSetSelectView() {
		SortStateData state = model != null ? ColumnDragableTable.getSortStateData(model.type) : null;
		sortId = state != null ? state.getSortId() : -1;
		sortOrder = state != null ? state.getSortOrder() : 0;
		sortHeaderView = null;
		int[] ids = model != null ? model.getFieldIds() : null;
		for (int i = 0; i < scrollColumns.getChildCount(); i++) {
			TextView cell = (TextView) scrollColumns.getChildAt(i);
			Object index = cell.getTag();
			if (ids != null && index != null && (Integer) index < ids.length && ids[(Integer) index] == sortId) {
				sortHeaderView = cell;
			}
			cell.setCompoundDrawables(null, null, null, null);
		}
		if (sortHeaderView != null) {
			showArrow();
		}
		boolean changed = columnConfig != null && sortId != columnConfig.getSortId();
		sortTipView.setVisibility(restoreButtonVisible && changed ? VISIBLE : INVISIBLE);
	}

	private void showArrow() {
		Drawable arrow = getResources().getDrawable(sortOrder == 0 ? R.drawable.arrow_down : R.drawable.arrow_up);
		arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
		((TextView) sortHeaderView).setCompoundDrawables(null, null, arrow, null);
	}

	@Override
	public void onClick(View v) {
		int[] ids = model != null ? model.getFieldIds() : null;
		int index = (Integer) v.getTag();
		if (!sortable || ids == null || index >= ids.length) {
			return;
		}
		if (sortHeaderView != null) {
			((TextView) sortHeaderView).setCompoundDrawables(null, null, null, null);
		}
		sortOrder = ids[index] == sortId ? 1 - sortOrder : 0;
		sortId = ids[index];
		sortState = 1;
		sortHeaderView = v;
		requestSort(columnConfig != null ? columnConfig.sortKey : null);
		showArrow();
		sortTipView.setVisibility(restoreButtonVisible && columnConfig != null ? VISIBLE : INVISIBLE);
		if (requestCallback != null) {
			requestCallback.dataSetChanged(model.type);
		}
	}

	/**
	 * Stores the header's order and sort id in the sort state of the table's data id, keeping the
	 * other lines of its request.
	 */
	private void requestSort(String sortKey) {
		if (model == null) {
			return;
		}
		SortStateData state = ColumnDragableTable.getSortStateData(model.type);
		if (state == null) {
			state = new SortStateData(sortOrder, sortId, sortKey, "");
			ColumnDragableTable.addFrameSortData(model.type, state);
		}
		state.changeSort(sortOrder, sortId);
		state.sortKey = sortKey;
	}

	public void initTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), backgroundColorResId));
		nameView.setTextColor(textColor(0));
		sortTipView.setTextColor(textColor(0));
		for (int i = 0; i < scrollColumns.getChildCount(); i++) {
			((TextView) scrollColumns.getChildAt(i)).setTextColor(textColor(0));
		}
	}

	public void setBackgroundColorResId(int resId) {
		backgroundColorResId = resId;
		initTheme();
	}

	public void setmDragableHeaderViewOnClickLister(DataRequestCallback callback) {
		requestCallback = callback;
	}

	public void clearmDragableHeaderViewOnClickListener() {
		requestCallback = null;
	}

	public void setFixColumnVisisble(boolean visible) {
		fixedColumn.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setRestoreButtonVisibility(boolean visible) {
		restoreButtonVisible = visible;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
		for (int i = 0; i < scrollColumns.getChildCount(); i++) {
			scrollColumns.getChildAt(i).setOnClickListener(sortable ? this : null);
		}
	}

	public static View getSortTipView(DragableListViewItemExt item) {
		return item.sortTipView;
	}

	public static void setSortState(DragableListViewItemExt item, int state) {
		item.sortState = state;
	}

	public static void setSortOrder(DragableListViewItemExt item, int order) {
		item.sortOrder = order;
	}

	public static void setSortId(DragableListViewItemExt item, int id) {
		item.sortId = id;
	}

	/**
	 * @return the sort the table had when the header was first given its data: the default
	 */
	public static SortStateData getColumnConfig(DragableListViewItemExt item) {
		return item.columnConfig;
	}

	public static void requestSort(DragableListViewItemExt item, int column, String sortKey) {
		item.requestSort(sortKey);
	}

	public static DataRequestCallback getRequestCallback(DragableListViewItemExt item) {
		return item.requestCallback;
	}

	public static View getSortHeaderView(DragableListViewItemExt item) {
		return item.sortHeaderView != null ? item.sortHeaderView : item.nameView;
	}
}
