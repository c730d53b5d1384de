/*
 * A query page whose frame id, page id and time-range flag come from XML attributes, and which
 * sends a request for that page and shows the table it gets back. After inflation the time-set and
 * query child views are looked up. onForeground then shows or hides the time-set view and applies
 * theme colours. request() queues the request in a buffer, while refreshRequest() sends it at
 * once; both attach a control string built from the chosen begin and end times. receive() turns a
 * table response into string and colour grids, or a dialog response into empty-view text, and
 * posts either to the UI thread.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.view.WTQueryView;
import com.evtanix.android.weituo.view.WTTimeSetView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.ActionItem;
import unnamed.ActionParam;
import unnamed.ActionRequest2;
import unnamed.DialogMessage;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.QueryDataUpdateTask;
import unnamed.QueryEmptyViewTask;
import unnamed.QueryRefreshClickListener;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.StyleAttrs;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

public class WeituoQuery extends WeiTuoActionbarFrame implements PageLifecycle, RequestListener2{
	public static final String TAG = "WeituoQuery";
	
	/**
	 * Response column ids in display order; a position in this array is the column index in the
	 * grids built by receive.
	 */
	private int[] columnIds = new int[]{2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102};
	
	private WTTimeSetView timeSetView;
	private WTQueryView queryView;
	
	private int frameId;
	private int pageId;
	/**
	 * When true, the time-set view is shown and its begin and end times are sent as control values
	 * with each request.
	 */
	private boolean hasTimeRange;
	
	
	public WeituoQuery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public WeituoQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public WeituoQuery(Context context) {
		super(context);
	}
	
	/**
	 * Only the two constructors that receive attributes call this; the single-argument constructor
	 * leaves frameId and pageId at 0 and hasTimeRange false. Values are read by index 0, 1 and 2
	 * of StyleAttrs.WTQUERY.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		if(attrs == null || context == null){
			return;
		}
		TypedArray atArray = context.obtainStyledAttributes(attrs, StyleAttrs.WTQUERY);
		frameId = atArray.getInteger(0, 0);
		pageId = atArray.getInteger(1, 0);
		hasTimeRange = atArray.getBoolean(2, false);
		atArray.recycle();
		
		// Both ids must be positive, so inflating this page without them fails while it is being
		// constructed.
		if(!(frameId > 0) || !(pageId > 0)){
			throw new IllegalArgumentException("Param error! frameid=" + frameId + ", pageid=" + pageId);
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		timeSetView = (WTTimeSetView)findViewById(R.id.wt_timeset_view);
		queryView = (WTQueryView)findViewById(R.id.wt_query_view);
		
	}

	@Override
	public void onPageFinishInflate() {
		
	}

	public int OnNotifyProcess(String content) {
		return 0;
	}

	@Override
	public void parseRuntimeParam(ActionItem ai) {
		// Only action items with id 30 are handled, and their payload is cast to ActionParam; 6812
		// runs a separate action, and 6813 resends this page's query immediately.
		if (ai.getId() == 30) {
			ActionParam actionParam = (ActionParam) ai.getPayload();
			switch (actionParam.getId()) {
				case 6812:
					MiddlewareProxy.executorAction(new ActionRequest2(1, 1722));
				break;
				case 6813:
					refreshRequest();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onForeground() {
		if(hasTimeRange){
			timeSetView.setVisibility(VISIBLE);
			timeSetView.initBackgroundRes();
		}else{
			timeSetView.setVisibility(GONE);
		}
		queryView.initBackgroundRes();
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.window_bk_color));
	}

	@Override
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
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
	public void receive(ResponseData rds) {
		// Table responses fill the grids and dialog messages put their text into the empty view;
		// any other response type is ignored.
		if(rds instanceof StuffTableStruct){
			String[][] strSet=null;
			int[][] colorSet=null;
			
			StuffTableStruct stt = (StuffTableStruct) rds;
			int maxRow = stt.getRowCount();
			int maxCol = columnIds.length;
			colorSet= new int[maxRow][maxCol];
			strSet = new String[maxRow][maxCol];
			// With 9 column ids and 3 rows, both grids are 3 by 9; a column whose string or colour
			// array is null keeps null strings and 0 colours in every row.
			for (int col = 0; col < maxCol && col < columnIds.length; col++) {
				int flagId = columnIds[col];
				String data[] = stt.getStringArray(flagId);
				int color[] = stt.getIntArray(flagId);
				if (data == null || color == null) {
					continue;
				}
				// Each column array is read at indices 0 to getRowCount() - 1.
				for (int row = 0; row < maxRow; row++) {/* 表格的行编号*/
					strSet[row][col] = data[row];
					colorSet[row][col] = color[row];
				}
			}
			// The grids are built on the calling thread and handed to the view through post, so
			// the view update runs on the UI thread.
			post(new QueryDataUpdateTask(this, strSet, colorSet));
			
		}else if(rds instanceof DialogMessage){
			final DialogMessage dialogMessage = (DialogMessage) rds;
			final String content = dialogMessage.getContent();

			post(new QueryEmptyViewTask(this, content));
		}
	}

	@Override
	public void request() {
		MiddlewareProxy.addRequestToBuffer(frameId, pageId, acquireRequestId(), buildCtrlParams());
	}
	
	public void refreshRequest(){
		MiddlewareProxy.request(frameId, pageId, acquireRequestId(), buildCtrlParams());
	}
	
	private int acquireRequestId() {
		// If the id queue is full the exception is swallowed and -1 goes out as the request id.
		int requestID = -1;
		try {
			requestID = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
		}
		return requestID;
	}
	
	/**
	 * Without a time range the control string is empty; with begin B and end E it holds seven
	 * CRLF-separated lines, from ctrlcount=2 through ctrlvalue_0=B and ctrlvalue_1=E to
	 * rowcount=200, the last line having no terminator.
	 */
	private String buildCtrlParams(){
		String ctrlStr = "";
		if(hasTimeRange){
			String start = timeSetView.getBeginTime();
			String end = timeSetView.getEndTime();
			StringBuilder ctrlBuilder = new StringBuilder();
			ctrlBuilder.append("ctrlcount=2").append("\r\n")
					   .append("ctrlid_0=36633").append("\r\n")
					   .append("ctrlvalue_0=").append(start).append("\r\n")
					   .append("ctrlid_1=36634").append("\r\n")
					   .append("ctrlvalue_1=").append(end).append("\r\n")
					   .append("reqctrl=2025").append("\r\n")
					   .append("rowcount=200");
			ctrlStr = ctrlBuilder.toString();
		}
		return ctrlStr;
	}

	/**
	 * Static accessor that lets code outside an instance reach the private query view.
	 */
	public static WTQueryView getQueryView(WeituoQuery weituoQuery){
		return weituoQuery.queryView;
	}
	
	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		
		// The title bar carries only a right-side refresh button, whose clicks go to a
		// QueryRefreshClickListener bound to this page.
		View refreshView = ViewFactory.createTitleBarButton(getContext(), R.drawable.right_menu_refresh);
		refreshView.setTag("hexintj_shuaxin");
		refreshView.setOnClickListener(new QueryRefreshClickListener(this));
		
		titleStruct.setRightView(refreshView);
		
		return titleStruct;
	}
}
