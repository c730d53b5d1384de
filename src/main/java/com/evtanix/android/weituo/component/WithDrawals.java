/*
 * A table page for withdrawals, loaded from frame 2683 and page 1806. Each time it comes to the
 * foreground it applies theme colours, hides the bottom tip, moves focus to a focus-holding view
 * and requests the list. receive() builds string and colour grids from a table response. It
 * records the raw response, with a new sequence number, in the current account's state holder,
 * then hands the grids to a main-looper handler that updates the list adapter. Dialog responses
 * are routed by id to dialog tasks, a follow-up action, or a countdown task. The static helpers
 * give collaborating handler, listener and task classes access to this page's private members and
 * requests.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.data.WTCDLBDataItem;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.DialogMessage;
import unnamed.InstanceIdManager;
import unnamed.LoginCallback;
import unnamed.PageLifecycle;
import unnamed.PageRuntimeParam;
import unnamed.PendingItemCache;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.ResultListAdapter;
import unnamed.RuntimeDataManager;
import unnamed.ShowWithDrawalsDialogTask;
import unnamed.TitleBarHelper;
import unnamed.TitleStruct;
import unnamed.WeituoYybManager;
import unnamed.WithDrawalsClickHandler;
import unnamed.WithDrawalsCallback;
import unnamed.WithDrawalsCountdownTask;
import unnamed.WithDrawalsDialogTask;
import unnamed.WithDrawalsHandler;
import unnamed.WithDrawalsItemClickListener;
import unnamed.WithDrawalsTableData;
import com.evtanix.plat.android.R;

public class WithDrawals extends WeiTuoActionbarFrame implements PageLifecycle, RequestListener2 {
	public static final String TAG = "WithDrawals";

	/**
	 * Message code that receive sends to uiHandler when new table data is ready for the adapter.
	 */
	public static final int HANDLER_UPDATE_ADAPTER_DATA = 1;
	/**
	 * The same column ids and order as the query page; the index here is the grid column index.
	 */
	public static int[] ids = {
			2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102
	};

	private ResultListAdapter adapter;

	private int requestId = 0;
	private TextView bottomText;
	private TextView focusView;
	private ListView listView;
	private TextView headerText4;
	private TextView headerText3;
	private TextView headerText2;
	private TextView headerText1;
	private LinearLayout container;

	private TitleBarHelper titleBuilder = new TitleBarHelper();
	/**
	 * Bound to the main looper, so table updates sent from receive are applied on the UI thread
	 * whatever thread delivers the response.
	 */
	private Handler uiHandler = new WithDrawalsHandler(this, Looper.getMainLooper());

	/**
	 * Passed to the title bar builder each time getTitleStruct builds the item bar.
	 */
	LoginCallback titleListener = new WithDrawalsCallback(this);

	public WithDrawals(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WithDrawals(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WithDrawals(Context context) {
		super(context);
	}

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String content) {
		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		// applyTheme and the focus call rely on the views found in initViews, so this must run
		// only after inflation has finished.
		applyTheme();
		bottomText.setVisibility(View.GONE);
		focusView.requestFocus();
		requestData();
	}

	@Override
	public void onRemove() {
		// After removal the adapter reference is null, so getAdapter returns null and
		// clearAdapterData can no longer be used.
		InstanceIdManager.releaseInstanceId(this);
		if (adapter != null) {
			adapter.setColors(null);
			adapter.setRows(null);
			adapter.notifyDataSetChanged();
			adapter = null;
		}
		titleBuilder.release();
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

	/**
	 * 运行时参数为页面参数时, 清除中间件中保存的页面参数
	 * */
	@Override
	public void parseRuntimeParam(ActionItem ai) {
		// Only clears the stored page parameter in the middleware; the payload itself is not read.
		if (ai != null && ai.getPayload() instanceof PageRuntimeParam) {
			RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
			if (runtimeDataManager != null) {
				runtimeDataManager.setPageRuntimeParam((PageRuntimeParam) null);
			}
		}
	}

	@Override
	public void receive(ResponseData rds) {
		if (rds instanceof StuffTableStruct) {
			String[][] strSet = null;
			int[][] colorSet = null;

			StuffTableStruct stt = (StuffTableStruct) rds;
			int maxRow = stt.getRowCount();
			int maxCol = ids.length;
			colorSet = new int[maxRow][maxCol];
			strSet = new String[maxRow][maxCol];
			// Each column array is read for rows 0 to getRowCount() - 1; a column with a null
			// string or colour array is left as null and 0.
			for (int col = 0; col < maxCol && col < ids.length; col++) {
				int flagId = ids[col];
				String data[] = stt.getStringArray(flagId);
				int color[] = stt.getIntArray(flagId);
				if (data == null || color == null) {
					continue;
				}
				for (int row = 0; row < maxRow; row++) {/* 表格的行编号 */
					strSet[row][col] = data[row];
					colorSet[row][col] = color[row];
				}
			}

			// The unprocessed response is stored with the next sequence number, but only when a
			// current yyb with a valid account exists; otherwise the item is dropped.
			WTCDLBDataItem wdi = new WTCDLBDataItem();
			wdi.setData(rds);

			wdi.setSequence(PendingItemCache.nextSequence());

			if (WeituoYybManager.getInstance().getCurrentYyb() != null
					&& WeituoYybManager.getInstance().getCurrentYyb().findValidAccount() != null) {
				WeituoYybManager.getInstance().getCurrentYyb().findValidAccount().getStateHolder().putItem(wdi);
			}

			WithDrawalsTableData tmp = new WithDrawalsTableData(this, strSet, colorSet);
			// Table data reaches the adapter only through this handler message, never directly
			// from this method.
			Message msg = uiHandler.obtainMessage(HANDLER_UPDATE_ADAPTER_DATA, tmp);
			uiHandler.sendMessage(msg);

		} else if (rds instanceof DialogMessage) {
			final DialogMessage dialogMessage = (DialogMessage) rds;

			final int operateType = dialogMessage.getId();
			// 3008 and 3009 post a dialog that carries the operation type, 3024 shows the
			// confirmation dialog, and 3000 runs action 2602 without adding it to the stack.
			switch (operateType) {
			case 3008:
			case 3009:
				postDialog(dialogMessage.getTitle(), dialogMessage.getContent(), operateType);
				break;
			case 3024:
				showDialog(dialogMessage.getTitle(), dialogMessage.getContent(), getContext());
				break;
			case 3000:
				ActionRequest2 request = new ActionRequest2(0, 2602);
				request.setAddToStack(false);
				MiddlewareProxy.executorAction(request);
				break;
			default:
				// Any other id shows a countdown for the message and stores an item with null
				// data, so the state holder still gets an entry with a fresh sequence number.
				post(new WithDrawalsCountdownTask(this, dialogMessage));

				WTCDLBDataItem wdi = new WTCDLBDataItem();
				wdi.setData((ResponseData) null);

				wdi.setSequence(PendingItemCache.nextSequence());
				if (WeituoYybManager.getInstance().getCurrentYyb() != null
						&& WeituoYybManager.getInstance().getCurrentYyb().findValidAccount() != null) {
					WeituoYybManager.getInstance().getCurrentYyb().findValidAccount().getStateHolder().putItem(wdi);
				}

				break;
			}
		}
	}

	private void postDialog(String contentText, String cancelText, int operateType) {
		post(new WithDrawalsDialogTask(this, contentText, cancelText, operateType));
	}

	/**
	 * Both rows and colours are cleared before notifying, so the list redraws empty.
	 */
	private void clearAdapterData() {
		adapter.setRows((String[][]) null);
		adapter.setColors((int[][]) null);
		adapter.notifyDataSetChanged();
	}

	public void showDialog(String contentText, String cacnelText, Context mContext) {
		post(new ShowWithDrawalsDialogTask(this, contentText, cacnelText));
	}

	/**
	 * The detail request uses a different frame and page pair, with a fixed control string.
	 */
	private void requestDetailPage() {
		MiddlewareProxy.request(2619, 1822, acquireRequestId(),
				"reqctrl=4630");
	}

	/**
	 * Left empty; the list is requested from onForeground instead.
	 */
	@Override
	public void request() {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * 控件的初始化
	 */
	private void initViews() {
		focusView = (TextView) findViewById(R.id.focusView);
		// Focusable in touch mode as well, so the requestFocus call in onForeground can take
		// focus.
		focusView.setFocusable(true);
		focusView.setFocusableInTouchMode(true);

		container = (LinearLayout) findViewById(R.id.ll_header);
		headerText1 = (TextView) findViewById(R.id.header_tv_1);
		headerText2 = (TextView) findViewById(R.id.header_tv_2);
		headerText3 = (TextView) findViewById(R.id.header_tv_3);
		headerText4 = (TextView) findViewById(R.id.header_tv_4);
		// The adapter exists only from inflation until onRemove sets it to null.
		adapter = new ResultListAdapter(this);
		listView = (ListView) findViewById(R.id.list_weituo);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WithDrawalsItemClickListener(this));
		bottomText = (TextView) findViewById(R.id.query_tips);
	}

	/**
	 * 主题更新
	 */
	private void applyTheme() {

		int TextColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
		this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.window_bk_color));
		container.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.table_top_bg));
		headerText1.setTextColor(TextColor);
		headerText2.setTextColor(TextColor);
		headerText3.setTextColor(TextColor);
		headerText4.setTextColor(TextColor);

		findViewById(R.id.divider_head_1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.table_line_color));
		findViewById(R.id.divider_head_2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.table_line_color));
		findViewById(R.id.divider_head_3).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.table_line_color));
		listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.table_line_color)));
		// Divider colour and 1-pixel height are reapplied with every theme pass.
		listView.setDividerHeight(1);
		listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.navigate_menu_bg));

		bottomText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
	}

	/**
	 * 按列表序号发送请求
	 * 
	 * @param pos
	 */
	public void requestItemSelect(int pos) {
		// For pos 3 the string is "reqtype=196608", "keydown=ok", "ctrlcount=1" and "index=3",
		// each followed by CRLF, because 0x030000 is appended as a decimal int.
		StringBuilder controler = new StringBuilder();
		controler.append("reqtype=").append(0x030000).append("\r\n").append("keydown=ok").append("\r\n")
				.append("ctrlcount=1").append("\r\n").append("index=").append(pos).append("\r\n");
		MiddlewareProxy.request(2683, 1806, acquireRequestId(),
				controler.toString());
	}

	/*
	 * 请求数据
	 */
	private void requestData() {
		// A null control string asks for the plain list; the same frame and page pair serves item
		// selection and withdrawal.
		MiddlewareProxy.request(2683, 1806, acquireRequestId(), null);
	}

	// reutrn id to request
	private int acquireRequestId() {
		// On a full id queue the stack trace is printed and 0 is sent as the request id.
		int requestID = 0;
		try {
			requestID = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return requestID;
	}

	@Override
	public TitleStruct getTitleStruct() {
		// No title bar is returned while the current page is 2642; otherwise the bar is rebuilt on
		// every call with a click handler and a null title.
		if (MiddlewareProxy.getCurrentPageId() != 2642) {
			titleBuilder.setCallbackEnabled(true);
			titleBuilder.setClickListener(new WithDrawalsClickHandler(this));
			titleBuilder.setTitle(null);

			return titleBuilder.buildItemBar(getContext(), titleListener);
		}
		return null;
	}

	/**
	 * These static helpers let the collaborating handler, listener and task classes reach private
	 * members of a given page.
	 */
	public static void refreshData(WithDrawals checkf) {
		checkf.requestData();
	}

	public static void resetAdapterFor(WithDrawals checkf) {
		checkf.clearAdapterData();
	}

	public static void requestDetailData(WithDrawals checkf) {
		checkf.requestDetailPage();
	}

	public static int getRequestIdValue(WithDrawals checkf) {
		return checkf.requestId;
	}

	public static ResultListAdapter getAdapter(WithDrawals checkf) {
		return checkf.adapter;
	}

	public static TextView getBottomText(WithDrawals checkf) {
		return checkf.bottomText;
	}

	/**
	 * The server's question about a cancellation (3024) answered yes: the cancellation goes ahead.
	 */
	public static void sendWithdrawRequest(WithDrawals checkf) {
		// Goes to the same frame and page as the list request, with its own control string, and
		// takes an id from that page.
		MiddlewareProxy.request(2683, 1806, checkf.acquireRequestId(), "reqctrl=2001");
	}

	/**
	 * The argument is not used; the current page id comes from MiddlewareProxy.
	 */
	public static int getPageId(WithDrawals checkf) {
		return MiddlewareProxy.getCurrentPageId();
	}
}
