/*
 * Hosts the T-type quote page. On inflate it finds the head line and the contracts table among its
 * descendants, and parseRuntimeParam hands the underlying's code to the head line. onForeground
 * marks a first round and sends MSG_START to a TTypeContainerHandler; the static accessors below
 * expose the request steps, delays and refresh state to that handler and to the listeners. receive
 * turns the server's contract table into a RollerShaftDataSet and posts it to the table.
 * onBackground and onRemove drop pending messages and release the instance id.
 */
package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import unnamed.ActionItem;
import unnamed.ComponentContainer;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.RollerShaftDataSet;
import unnamed.RollerShaftLayout;
import unnamed.RollerShaftRefreshTask;
import unnamed.StockInfo;
import unnamed.TTypeContainerHandler;
import unnamed.TTypeContainerRefreshListener;
import unnamed.TTypeContainerResetListener;
import unnamed.TitleStruct;
import unnamed.ViewFactory;

/**
 * The T-type quote page of the options of an underlying (frame 4002): the underlying's line and
 * the table of its contracts. On foreground it asks for the underlying's quote, then for the
 * contracts (page 4002 with the underlying's code) and once more a little later; the title's
 * button asks again, a tap on the line asks from the start.
 */
public class QiQuanTTypePageContainer extends LinearLayout implements PageLifecycle, RequestListener2,
		ComponentContainer {

	/**
	 * This message starts the request sequence on foreground.
	 */
	private static final int MSG_START = 1;

	/** The fields of a contract row: what RollerShaftDataSet groups and the quote fields shown. */
	private static final int[] COLUMN_IDS = { 4, 55, 10, 34818, 284, 36012, 280, 283, 148, 24, 25, 30, 31, 8, 9,
			34821, 36008 };

	/**
	 * The handler is bound to this container, and all its messages are removed in onBackground.
	 */
	private final Handler handler = new TTypeContainerHandler(this);
	private QiQuanTTypeHeadLine headLine;
	private RollerShaftTable table;
	private String stockCode;
	private String requestParam;
	private boolean refreshFlag;

	public QiQuanTTypePageContainer(Context context) {
		super(context);
	}

	public QiQuanTTypePageContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The search must run before parseRuntimeParam, which passes the code to the head line
		// found here.
		find(this);
		if (headLine != null) {
			headLine.setOnClickListener(new TTypeContainerResetListener(this));
		}
	}

	/**
	 * The search is depth-first and does not look inside a found head line or table; if several
	 * match, the last one found wins.
	 */
	private void find(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof QiQuanTTypeHeadLine) {
				headLine = (QiQuanTTypeHeadLine) child;
			} else if (child instanceof RollerShaftTable) {
				table = (RollerShaftTable) child;
			} else if (child instanceof ViewGroup) {
				find((ViewGroup) child);
			}
		}
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
		if (param != null && param.getPayload() instanceof StockInfo) {
			// The payload's type field serves as the underlying's code for both the head line's
			// and the contracts' requests.
			stockCode = ((StockInfo) param.getPayload()).type;
			if (headLine != null) {
				headLine.setStockCode(stockCode);
			}
		}
	}

	@Override
	public void onForeground() {
		// The flag marks the first round after foreground; prepareRefresh clears it for the
		// follow-up.
		refreshFlag = true;
		handler.sendEmptyMessage(MSG_START);
	}

	@Override
	public void onBackground() {
		// Removing every pending message stops any queued request or refresh from firing while in
		// the background.
		handler.removeCallbacksAndMessages(null);
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void onRemove() {
		onBackground();
	}

	/**
	 * The contract requests go through the static request(container, param) instead.
	 */
	@Override
	public void request() {
	}

	@Override
	public void receive(ResponseData data) {
		if (!(data instanceof StuffTableStruct) || table == null) {
			return;
		}
		StuffTableStruct answer = (StuffTableStruct) data;
		// A table with 0 rows still builds and posts an empty data set.
		int rows = answer.getRowCount();
		String[][] values = new String[rows][COLUMN_IDS.length];
		int[][] codes = new int[rows][COLUMN_IDS.length];
		for (int c = 0; c < COLUMN_IDS.length; c++) {
			String[] texts = answer.getStringArray(COLUMN_IDS[c]);
			int[] colors = answer.getIntArray(COLUMN_IDS[c]);
			for (int r = 0; r < rows; r++) {
				// Fields shorter than the row count fill the rest with "--" and color code 0. For
				// example, 3 rows with a 2-entry field give row 2 "--".
				values[r][c] = texts != null && r < texts.length ? texts[r] : "--";
				codes[r][c] = colors != null && r < colors.length ? colors[r] : 0;
			}
		}
		RollerShaftDataSet dataSet = new RollerShaftDataSet();
		dataSet.setKeyIds(COLUMN_IDS);
		dataSet.setValues(values);
		dataSet.setValueCodes(codes);
		// The layout spans every column and uses the default field groups.
		dataSet.setConfig(new RollerShaftLayout(0, COLUMN_IDS.length, RollerShaftLayout.defaultFieldGroups()));
		// The data set is rebuilt only after keys, values, codes and layout are all set.
		dataSet.rebuild();
		post(new RollerShaftRefreshTask(table, dataSet));
	}

	private String getDefaultRequestParam() {
		// Without a code this is null, which makes the static request send nothing.
		return stockCode != null ? "stockcode=" + stockCode : null;
	}

	public static void sendRequest(QiQuanTTypePageContainer container) {
		if (container.headLine != null) {
			container.headLine.request();
		}
	}

	public static Handler getHandler(QiQuanTTypePageContainer container) {
		return container.handler;
	}

	/** Milliseconds between the underlying's request and the contracts'. */
	public static long getRequestDelay(QiQuanTTypePageContainer container) {
		return 200;
	}

	/** Milliseconds before the contracts are asked for once more. */
	public static long getRefreshDelay(QiQuanTTypePageContainer container) {
		return 5000;
	}

	/**
	 * Asks the server for the contracts with the request lines given.
	 */
	public static void request(QiQuanTTypePageContainer container, String param) {
		// A null param, as from a page with no code, sends no request.
		if (param == null) {
			return;
		}
		int instanceId = -1;
		try {
			instanceId = InstanceIdManager.allocateInstanceId(container);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		// The contracts are page 4002 of frame 4002, while the head line asks for page 4004.
		MiddlewareProxy.request(4002, 4002, instanceId, param);
	}

	public static String getRequestParam(QiQuanTTypePageContainer container) {
		return container.requestParam;
	}

	public static String getDefaultRequestParam(QiQuanTTypePageContainer container) {
		return container.getDefaultRequestParam();
	}

	public static boolean shouldRefresh(QiQuanTTypePageContainer container) {
		return container.refreshFlag;
	}

	/**
	 * The follow-up asks for the same contracts; it is the only one until the next foreground.
	 */
	public static void prepareRefresh(QiQuanTTypePageContainer container) {
		// The follow-up reuses the default param built from the current code.
		container.requestParam = container.getDefaultRequestParam();
		container.refreshFlag = false;
	}

	public static void setRefreshFlag(QiQuanTTypePageContainer container, boolean refresh) {
		container.refreshFlag = refresh;
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct ts = new TitleStruct();
		ts.setRightView(ViewFactory.createRefreshView(getContext(), R.drawable.titlebar_refresh,
				new TTypeContainerRefreshListener(this)));
		return ts;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onPageFinishInflate() {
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
