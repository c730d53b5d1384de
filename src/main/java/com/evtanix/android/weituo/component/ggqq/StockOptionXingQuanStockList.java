/*
 * A RelativeLayout that shows stock option positions as a table with four header titles and a
 * ListView. setDatas chooses the column ids and request codes. One of the request methods then
 * sends a control string through MiddlewareProxy, tagged with an id from InstanceIdManager.
 * receive handles the reply: fillTable builds row objects and posts task objects to a Handler,
 * which update the list, footer and listeners. The public static accessors let those task classes
 * reach this view's private fields. onFinishInflate must run before initTheme or setDatas, and
 * setDatas before any request, because until then the views are null and functionId is 0.
 */
package com.evtanix.android.weituo.component.ggqq;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.StockInfo3;
import unnamed.StockOptionXingQuanSearchTask;
import unnamed.StockOptionXingQuanSearchRetryTask;
import unnamed.StockOptionXingQuanContentTask;
import unnamed.StockOptionXingQuanEmptyTask;
import unnamed.StockOptionXingQuanRefreshAdapterTask;
import unnamed.StockOptionXingQuanSetDataTask;
import unnamed.StockOptionXingQuanDialogClickListener;
import unnamed.StockOptionXingQuanCallback;
import unnamed.StockOptionXingQuanStockAdapter;
import unnamed.StockOptionXingQuanStockRow;
import unnamed.ActionItem;
import unnamed.InstanceIdManager;
import unnamed.ResponseData;
import unnamed.DialogMessage;
import com.evtanix.plat.android.R;

/**
 * Listens for row clicks, acts as a page component, and receives middleware replies through
 * receive.
 */
