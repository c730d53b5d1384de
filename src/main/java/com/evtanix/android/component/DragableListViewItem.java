package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ColumnScrollable;
import unnamed.StockInfo;

/**
 * One row of a quote table: a fixed first column (the name, and the code below it in the two-line
 * layout) and the other columns in a container that ColumnDragableListView scrolls sideways for
 * every row together. Columns whose index is in the tags are carried, not shown (the code column).
 * Children the layout adds (a row's function buttons) go below the row.
 */
public class DragableListViewItem extends LinearLayout implements ColumnScrollable {

	protected LinearLayout fixedColumn;
	protected TextView nameView;
	protected TextView codeView;
	protected LinearLayout scrollColumns;
	protected int columnWidth = 125;
	protected int fixColumnWidth = 125;
	protected int fontType = ColumnDragableTable.FONT_TYPE_HANGQING;
	private int shownColumns;
	private String stockName;
	private String stockCode;

	public DragableListViewItem(Context context) {
		super(context);
		initRow();
	}

	public DragableListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRow();
	}

	private void initRow() {
		setOrientation(VERTICAL);
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		fixedColumn = new LinearLayout(getContext());
		fixedColumn.setOrientation(VERTICAL);
		fixedColumn.setGravity(Gravity.CENTER_VERTICAL);
		nameView = newCell();
		codeView = newCell();
		fixedColumn.addView(nameView);
		fixedColumn.addView(codeView);
		row.addView(fixedColumn, new LayoutParams(fixColumnWidth, LayoutParams.WRAP_CONTENT));
		ImageView handler = new ImageView(getContext());
		handler.setId(R.id.draghandler);
		handler.setVisibility(GONE);
		row.addView(handler, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		scrollColumns = new LinearLayout(getContext());
		scrollColumns.setOrientation(HORIZONTAL);
		row.addView(scrollColumns, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected TextView newCell() {
		TextView cell = new TextView(getContext());
		cell.setSingleLine(true);
		cell.setGravity(Gravity.CENTER);
		return cell;
	}

	public void setFontType(int fontType) {
		this.fontType = fontType;
	}

	protected float getTextSize() {
		return fontType == ColumnDragableTable.FONT_TYPE_HANGQING ? 16 : 14;
	}

	/**
	 * Two-line row: the first value and the code in the fixed column, the others scrolling.
	 */
	public void setValues(String[] values, int[] colors, String stockCode, int columnWidth, int fixColumnWidth,
			ArrayList tags, int tradeFlag) {
		this.stockCode = stockCode;
		codeView.setText(stockCode);
		codeView.setVisibility(stockCode != null ? VISIBLE : GONE);
		codeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		codeView.setTextColor(textColor(0));
		fill(values, colors, columnWidth, fixColumnWidth, tags);
	}

	/**
	 * One-line row: every value in one line, the first in the fixed column.
	 */
	public void setValuesWithOneLine(String[] values, int[] colors, int columnWidth, int fixColumnWidth) {
		stockCode = null;
		codeView.setVisibility(GONE);
		fill(values, colors, columnWidth, fixColumnWidth, null);
	}

	/**
	 * Row of a table whose rows are maps by column id: each column shows the value of columnIds[i]
	 * over the value of secondIds[i] (the holdings: name over market value, profit over its ratio,
	 * ...), in the colour of its first value; the first column is the fixed one.
	 */
	public void setValuesWithTwoLine(HashMap<Integer, String> values, HashMap<Integer, Integer> colors, int[] columnIds,
			int[] secondIds, String stockCode, int columnWidth, int fixColumnWidth) {
		this.stockCode = stockCode;
		codeView.setVisibility(GONE);
		int count = columnIds != null ? columnIds.length : 0;
		String[] texts = new String[count];
		int[] textColors = new int[count];
		for (int i = 0; i < count; i++) {
			String first = values.get(columnIds[i]);
			String second = secondIds != null && i < secondIds.length ? values.get(secondIds[i]) : null;
			texts[i] = second != null ? first + "\n" + second : first;
			Integer color = colors != null ? colors.get(columnIds[i]) : null;
			textColors[i] = color != null ? color : 0;
		}
		fill(texts, textColors, columnWidth, fixColumnWidth, null);
		stockName = count > 0 ? values.get(columnIds[0]) : null;
		nameView.setSingleLine(false);
		for (int i = 0; i < scrollColumns.getChildCount(); i++) {
			((TextView) scrollColumns.getChildAt(i)).setSingleLine(false);
		}
	}

	protected void fill(String[] values, int[] colors, int columnWidth, int fixColumnWidth, ArrayList tags) {
		this.columnWidth = columnWidth;
		this.fixColumnWidth = fixColumnWidth;
		fixedColumn.getLayoutParams().width = fixColumnWidth;
		int count = values != null ? values.length : 0;
		stockName = count > 0 ? values[0] : null;
		nameView.setText(stockName);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
		nameView.setTextColor(textColor(colors != null && colors.length > 0 ? colors[0] : 0));
		int shown = 0;
		for (int i = 1; i < count; i++) {
			if (tags != null && tags.contains(Integer.valueOf(i))) {
				continue;
			}
			TextView cell;
			if (shown < scrollColumns.getChildCount()) {
				cell = (TextView) scrollColumns.getChildAt(shown);
				cell.getLayoutParams().width = columnWidth;
			} else {
				cell = newCell();
				scrollColumns.addView(cell, new LayoutParams(columnWidth, LayoutParams.WRAP_CONTENT));
			}
			cell.setVisibility(VISIBLE);
			cell.setText(values[i]);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
			// A long figure (an amount in yuan) is narrowed to its column rather than cut.
			float textWidth = widestLine(cell.getPaint(), values[i] != null ? values[i] : "") / cell.getTextScaleX();
			cell.setTextScaleX(Math.min(1f, (columnWidth - 12) / Math.max(1f, textWidth)));
			cell.setTextColor(textColor(colors != null && colors.length > i ? colors[i] : 0));
			bindColumn(cell, i);
			shown++;
		}
		shownColumns = shown;
		for (int i = shown; i < scrollColumns.getChildCount(); i++) {
			scrollColumns.getChildAt(i).setVisibility(GONE);
		}
		requestLayout();
	}

	private static float widestLine(Paint paint, String text) {
		float widest = 0;
		for (String line : text.split("\n")) {
			widest = Math.max(widest, paint.measureText(line));
		}
		return widest;
	}

	/**
	 * Hook for the header: the cell now shows column index of the values.
	 */
	protected void bindColumn(TextView cell, int index) {
	}

	/**
	 * The color a cell is drawn in: its own, or the theme's text color for none (0) or white (-1,
	 * which placeholders and unchanged values carry).
	 */
	protected int textColor(int color) {
		return color == 0 || color == -1 ? ThemeManager.getColor(getContext(), R.color.text_dark_color) : color;
	}

	/**
	 * @return the stock of the row (name, code), null for a row without a code
	 */
	public StockInfo getStockInfo() {
		return stockCode != null ? new StockInfo(stockName, stockCode) : null;
	}

	@Override
	public int totalToScroll() {
		return Math.max(0, shownColumns * columnWidth - scrollColumns.getWidth());
	}

	@Override
	public int availableToScroll() {
		return totalToScroll() - scrollColumns.getScrollX();
	}

	@Override
	public int getScrollColumnCount() {
		return shownColumns;
	}

	@Override
	public View getScrollableView() {
		return scrollColumns;
	}

	@Override
	public int getColumnWidth() {
		return columnWidth;
	}

	@Override
	public int getColumnCount() {
		return shownColumns + getFixCount();
	}

	@Override
	public boolean isCanScrollAble() {
		return totalToScroll() > 0;
	}

	@Override
	public int getFixCount() {
		return fixedColumn.getVisibility() == VISIBLE ? 1 : 0;
	}
}
