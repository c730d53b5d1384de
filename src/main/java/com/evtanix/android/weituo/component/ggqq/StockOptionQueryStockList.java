/*
 * Shows one of two kinds of trade records from a table response in a four-column list, with the
 * kind chosen by setDatas. setDatas picks the column protocol ids, the header titles and the
 * request id. requestTodayData or requestHistoryData then sends a request with a freshly allocated
 * instance id, and receive handles the reply. fillTable copies each row's cells and colours into
 * RowData objects and hands them over through posted tasks. fillRow, reached through
 * accessFillRow, binds one RowData to a row view, colouring each cell and shrinking text to fit a
 * column of screen width divided by 4.2. Dialog responses become either an inline error or a
 * one-time alert.
 */
package com.evtanix.android.weituo.component.ggqq;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.DialogMessage;
import unnamed.FillRowsTask;
import unnamed.DialogOkListener;
import unnamed.HideEmptyTask;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.RowAdapter;
import unnamed.RowData;
import unnamed.ShowEmptyTask;
import unnamed.ShowErrorDialogTask;
import unnamed.ShowErrorTask;
import unnamed.ActionItem;
import unnamed.ResponseData;
import com.evtanix.plat.android.R;

public class StockOptionQueryStockList extends RelativeLayout implements
		PageLifecycle, RequestListener2 {
	/**
	 * Value for setDatas that selects wtColumnIds, wtTitles and request id 3603; any value other
	 * than the two constants leaves the previous selection in place.
	 */
	public static final int WTType = 0; // 查委托
	/**
	 * Value for setDatas that selects cjColumnIds, cjTitles and request id 3604, which fillRow
	 * also tests to rearrange cells.
	 */
	public static final int CJType = 1; // 查成交
	/**
	 * Positional arguments: %1$s receives the start date and %2$s the end date passed to
	 * requestHistoryData.
	 */
	private final static String historyQueryFormat = "ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s"; // 查委托或者查成交的历史查询
	/**
	 * fillRow reads these ids in order into cell_1 to cell_9 and indexes up to position 8, so both
	 * id arrays must keep at least nine entries.
	 */
	private final static int[] wtColumnIds = { 3951, 2109, 2127, 4064, 2126, 2128, 4063, 2140, 4061 };// 查当日委托的表头ProtocalID
	private final static int[] cjColumnIds = { 3951, 2109, 2129, 4064, 2126, 2128, 4043, 2142, 4076 };// 查当日成交的表头ProtocalID
	/**
	 * Exactly four titles are needed, because setDatas writes the headers only when the chosen
	 * array has length 4.
	 */
	private final static String[] wtTitles = new String[] { "证券名称", "委托价",
			"委托/成交", "委托状态" };
	private final static String[] cjTitles = new String[] { "证券名称", "成交价",
			"成交量", "成交时间" };
	private ListView listView;
	private RowAdapter adapter;
	private LinearLayout headerLayout;
	private TextView firstHeader;
	private TextView secondHeader;
	private TextView thirdHeader;
	private TextView fourthHeader;
	private TextView summaryView;
	/**
	 * Set by setDatas; while it is null, receive ignores table responses and fillRow returns
	 * without binding.
	 */
	private int[] columnIds;
	private String[] columnTitles;
	/**
	 * Chosen by setDatas and sent as the first argument of each request; fillRow also compares it
	 * with 3604.
	 */
	private int requestId;
	private boolean dialogShown;
	/**
	 * Created along with the view, so it binds to the constructing thread's looper, and posted
	 * tasks run there.
	 */
	private Handler handler = new Handler();
	/**
	 * Becomes true after the first response of any kind, even one that threw while being handled;
	 * from then on it suppresses the alert for later dialog messages other than 3000.
	 */
	private boolean hasReceivedData = false;// 是否接受到了数据
	private WindowManager windowManager = null;

	/**
	 * Filled in bindViews; fillRow derives the column width from its widthPixels and uses 0 if it
	 * is still null.
	 */
	private DisplayMetrics displayMetrics = null;

	/**
	 * Static accessors that let code outside the class reach a given instance's private fields and
	 * methods.
	 */
	public static ListView getListView(StockOptionQueryStockList list) {
		return list.listView;
	}

	public static String accessFormatNumber(StockOptionQueryStockList list, String value) {
		return list.formatNumber(value);
	}

	public static void accessFillRow(StockOptionQueryStockList list, View view, RowData row) {
		list.fillRow(view, row);
	}

	public static void accessShowDialog(StockOptionQueryStockList list, String title, String message) {
		list.showDialog(title, message);
	}

	public static TextView getSummaryView(StockOptionQueryStockList list) {
		return list.summaryView;
	}

	public static RowAdapter getAdapter(StockOptionQueryStockList list) {
		return list.adapter;
	}

	public static int[] getColumnIds(StockOptionQueryStockList list) {
		return list.columnIds;
	}

	/**
	 * Reports whether receive has run at least once, not whether a table actually arrived.
	 */
	public boolean isReceiveDataSuccess() {
		return hasReceivedData;
	}

	public StockOptionQueryStockList(Context context) {
		super(context);
	}

	public StockOptionQueryStockList(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public StockOptionQueryStockList(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		bindViews();
		super.onFinishInflate();
	}

	private void bindViews() {
		headerLayout = (LinearLayout) findViewById(R.id.header);
		firstHeader = (TextView) findViewById(R.id.th_1);
		secondHeader = (TextView) findViewById(R.id.th_2);
		thirdHeader = (TextView) findViewById(R.id.th_3);
		fourthHeader = (TextView) findViewById(R.id.th_4);

		summaryView = (TextView) findViewById(R.id.summary);

		listView = (ListView) findViewById(R.id.listview_quote_gg);
		// The adapter is created only once, so binding again keeps the same adapter.
		if (adapter == null) {
			adapter = new RowAdapter(this, null);
		}
		if (listView != null) {
			listView.setAdapter(adapter);
		}
		// Metrics come from the application context's default display, so widthPixels is the
		// screen width, not this view's width.
		displayMetrics = new DisplayMetrics();
		windowManager = (WindowManager) getContext().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

	}

	/**
	 * 换肤
	 */
	public void initTheme() {
		// Requires bindViews to have run, because the header views and listView are used without
		// null checks.
		setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.new_white));
		int textColor = ThemeManager.getColor(getContext(),
				R.color.new_black);

		headerLayout.setBackgroundResource(ThemeManager.getDrawableRes(
				getContext(), R.drawable.listview_stock_header));
		firstHeader.setTextColor(textColor);
		secondHeader.setTextColor(textColor);
		thirdHeader.setTextColor(textColor);
		fourthHeader.setTextColor(textColor);
		findViewById(R.id.column_divider_1).setBackgroundColor(
				ThemeManager.getColor(getContext(), R.color.black_40));
		findViewById(R.id.column_divider_2).setBackgroundColor(
				ThemeManager.getColor(getContext(), R.color.black_40));
		findViewById(R.id.column_divider_3).setBackgroundColor(
				ThemeManager.getColor(getContext(), R.color.black_40));

		listView.setDivider(new ColorDrawable(ThemeManager.getColor(
				getContext(), R.color.black_40)));

		listView.setDividerHeight(1);
		listView.setSelector(ThemeManager.getDrawableRes(getContext(),
				R.drawable.lvitem_background_ggqq));

	}

	/**
	 * Must be called before requesting or receiving, since requestId stays 0 and columnIds stays
	 * null until then.
	 */
	public void setDatas(int type) {
		if (type == CJType) {
			columnIds = cjColumnIds;
			columnTitles = cjTitles;
			requestId = 3604;

		} else if (type == WTType) {
			columnIds = wtColumnIds;
			columnTitles = wtTitles;
			requestId = 3603;
		}

		if ((columnTitles != null) && (columnTitles.length == 4)) {
			firstHeader.setText(columnTitles[0]);
			secondHeader.setText(columnTitles[1]);
			thirdHeader.setText(columnTitles[2]);
			fourthHeader.setText(columnTitles[3]);
		}
	}

	/**
	 * 获取请求ID
	 */
	private int obtainRequestId() {
		// Returns -1 when the id manager reports a full queue; the request is then still sent with
		// that id.
		int instanceId = -1;
		try {
			instanceId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}

		return instanceId;
	}

	@Override
	public void receive(ResponseData response) {
		try {
			// Table responses are dropped until setDatas has chosen column ids.
			if (response instanceof StuffTableStruct) {
				StuffTableStruct table = (StuffTableStruct) response;
				if ((columnIds != null) && (columnIds.length > 0)) {
					fillTable(table);
				}
			} else if (response instanceof DialogMessage) {
				DialogMessage dialogStruct = (DialogMessage) response;
				String dialogTitle = dialogStruct.getTitle();
				String dialogMsg = dialogStruct.getContent();
				int errorCode = dialogStruct.getId();

				// Code 3000 swaps the server text for the no-data resource strings and goes to
				// ShowErrorTask, whatever was received before.
				if (errorCode == 3000) {
					dialogTitle = getResources().getString(R.string.label);
					dialogMsg = getResources().getString(R.string.no_data);
				}

				if (errorCode == 3000) {
					post(new ShowErrorTask(this, dialogTitle, dialogMsg));
				} else if (!dialogShown && !this.hasReceivedData) {
					post(new ShowErrorDialogTask(this, dialogTitle, dialogMsg));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Placed after the try block, so the flag is set even when handling failed with an
		// exception.
		this.hasReceivedData = true;
	}

	private void fillTable(StuffTableStruct table) {
		ArrayList<RowData> rows = new ArrayList<RowData>();

		int rowCount = table.getRowCount();
		// The empty or non-empty indicator is posted before the rows are built; an empty table
		// posts no FillRowsTask, so this method does not replace rows already shown.
		if (rowCount == 0) {
			handler.post(new ShowEmptyTask(this));
		} else {
			handler.post(new HideEmptyTask(this));
		}

		for (int i = 0; i < rowCount; ++i) {
			RowData row = new RowData(this);
			for (int j = 0; j < columnIds.length; ++j) {
				// Each column is looked up by protocol id once per row, and its arrays are indexed
				// by row, so each one must hold at least rowCount entries.
				String[] strings = table.getStringArray(columnIds[j]);
				int[] colors = table.getIntArray(columnIds[j]);
				// A missing or empty string array leaves the cell null, while a null entry inside
				// an array becomes an empty string; a missing colour array leaves the colour at
				// -1.
				String cell = null;
				int color = -1;
				if ((strings != null) && (strings.length > 0)) {
					cell = strings[i];
					if (cell == null) {
						cell = "";
					}
				}

				if ((colors != null) && (colors.length > 0)) {
					color = colors[i];
				}

				row.set(columnIds[j], cell, color);
			}
			rows.add(row);
		}

		if (rowCount > 0) {
			// Rows reach the adapter only through this posted task, so the list changes on the
			// handler's thread rather than the receiving one.
			handler.post(new FillRowsTask(this, rows));
		}

	}

	private void showDialog(String title, String message) {
		String ok = getResources().getString(R.string.label_ok_key);
		// The title gets a trailing colon, and the OK button's listener is given this view.
		new AlertDialog.Builder(getContext()).setTitle(title + ":")
				.setMessage(message)
				.setPositiveButton(ok, new DialogOkListener(this)).create()
				.show();
	}

	@Override
	public void request() {

	}

	/**
	 * 请求当日数据
	 * 
	 * @param transType
	 *            当日数据的业务id
	 */
	public void requestTodayData(int transType) {
		// The today query sends empty content; only the history query carries control values.
		MiddlewareProxy.request(requestId, transType, obtainRequestId(), "");
	}

	/**
	 * 请求历史数据
	 * 
	 * @param transType
	 *            历史数据业务号
	 */
	public void requestHistoryData(int transType, String startDate,
			String endDate) {
		// The start and end arguments fill ctrlvalue_0 and ctrlvalue_1, for control ids 36633 and
		// 36634, in that order.
		String content = String.format(historyQueryFormat, startDate, endDate);
		MiddlewareProxy.request(requestId, transType, obtainRequestId(), content);
	}

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onRemove() {
		// Releases the request instance id and detaches the adapter from the list; bindViews would
		// create a new adapter if the view were bound again.
		InstanceIdManager.releaseInstanceId(this);
		adapter = null;
		if (null != listView) {
			listView.setAdapter(adapter);
		}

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

	@Override
	public void parseRuntimeParam(ActionItem arg0) {

	}

	/**
	 * 填充每一行
	 */
	private void fillRow(View view, RowData row) {
		// Returns early when no column ids are set; otherwise the row is read at positions 0 to 8.
		if ((columnIds == null) || (columnIds.length <= 0) || (row == null)) {
			return;
		}
		float columnWidth = 0.0f;
		if (displayMetrics != null) {
			// Column width for text fitting: on a screen 1080 pixels wide this is 1080 / 4.2 ≈
			// 257.1 pixels.
			columnWidth = (displayMetrics.widthPixels * 1.0f / 4.2f);
		}

		TextView cell1 = (TextView) view.findViewById(R.id.cell_1);
		String name = row.getString(columnIds[0]);
		setColoredText(cell1, name, row.getColor(columnIds[0]));

		TextView cell2 = (TextView) view.findViewById(R.id.cell_2);
		String text = row.getString(columnIds[1]);
		// The price color comes from the text containing "卖出", not from the server color.
		int textColor = Color.RED;
		if ((text != null) && text.contains("卖出")) {
			textColor = Color.GREEN;
		}

		setColoredText(cell2, text, HexinUtils.getTransformedColor(textColor, getContext()));

		TextView cell3 = (TextView) view.findViewById(R.id.cell_3);
		String volume = row.getString(columnIds[2]);
		setColoredText(cell3, volume, row.getColor(columnIds[2]));

		TextView cell4 = (TextView) view.findViewById(R.id.cell_4);
		String time = row.getString(columnIds[3]);
		// cell_4 and cell_9 are reset to a fixed pixel size from a dimension on every bind, so
		// fitting starts from that size each time.
		cell4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.wt_operation_topview_oper_size));
		setColoredText(cell4, time, row.getColor(columnIds[3]));

		TextView cell5 = (TextView) view.findViewById(R.id.cell_5);
		String binOrSell = row.getString(columnIds[4]);
		setColoredText(cell5, binOrSell, row.getColor(columnIds[4]));

		TextView cell6 = (TextView) view.findViewById(R.id.cell_6);
		String last = row.getString(columnIds[5]);
		setColoredText(cell6, last, row.getColor(columnIds[5]));

		// 日期为空或为"--"时不显示
		TextView cell7 = (TextView) view.findViewById(R.id.cell_7);
		String dateText = row.getString(columnIds[6]);
		// INVISIBLE rather than GONE, so the hidden date keeps its layout space.
		if ((dateText == null) || TextUtils.isEmpty(dateText) || dateText.equals("--")) {
			cell7.setVisibility(View.INVISIBLE);
		} else {
			cell7.setVisibility(View.VISIBLE);
			// Values that do not parse as yyyyMMdd are shown as they are.
			dateText = formatDate(dateText);
			setColoredText(cell7, dateText, row.getColor(columnIds[6]));

		}

		TextView cell8 = (TextView) view.findViewById(R.id.cell_8);
		String time8 = row.getString(columnIds[7]);
		setColoredText(cell8, time8, row.getColor(columnIds[7]));

		TextView cell9 = (TextView) view.findViewById(R.id.cell_9);
		String text9 = row.getString(columnIds[8]);
		// cell_9 ignores the server colour and always uses the theme's green.
		int color9 = 0;
		color9 = ThemeManager.getColor(getContext(),
				R.color.list_data_green_color);
		cell9.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.wt_operation_topview_oper_size));
		setColoredText(cell9, text9, color9);

		// For request id 3604 only: cell_5 is rebound with the value at position 5, and cells 4
		// and 6 are hidden even though they were filled above.
		if (requestId == 3604) {
			TextView cell5_1 = (TextView) view.findViewById(R.id.cell_5);
			String price_1 = row.getString(columnIds[5]);
			setColoredText(cell5_1, price_1, row.getColor(columnIds[5]));

			TextView cell4_1 = (TextView) view.findViewById(R.id.cell_4);
			cell4_1.setVisibility(View.INVISIBLE);

			TextView cell6_1 = (TextView) view.findViewById(R.id.cell_6);
			cell6_1.setVisibility(View.INVISIBLE);
		}

		// 按列宽自适应字号
		fitTextSize(cell2, text, cell2.getTextSize(), columnWidth);
		// cell_1 and cell_6 are not fitted, so they keep their layout size.
		fitTextSize(cell3, volume, cell3.getTextSize(), columnWidth);
		fitTextSize(cell4, time, cell4.getTextSize(), columnWidth);
		fitTextSize(cell5, binOrSell, cell5.getTextSize(), columnWidth);
		// A null date skips fitting; an empty or "--" date is still measured even though cell_7 is
		// hidden.
		if (dateText != null) {
			fitTextSize(cell7, dateText, cell7.getTextSize(), columnWidth);
		}
		fitTextSize(cell8, time8, cell8.getTextSize(), columnWidth);
		fitTextSize(cell9, text9, cell9.getTextSize(), columnWidth);

	}

	/**
	 * 数值字符串取整
	 */
	private String formatNumber(String value) {
		try {
			if (HexinUtils.isNumerical(value)) {
				// The cast truncates toward zero: "12.7" becomes "12" and "-3.9" becomes "-3";
				// text that is not numeric is returned unchanged.
				return String.valueOf((int) Double.parseDouble(value));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * 格式化日期，yyyyMMdd 转为 yyyy/MM/dd
	 */
	private String formatDate(String str) {
		try {
			// One formatter parses the yyyyMMdd input, then is switched to yyyy/MM/dd to print it;
			// any parse error returns the input unchanged.
			SimpleDateFormat parseSdf = new SimpleDateFormat("yyyyMMdd");
			Date date = parseSdf.parse(str);
			parseSdf.applyPattern("yyyy/MM/dd");
			return parseSdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
			return str;
		}
	}
	
	/**
	 * 设置文本
	 */
	private void setColoredText(TextView view, String text, int color) {
		if (view != null) {
			view.setText(text);
			// Every colour, including the -1 default from fillTable, goes through
			// HexinUtils.getTransformedColor before it is applied.
			view.setTextColor(HexinUtils.getTransformedColor(color, getContext()));
		}
	}
	
	/**
	 * 当文本长度超过指定控件宽度时递归缩小字号
	 */
	private void fitTextSize(TextView view, String text, float textSize,
			float viewWidth) {

		// Adds 5 pixels of slack to the measured width; while the result reaches the column width,
		// the size drops by one and the check repeats. Example: a width of 257 and a padded text
		// width of 260 give 265 ≥ 257, so one size smaller is tried.
		float textWidth = measureTextWidth(view, text) + 5;
		if (textWidth >= viewWidth) {
			textSize = textSize - 1;
			view.setTextSize(textSize);
			fitTextSize(view, text, textSize, viewWidth);
		}

	}

	private float measureTextWidth(TextView view, String text) {
		float width = 0;

		if (view != null) {
			Paint paint = view.getPaint();
			float textWidth = paint.measureText(text);
			int leftMargin = view.getPaddingLeft();
			int rightMargin = view.getPaddingRight();
			// The width includes the left and right padding; a null view yields 0.
			width = textWidth + leftMargin + rightMargin;
		}

		return width;

	}

}
