/*
 * Sends a query for a begin and end time taken from a WTTimeSetView, and shows the reply as a list
 * or as a message. requestRefresh() sends the range as a control string tagged with an instance
 * id. receive() copies a table reply into per-row string and int matrices and posts them to
 * HistoryQueryRunnable. A DialogMessage instead has its text posted to
 * HistoryQueryRefreshRunnable. Runnables and the title listener outside this class reach the
 * private views through the static accessors at the end, and these views exist only after
 * onFinishInflate().
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.view.WTTimeSetView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.ActionItem;
import unnamed.ActionParam;
import unnamed.ActionRequest2;
import unnamed.DialogMessage;
import unnamed.HistoryDateClickListener;
import unnamed.HistoryDialogTask;
import unnamed.HistoryQueryRefreshRunnable;
import unnamed.HistoryQueryRunnable;
import unnamed.HistoryResultAdapter;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

public class WeituoHistoryQuery extends WeiTuoActionbarFrame
		implements View.OnFocusChangeListener, PageLifecycle,
		RequestListener2 {
	public static final String TAG = "WeituoHistoryQuery";
	/**
	 * Position i here is column i in both matrices built by receive(), so reordering the ids
	 * reorders the columns the runnable gets.
	 */
	private int[] columnIds = { 2103, 2141, 2129,
			0, 2128, 2117, 2109,
			2131, 2102 }; // 初始化属性值columnIds属性，用来存放列对应的id。
	private WTTimeSetView timeSetView;
	private ListView listView;
	private HistoryResultAdapter adapter;
	private TextView messageView;
	private int pageIndex = 0;

	public WeituoHistoryQuery(Context context) {
		super(context);
	}

	public WeituoHistoryQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void receive(ResponseData data){
		if(data instanceof StuffTableStruct){
			StuffTableStruct table = (StuffTableStruct)data;
			int row = table.getRowCount();
			// With 2 rows and these 9 ids, each matrix is 2 by 9 and is filled column by column.
			int[][] intData = new int[row][columnIds.length];
			String[][] valueData = new String[row][columnIds.length];
			//初始化变量columnId用来存放每列对应的ID。
			for(int i=0;i<columnIds.length&&i<columnIds.length;i++){
				int columnId=columnIds[i];
				String valueString[]=table.getStringArray(columnId);
				int intArray[]=table.getIntArray(columnId);
				// A column is copied only when both its string and int arrays exist; otherwise its
				// cells stay null and 0.
				if(valueString!=null&&intArray!=null){
					for(int j=0;j<row;j++){
						valueData[j][i]=valueString[j];
						intData[j][i]=intArray[j];
					}
				}
			}
			post(new HistoryQueryRunnable(this, valueData,intData));
		}
		if (data instanceof DialogMessage) {
			DialogMessage message = (DialogMessage) data;
			String dialog = message.getContent();
			// Posted so the views change on the UI thread, not on the thread that delivered the
			// reply.
			post(new HistoryQueryRefreshRunnable(this,dialog));
		}
	}

	public void showDialog(String title, String message) {
		post(new HistoryDialogTask(this, title, message));
	}
	
	@Override
	public void request() {
		requestRefresh();
	}

	public void requestRefresh() {
		StringBuffer buffer = new StringBuffer();
		// The body is key=value lines ended by CRLF. The two indexed ctrlid_/ctrlvalue_ pairs
		// carry timeSetView's begin and end times, and the last line asks for 200 rows.
		buffer.append("ctrlcount=2\r\n");
		buffer.append("ctrlid_0=36633\r\n");
		buffer.append("ctrlvalue_0=" + timeSetView.getBeginTime() + "\r\n");
		buffer.append("ctrlid_1=36634\r\n");
		buffer.append("ctrlvalue_1=" + timeSetView.getEndTime() + "\r\n");
		buffer.append("reqctrl=4223\r\n");
		buffer.append("rowcount=" + 200 + "\r\n");
		// Each call asks InstanceIdManager for an id; if the queue is full the request goes out
		// with -1.
		MiddlewareProxy.request(2611, 1824,
				getInstanceId(), buffer.toString());
	}

	// 这里加上空实现方法
	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onForeground() {
		applyTheme();
	}

	@SuppressWarnings("deprecation")
	private void applyTheme() {
		int textColor = ThemeManager.getColor(getContext(), R.color.wt_first_head_bg_color);
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_personal_root_bg_color));
		listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.wt_divider_line_color)));
		listView.setDividerHeight(1);
		listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.desk_cell_bg_selector));
		timeSetView.initBackgroundRes();
		messageView.setTextColor(textColor);
		((TextView) findViewById(R.id.empty_textview)).setTextColor(textColor);
		((TextView) findViewById(R.id.empty_start_time)).setTextColor(ThemeManager.getColor(getContext(),
				R.color.wt_circle_red));
		((TextView) findViewById(R.id.empty_end_time)).setTextColor(ThemeManager.getColor(getContext(),
				R.color.wt_circle_red));
		((TextView) findViewById(R.id.history_head_left)).setTextColor(textColor);
		((TextView) findViewById(R.id.history_head_center)).setTextColor(textColor);
		((TextView) findViewById(R.id.history_head_right)).setTextColor(textColor);
		((RelativeLayout) findViewById(R.id.title_layout)).setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.wt_title_bg));
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void parseRuntimeParam(ActionItem item) {
		// Only action item 30 is handled, and its payload is cast to ActionParam. Id 6812 runs
		// action (1, 1722), 6813 sends the query again, and any other id is ignored.
		if (item.getId() == 30) {
			int pId = ((ActionParam) item.getPayload()).getId();
			switch (pId) {
			case 6812:
				MiddlewareProxy.executorAction(new ActionRequest2(1,
						1722));
				break;

			case 6813:
				requestRefresh();
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		timeSetView = (WTTimeSetView) findViewById(R.id.timeSetView);
		messageView = (TextView) findViewById(R.id.message);
		listView = (ListView) findViewById(R.id.history_entrust);
		adapter = new HistoryResultAdapter(this);
		listView.setAdapter(adapter);
	}

	public void showList() {
		messageView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	public void showMessage(String text) {
		listView.setVisibility(View.GONE);
		// A null text hides the list but leaves the message view as it was.
		if (text != null) {
			messageView.setText(text);
			messageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		View title = ViewFactory.createTitleBarButton(getContext(), R.drawable.shuaxin);
		title.setTag("hexintj_shuaxin");
		// Clicks on the refresh button go to HistoryDateClickListener, which is handed this page.
		title.setOnClickListener(new HistoryDateClickListener(this));
		titleStruct.setRightView(title);
		return titleStruct;
	}

	private int getInstanceId() {
		int instanceId = -1;
		try {
			instanceId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String content) {
		return 0;
	}

	// Accessors used by the page's runnables and listeners in unnamed/
	public static WTTimeSetView getTimeSetView(WeituoHistoryQuery q) {
		return q.timeSetView;
	}

	public static HistoryResultAdapter getAdapter(WeituoHistoryQuery q) {
		return q.adapter;
	}

	public static void showListOf(WeituoHistoryQuery q) {
		q.showList();
	}

	public static void showMessageOf(WeituoHistoryQuery q, String text) {
		q.showMessage(text);
	}

	public static String getPageIndex(WeituoHistoryQuery q) {
		// Returned as a decimal string.
		return String.valueOf(q.pageIndex);
	}
}
