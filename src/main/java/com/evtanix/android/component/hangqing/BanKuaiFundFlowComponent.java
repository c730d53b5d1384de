package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.HashMap;
import java.util.Map;

import unnamed.FundFlowComponentClickListener;
import unnamed.FundFlowComponentRefreshListener;
import unnamed.FundFlowDataLoadTask;
import unnamed.FundFlowLabelClickListener;
import unnamed.FundFlowRequestCallback;
import unnamed.HangQingTableData;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.UiManager;

/**
 * Fund flow of the industry boards: the boards with the largest net inflow, then those with the
 * largest net outflow, as bars. The two lists are asked for separately (request 1283 sorted by
 * the net inflow 35284, highest and lowest first) and shown together once both have come. A tap
 * on a bar opens the board; a tap on the title or on "刷新" asks again.
 */
public class BanKuaiFundFlowComponent extends LinearLayout implements PageLifecycle {

	/** Name, code and the net inflow in 万 or 亿. */
	private static final int[] REQUEST_COLUMN_IDS = { 55, 4, 34391 };

	private static final String KEY_INFLOW = "inflow";
	private static final String KEY_OUTFLOW = "outflow";

	private static final int BOARD_REQUEST = 1283;
	private static final int ROW_COUNT = 5;

	private final Map dataCache = new HashMap();
	private FundFlowBarView fundFlowView;
	private FundFlowRequestCallback inflowCallback;
	private FundFlowRequestCallback outflowCallback;

	public BanKuaiFundFlowComponent(Context context) {
		super(context);
	}

	public BanKuaiFundFlowComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		LinearLayout titleBar = new LinearLayout(getContext());
		TextView title = new TextView(getContext());
		title.setText("板块资金流向");
		title.setOnClickListener(new FundFlowComponentClickListener(this));
		titleBar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		TextView refresh = new TextView(getContext());
		refresh.setText("刷新");
		refresh.setOnClickListener(new FundFlowComponentRefreshListener(this));
		titleBar.addView(refresh);
		addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		fundFlowView = new FundFlowBarView(getContext());
		fundFlowView.setFundFlowItemListener(new FundFlowLabelClickListener(this));
		addView(fundFlowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		inflowCallback = new FundFlowRequestCallback(this, KEY_INFLOW);
		outflowCallback = new FundFlowRequestCallback(this, KEY_OUTFLOW);
	}

	/**
	 * Asks for both lists: requestType 1 through the request buffer, 2 at once.
	 */
	private void requestData(int requestType) {
		int pageId = 2246;
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if (uiManager != null && uiManager.getCurrentPage() != null) {
			pageId = uiManager.getCurrentPage().getPageId();
		}
		inflowCallback.sendRequest(requestType, pageId, BOARD_REQUEST, buildRequestText(0));
		outflowCallback.sendRequest(requestType, pageId, BOARD_REQUEST, buildRequestText(1));
	}

	/**
	 * @param sortOrder 0 the highest net inflow first, 1 the lowest first
	 */
	private static String buildRequestText(int sortOrder) {
		return "sortid=35284\nsortorder=" + sortOrder + "\nstartrow=0\nrowcount=" + ROW_COUNT;
	}

	/**
	 * The title and the refresh button ask for the lists again at once.
	 */
	public static void handleClick(BanKuaiFundFlowComponent component) {
		component.dataCache.clear();
		component.requestData(2);
	}

	public static int[] getRequestColumnIds() {
		return REQUEST_COLUMN_IDS;
	}

	/**
	 * Called on the network thread: the list is cached and shown on the UI thread.
	 */
	public static void onDataReceived(BanKuaiFundFlowComponent component, String key, HangQingTableData data) {
		component.post(new FundFlowDataLoadTask(component, key, data));
	}

	public static Map getDataCache(BanKuaiFundFlowComponent component) {
		return component.dataCache;
	}

	public static boolean isDataComplete(BanKuaiFundFlowComponent component) {
		return component.dataCache.containsKey(KEY_INFLOW) && component.dataCache.containsKey(KEY_OUTFLOW);
	}

	/**
	 * The inflow rows in their order, then the outflow rows from the smallest outflow to the
	 * largest, so the amounts fall from the first bar to the last.
	 */
	public static HangQingTableData mergeData(BanKuaiFundFlowComponent component, Map cache) {
		HangQingTableData inflow = (HangQingTableData) cache.get(KEY_INFLOW);
		HangQingTableData outflow = (HangQingTableData) cache.get(KEY_OUTFLOW);
		int rows = inflow.rowCount + outflow.rowCount;
		HangQingTableData merged = new HangQingTableData();
		merged.fieldIds = REQUEST_COLUMN_IDS;
		merged.columnCount = REQUEST_COLUMN_IDS.length;
		merged.rowCount = rows;
		merged.selectedIndex = rows;
		merged.cellTexts = new String[rows][];
		merged.cellColors = new int[rows][];
		for (int i = 0; i < inflow.rowCount; i++) {
			merged.cellTexts[i] = inflow.cellTexts[i];
			merged.cellColors[i] = inflow.cellColors[i];
		}
		for (int i = 0; i < outflow.rowCount; i++) {
			int from = outflow.rowCount - 1 - i;
			merged.cellTexts[inflow.rowCount + i] = outflow.cellTexts[from];
			merged.cellColors[inflow.rowCount + i] = outflow.cellColors[from];
		}
		return merged;
	}

	public static FundFlowBarView getFundFlowView(BanKuaiFundFlowComponent component) {
		return component.fundFlowView;
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onForeground() {
		requestData(1);
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(inflowCallback);
		InstanceIdManager.releaseInstanceId(outflowCallback);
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