public class StockOptionXingQuanStockList extends RelativeLayout implements
		AdapterView.OnItemClickListener, PageLifecycle, RequestListener2 {


	private LinearLayout headerLayout;
	private TextView headerView1;
	private TextView headerView2;
	private TextView headerView3;
	private TextView headerView4;
	private TextView footerView;
	private ListView listView;
	private StockOptionXingQuanStockAdapter adapter;
	/**
	 * Set only by setDatas and null until then, so receive ignores table replies while it is
	 * unset. Indexes 0, 4 and 7 supply the code, name and match key passed to the select
	 * listeners.
	 */
	private int[] columnIds;
	private String[] columnTitles;

	/**
	 * Ten ids in table order. fillRow gives positions 0 to 6 and 8 a cell each. Position 7 is only
	 * used as the match key for listeners, and position 9 has no cell.
	 */
	private final static int[] defaultColumnIds = 
	        new int[] { 
	            3951, 
	            4091, 
	            4093,  
	            4085, 
	            
	            3617, 
	            2129, 
	            2124,
	            3950,
	            3955,
	            3957
	            };

	/**
	 * setDatas copies these onto the headers only when there are exactly four titles.
	 */
	private final static String[] defaultColumnTitles = new String[] {"市值","成本/现价", "持仓/可用","盈亏" };

	private int requestType;
	private int functionId;
	/**
	 * Created with the Looper of the thread that constructs the view; the tasks posted by
	 * fillTable run on that thread.
	 */
	private Handler handler = new Handler();
	private boolean errorShown = false;
	/**
	 * Set to true at the end of every receive call, including after a dialog message or a caught
	 * exception. Once set, no later retry dialog is posted.
	 */
	private boolean receivedData;
	public static final int HQType = 2;// 行情

	private WindowManager windowManager = null;
	private DisplayMetrics displayMetrics = null;



	public StockOptionXingQuanStockList(Context context) {
		super(context);
	}

	public StockOptionXingQuanStockList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StockOptionXingQuanStockList(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	// 供回调任务访问的入口
	public static ListView getListView(StockOptionXingQuanStockList list) {
		return list.listView;
	}

	public static String formatValue(StockOptionXingQuanStockList list, String val) {
		return list.formatNumber(val);
	}

	public static void bindRow(StockOptionXingQuanStockList list, View container,
			StockOptionXingQuanStockRow rowData) {
		list.fillRow(container, rowData);
	}

	public static void showAlertDialog(StockOptionXingQuanStockList list, String title,
			String content) {
		list.buildAlertDialog(title, content);
	}

	public static void notifySelectListeners(StockOptionXingQuanStockList list,
			List<StockOptionXingQuanStockRow> rows) {
		list.updateSelectListeners(rows);
	}

	public static TextView getFooterView(StockOptionXingQuanStockList list) {
		return list.footerView;
	}

	public static StockOptionXingQuanStockAdapter getAdapter(StockOptionXingQuanStockList list) {
		return list.adapter;
	}

	public static int[] getColumnIds(StockOptionXingQuanStockList list) {
		return list.columnIds;
	}



	public boolean isReceiveDataSuccess() {
		return receivedData;
	}

	/**
	 * Child views are looked up here, so every field they fill stays null until inflation
	 * finishes.
	 */
	@Override
	protected void onFinishInflate() {
		initHeaderViews();
		super.onFinishInflate();
	}

	private void initHeaderViews() {
		headerLayout = (LinearLayout) findViewById(R.id.table_header_layout);
		headerView1 = (TextView) findViewById(R.id.table_header_title1);

		headerView2 = (TextView) findViewById(R.id.table_header_title2);
		headerView3 = (TextView) findViewById(R.id.table_header_title3);
		headerView4 = (TextView) findViewById(R.id.table_header_title4);
		footerView = (TextView) findViewById(R.id.table_foot);
		listView = (ListView) findViewById(R.id.table_listview);
		// The adapter starts with no data, and this view is passed to it as the owner.
		if (adapter == null) {
			adapter = new StockOptionXingQuanStockAdapter(this, null);
		}
		if (listView != null) {
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
		// Screen metrics come from the default display of the application context's window
		// service.
		displayMetrics = new DisplayMetrics();
		windowManager = (WindowManager) getContext().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

	}



	/**
	 * Expects all three divider ids to exist in the layout, since each findViewById result is used
	 * without a null check.
	 */
	public void initTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.list_bg_color));
		int color = ThemeManager.getColor(getContext(),
				R.color.new_black);
		headerLayout.setBackgroundResource(ThemeManager.getDrawableRes(
				getContext(), R.drawable.hxpzhs_hangqing_name_bg));
		headerView1.setTextColor(color);
		headerView2.setTextColor(color);
		headerView3.setTextColor(color);
		headerView4.setTextColor(color);
		int dividerId = R.id.table_cell_divider;
		findViewById(dividerId).setBackgroundColor(
				ThemeManager.getColor(getContext(),
						R.color.hx_list_divider));
		dividerId = R.id.table_cell_divider2;
		findViewById(dividerId).setBackgroundColor(
				ThemeManager.getColor(getContext(),
						R.color.hx_list_divider));
		dividerId = R.id.table_cell_divider3;
		findViewById(dividerId).setBackgroundColor(
				ThemeManager.getColor(getContext(),
						R.color.hx_list_divider));
		listView.setDivider(new ColorDrawable(ThemeManager.getColor(
				getContext(), R.color.hx_list_divider)));
		listView.setDividerHeight(1);
		listView.setSelector(ThemeManager.getDrawableRes(getContext(),
				R.drawable.list_item_selector_bg));
	}


	/**
	 * Only hqType 2 configures the table. Any other value leaves the earlier configuration, which
	 * is all null on a first call, so the headers are then left untouched.
	 */
	public void setDatas(int hqType) {
		//行情
		if (hqType == HQType) {
			columnIds = defaultColumnIds;
			columnTitles = defaultColumnTitles;
			requestType = 22052;
			functionId = 3606;
		}
		if (columnTitles != null && columnTitles.length == 4) {
			headerView1.setText(columnTitles[0]);
			headerView2.setText(columnTitles[1]);
			headerView3.setText(columnTitles[2]);
			headerView4.setText(columnTitles[3]);
		}
		

	}

	/**
	 * Returns -1 when the id queue is full, and the request is still sent with that id.
	 */
	private int getRequestId() {
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Runs on the middleware's calling thread, so any UI work is posted rather than done here.
	 * Exceptions are printed and swallowed.
	 */
	@Override
	public void receive(ResponseData stuff) {
		try {
			if (stuff instanceof StuffTableStruct) {
				StuffTableStruct data = (StuffTableStruct) stuff;
				if (columnIds != null && columnIds.length > 0) {
					fillTable(data);
				}
			} else if (stuff instanceof DialogMessage) {
				DialogMessage dialogMessage = (DialogMessage) stuff;
				String title = dialogMessage.getTitle();
				String content = dialogMessage.getContent();
				int errorId = dialogMessage.getId();
				// Id 3000 swaps the server text for local strings. It always posts the search
				// task, regardless of the flags.
				if (errorId == 3000) {
					title = getResources().getString(R.string.table_error_title);
					content = getResources().getString(
							R.string.table_stock_empty_tips);
				}
				if (errorId == 3000) {
					post(new StockOptionXingQuanSearchTask(this, title, content));
				} else if (!errorShown && !receivedData) {
					post(new StockOptionXingQuanSearchRetryTask(this, title, content));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		receivedData = true;
	}

	/**
	 * Builds every row before touching the UI. The posted tasks then run in order: first the
	 * content or empty task, then the adapter refresh (only when there are rows), then the
	 * set-data task. For example, 3 rows and 10 columns give 30 setValue calls.
	 */
	private void fillTable(StuffTableStruct data) {
		ArrayList<StockOptionXingQuanStockRow> rows = new ArrayList<StockOptionXingQuanStockRow>();
		int num = data.getRowCount();
		// With zero rows, StockOptionXingQuanContentTask is posted; otherwise
		// StockOptionXingQuanEmptyTask is posted.
		if (num == 0) {
			handler.post(new StockOptionXingQuanContentTask(this));
		} else {
			handler.post(new StockOptionXingQuanEmptyTask(this));
		}
		// Each column array is indexed by row, so it must hold at least num entries. A column with
		// no strings keeps value null, and one with no ints keeps color -1.
		for (int i = 0; i < num; i++) {
			StockOptionXingQuanStockRow row = new StockOptionXingQuanStockRow(this);
			for (int j = 0; j < columnIds.length; j++) {
				String[] texts = data.getStringArray(columnIds[j]);
				int[] colors = data.getIntArray(columnIds[j]);
				String value = null;
				int color = -1;
				if (texts != null && texts.length > 0) {
					value = texts[i];
					if (value == null)
						value = "";
				}
				if (colors != null && colors.length > 0) {
					color = colors[i];
				}
				row.setValue(columnIds[j], value, color);
			}
			rows.add(row);
		}
		if (num > 0) {
			handler.post(new StockOptionXingQuanRefreshAdapterTask(this, rows));
		}
		// Posted even for an empty list, so the set-data task always receives the rows, possibly
		// none.
		handler.post(new StockOptionXingQuanSetDataTask(this,rows));
	}



	/**
	 * 通知监听器列表更新
	 * */
	private void updateSelectListeners(List<StockOptionXingQuanStockRow> rows) {
		if (rows != null && rows.size() > 0) {
			if(functionId == 3606){
					if(selectListeners != null&&selectListeners.size()>0){
					for (StockOptionXingQuanCallback  callback : selectListeners) {
						String currentDisplayHY = callback
								.getCurrentDisplayHY();
						if (currentDisplayHY != null
								&& currentDisplayHY != "") {
							boolean hasSet = false;
							for (StockOptionXingQuanStockRow row : rows) {
								// Indexes 0, 4 and 7 of columnIds must exist, which holds for the
								// ten default ids.
								String hy = row.getValue(columnIds[7]);
								if (TextUtils.equals(currentDisplayHY, hy)) {
									String stockName = row
											.getValue(columnIds[4]);
									String stockCode = row
											.getValue(columnIds[0]);
									String resultStr = hy;
									hasSet = true;
									StockInfo3 stockInfo = new StockInfo3(
											stockName, stockCode,
											resultStr);
									callback.notifyListUpdate(stockInfo);
									break;
								}
							}
							if (!hasSet) {
								callback.notifyListUpdate(null);
							}
						}
					}
				}
			}
		} else {
			if(selectListeners != null&&selectListeners.size()>0){
			for (StockOptionXingQuanCallback callback : selectListeners) {
				callback.notifyListUpdate(null);
			}
			}
		}
	}

	/**
	 * A colon is appended to the title, and the OK button's listener is given this view.
	 */
	private void buildAlertDialog(String title,String content){
		String positive = getResources().getString(R.string.button_ok);
		new AlertDialog.Builder(getContext())
        .setTitle(title+":")
        .setMessage(content)
        .setPositiveButton(positive, new StockOptionXingQuanDialogClickListener(this))
        .create().show();
	}
	@Override
	public void request() {
	}

	/**
	 * For function 3606 the body carries one control, 34307, with value QLC. Any other function id
	 * sends an empty string. requestByRefresh builds the identical request.
	 */
	public void requestDatas() {
		StringBuffer sBuffer = new StringBuffer();
		if(functionId == 3606){
			sBuffer.append("ctrlcount=1\n")
			.append("ctrlid_0=34307\n")
			.append("ctrlvalue_0=")
			.append("QLC");
		}
	
		MiddlewareProxy.request(functionId, requestType, getRequestId(),
				sBuffer.toString());
	}
	public void requestByRefresh(){
		StringBuffer sBuffer = new StringBuffer();
		if(functionId == 3606){
			sBuffer.append("ctrlcount=1\n")
			.append("ctrlid_0=34307\n")
			.append("ctrlvalue_0=")
			.append("QLC");
		}
		MiddlewareProxy.request(functionId, requestType, getRequestId(),
				sBuffer.toString());
	}
	
	/**
	 * The dates are inserted verbatim as two controls, whatever the functionId. The result reads
	 * "ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=<start>\nctrlid_1=36634\nctrlvalue_1=<end>", with
	 * no trailing newline.
	 */
	public void requestByRefreshByDate(String startDate,String endDate){
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("ctrlcount=2\n")
		.append("ctrlid_0=36633\n")
		.append("ctrlvalue_0=")
		.append(startDate)
		.append("\n")
		.append("ctrlid_1=36634\n")
		.append("ctrlvalue_1=")
		.append(endDate);
		MiddlewareProxy.request(functionId, requestType, getRequestId(),
				sBuffer.toString());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {

	}

	/**
	 * Releases the instance id first, then detaches and drops the adapter. After this, getAdapter
	 * returns null to any task that still runs.
	 */
	@Override
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
		adapter = null;
		if (listView != null) {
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
	public void parseRuntimeParam(ActionItem actionItem) {
	}

	/**
	 * The click position is used directly as an index into the adapter's items. It is
	 * bounds-checked against their count, and only function 3606 notifies listeners.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		List<StockOptionXingQuanStockRow> items = getSelectedItems();
		if (items != null && items.size() > 0 && position < items.size()) {
			if(functionId == 3606){
				StockOptionXingQuanStockRow row = items.get(position);
				String stockName = row.getValue(columnIds[4]);
				String stockId = row.getValue(columnIds[0]);
				String hy = row.getValue(columnIds[7]);
				StockInfo3 selectedStock = new StockInfo3(stockName,
						stockId, hy);
				if(selectListeners != null&&selectListeners.size()>0){
				for (StockOptionXingQuanCallback callback : selectListeners) {
					callback.notifySelectStock(selectedStock);
				}
				}
			}

		
		}
	}

	/**
	 * Null once onRemove has cleared the adapter.
	 */
	private List<StockOptionXingQuanStockRow> getSelectedItems() {
		return adapter == null ? null : adapter.getItems();
	}

	//填写数据
	private void fillRow(View container,
			StockOptionXingQuanStockRow rowData) {
		if (columnIds != null && columnIds.length > 0) {
			if (rowData == null) {
				return;
			}
			int length = columnIds.length;
			for (int i = 0; i < length; i++) {
				TextView textView = null;
				switch (i) {
				case 0:
					textView = (TextView) container
							.findViewById(R.id.table_cell_content1);
					break;
				case 1:
					textView = (TextView) container
							.findViewById(R.id.table_cell_content2);
					break;
				case 2:
					textView = (TextView) container
							.findViewById(R.id.table_cell_content3);
					break;
				case 3:
					textView = (TextView) container
							.findViewById(R.id.table_cell_content4);
					
					break;
				case 4:
					textView = (TextView) container
					.findViewById(R.id.table_cell_content5);
					break;
				case 5:
					textView = (TextView) container
					.findViewById(R.id.table_cell_content6);
					break;
				case 6:
					textView = (TextView) container
					.findViewById(R.id.table_cell_content7);
					break;
				case 8:
					textView = (TextView) container
					.findViewById(R.id.table_cell_content9);
					// Only the category cell gets this background; it is reapplied each time the
					// row is bound.
					textView.setBackgroundResource(ThemeManager.getDrawableRes(
							getContext(), R.drawable.rzrq_kind_bg));
				default:
					break;
				}

				if (textView != null) {
					String value = rowData.getValue(columnIds[i]);
					// This replacement happens before mapCategoryLabel runs. So an empty category
					// arrives there as "--", matches no key and is shown unchanged.
					if (value == null || "null".equals(value) || "".equals(value)) {
						value = "--";
					}
					int color = rowData.getIntValue(columnIds[i]);
					if (i == 8) {
						value = mapCategoryLabel(value);

					}


					textView.setText(value);
					int tcolor = HexinUtils.getTransformedColor(color,
							getContext());
					textView.setTextColor(tcolor);
				}
			}
		}
	}

	/**
	 * Numeric strings are truncated toward zero: "12.9" becomes "12" and "-3.7" becomes "-3".
	 * Values beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE, following the Java
	 * cast. Non-numeric input is returned as given.
	 */
	private String formatNumber(String val) {
		try {
			if (HexinUtils.isNumerical(val)) {
				val = String.valueOf((int)Double.parseDouble(val));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return val;
	}


	/**
	 * Parallel to categoryKeys by index. The newlines make each label display one character per
	 * line.
	 */
	private final String[] categoryLabels = new String[] { "权\n利\n仓",
			"备\n兑\n仓","义\n务\n仓"
			};
	private final String[] categoryKeys = new String[] { "权利仓",
			"备兑仓","义务仓" 
			
			};

	/* 将仓位类别映射为竖排显示的标签，空值默认为权利仓 */
	private String mapCategoryLabel(String key) {
		if (key == null || "".equals(key)) {
			key = categoryLabels[0];
		} else {
			for (int i = 0; i < categoryKeys.length; i++) {
				if (categoryKeys[i].equals(key)) {
					key = categoryLabels[i];
				}
			}
		}
		return key;
	}



	/**
	 * Created on the first add. The same listener can be added twice and is then notified twice;
	 * remove drops one occurrence per call.
	 */
	private ArrayList<StockOptionXingQuanCallback> selectListeners;

	public void addItemClickStockSelectListner(StockOptionXingQuanCallback listener) {
		if (selectListeners == null) {
			selectListeners = new ArrayList<StockOptionXingQuanCallback>();
		}
		selectListeners.add(listener);
	}

	public void removeItemClickStockSelectListner(StockOptionXingQuanCallback listener) {
		if (selectListeners != null) {
			selectListeners.remove(listener);
		}

	}
	
	
	//覆盖，增加异常捕获
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		try{
			super.onLayout(changed, l, t, r, b);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	//覆盖，增加异常捕获
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try{
			setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(),
					widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(),
					heightMeasureSpec));
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * A failure measuring one child is printed, and measuring continues with the remaining
	 * children.
	 */
	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec,
			int parentHeightMeasureSpec) {
		try{
			super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
