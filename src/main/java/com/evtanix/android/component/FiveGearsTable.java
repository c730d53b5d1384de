/*
 * Draws the quote table straight onto the canvas rather than through child views. The model gives
 * the row and column counts, each cell's label text and each cell's field id. receive() stores the
 * first value and colour of each field in two SparseArrays keyed by field id, and onDraw() looks
 * cells up there. parseRuntimeParam() sets the stock and empties both arrays, onForeground()
 * requests that stock's quote, and setStyle() refreshes the model and redraws.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import unnamed.ActionItem;
import unnamed.FiveGearsTableModel;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.StockInfo;

/**
 * The five best asks and bids of a stock, ask 5 on top down to bid 5. Each cell of the model shows
 * its label, or, where the model names a field, that field of the stock's quote in its colour. The
 * normal style labels the rows in words, the compact style shortly; the simple style shows the
 * level and the price only.
 */
public class FiveGearsTable extends View implements PageLifecycle, RequestListener2 {

	public static final int STYLE_NORMAL = 0;
	public static final int STYLE_COMPACT = 1;
	public static final int STYLE_SIMPLE = 2;

	private static final int PAGE_ID = 1200;

	/** Price and volume fields of ask 5 .. ask 1, bid 1 .. bid 5. */
	private static final int[][] LEVEL_FIELDS = { { 156, 157 }, { 152, 153 }, { 34, 35 }, { 32, 33 }, { 30, 31 },
			{ 24, 25 }, { 26, 27 }, { 28, 29 }, { 150, 151 }, { 154, 155 } };

	private static final String[] NORMAL_LABELS = { "卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四", "买五" };
	private static final String[] COMPACT_LABELS = { "卖5", "卖4", "卖3", "卖2", "卖1", "买1", "买2", "买3", "买4", "买5" };
	private static final String[] SIMPLE_LABELS = { "5", "4", "3", "2", "1", "1", "2", "3", "4", "5" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Keyed by field id. An entry stays when a later response lacks its field, and both arrays are
	 * emptied only when parseRuntimeParam() sets a new stock.
	 */
	private final SparseArray values = new SparseArray();
	private final SparseArray colors = new SparseArray();
	private int style = STYLE_NORMAL;
	private FiveGearsTableModel model;
	private StockInfo stockInfo;

	public FiveGearsTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The text size is 12 scaled pixels, so a scaledDensity of 2 makes the paint draw at 24
		// px.
		paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
		model = new FiveGearsTableModel(this);
	}

	public static boolean isSimpleStyle(FiveGearsTable table) {
		return table.style == STYLE_SIMPLE;
	}

	public static boolean isCompactStyle(FiveGearsTable table) {
		return table.style == STYLE_COMPACT;
	}

	private static String[][] labelGrid(String[] labels, int columns) {
		// Each row holds its label in column 0 and empty strings, never null, in the rest; with
		// columns 3 the first row is {label, "", ""}.
		String[][] grid = new String[labels.length][columns];
		for (int i = 0; i < labels.length; i++) {
			grid[i][0] = labels[i];
			for (int c = 1; c < columns; c++) {
				grid[i][c] = "";
			}
		}
		return grid;
	}

	public static String[][] getNormalLabels() {
		return labelGrid(NORMAL_LABELS, 3);
	}

	public static String[][] getCompactLabels() {
		return labelGrid(COMPACT_LABELS, 3);
	}

	/** Level and price: the volume column is left out. */
	public static String[][] getSimpleLabels() {
		return labelGrid(SIMPLE_LABELS, 2);
	}

	/** Per row: the label cell (-1, no field), the price field and the volume field. */
	public static int[][] getDefaultNumbers() {
		// Ten rows in LEVEL_FIELDS order, so the first row is {-1, 156, 157}.
		int[][] numbers = new int[LEVEL_FIELDS.length][];
		for (int i = 0; i < LEVEL_FIELDS.length; i++) {
			numbers[i] = new int[] { -1, LEVEL_FIELDS[i][0], LEVEL_FIELDS[i][1] };
		}
		return numbers;
	}

	public void setStyle(int style) {
		this.style = style;
		// The model is refreshed before invalidate(), so the next onDraw() reads rows and columns
		// for the new style.
		FiveGearsTableModel.refresh(model);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int rows = model.getRowCount();
		int columns = model.getColumnCount();
		float rowHeight = (float) getHeight() / rows;
		float columnWidth = (float) getWidth() / columns;
		for (int row = 0; row < rows; row++) {
			// The baseline sits half the text size below the row's middle. With height 200 and ten
			// rows, rowHeight is 20, and a 12 px text in row 0 gets y = (20 + 12) / 2 = 16.
			float y = rowHeight * row + (rowHeight + paint.getTextSize()) / 2;
			for (int col = 0; col < columns; col++) {
				int field = model.getNumber(col, row);
				// A label cell (field -1) shows the model's text in grey. A field cell shows the
				// stored value, or "--" with the default colour until an answer has filled it.
				String text = field == -1 ? model.getValue(col, row) : (String) values.get(field, "--");
				paint.setColor(field == -1 ? 0xff666666 : HexinUtils.getTransformedColor(
						((Integer) colors.get(field, Integer.valueOf(0xff333333))).intValue(), getContext()));
				// Column 0 is left-aligned at x 0, and every other column is right-aligned to the
				// end of slot col + 1. With width 300 and three columns, column 1 ends at 200 and
				// column 2 at 300.
				canvas.drawText(text, col == 0 ? 0 : columnWidth * (col + 1) - paint.measureText(text), y, paint);
			}
		}
	}

	private int getRequestId() {
		try {
			// When the id queue is full, the stack trace is printed and -1 is returned, and
			// request() sends that on as the id.
			return InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public void request() {
		// Nothing is sent until parseRuntimeParam() has given a stock with a code.
		if (stockInfo == null || stockInfo.type == null) {
			return;
		}
		MiddlewareProxy.addRequestToBuffer(2205, PAGE_ID, getRequestId(), "\r\nstockcode=" + stockInfo.type);
	}

	@Override
	public void receive(ResponseData data) {
		if (!(data instanceof StuffTableStruct)) {
			return;
		}
		StuffTableStruct table = (StuffTableStruct) data;
		// Only the first element of each field's string and colour arrays is kept, and a field
		// that is absent or empty leaves its earlier entry in place.
		for (int[] level : LEVEL_FIELDS) {
			for (int field : level) {
				String[] column = table.getStringArray(field);
				int[] columnColors = table.getIntArray(field);
				if (column != null && column.length > 0) {
					values.put(field, column[0]);
				}
				if (columnColors != null && columnColors.length > 0) {
					colors.put(field, Integer.valueOf(columnColors[0]));
				}
			}
		}
		// postInvalidate() can be called from any thread, unlike invalidate().
		postInvalidate();
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
		if (param != null && param.getPayload() instanceof StockInfo) {
			stockInfo = (StockInfo) param.getPayload();
			values.clear();
			colors.clear();
		}
	}

	@Override
	public void onForeground() {
		request();
	}

	@Override
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
}
