/*
 * Shows one linked security row (code, price, name, change) and opens that security's page when
 * tapped. request sends the stored stock code as a fixed 4003/4004 request. receive pulls the four
 * fields from the StuffTableStruct reply into parallel string and color arrays and posts a
 * BiaoDiQuanUpdateTask, which can pass them back through setTableData into renderViews. clearData
 * fills every slot with "--", and onClick treats "--" or empty text as no data, so a tap before
 * any reply does nothing.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import unnamed.BiaoDiQuanUpdateTask;
import unnamed.FenshiComponent;
import unnamed.FrameActionBase;
import unnamed.GotoUnknownFrameAction;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.ActionItem;
import unnamed.StockInfo;
import unnamed.ResponseData;
import com.evtanix.plat.android.R;

/**
 * 标的权证信息
 */
public class PanKouBiaoDiQuanInfoComment extends RelativeLayout implements FenshiComponent, View.OnClickListener, PageLifecycle {

	private StockInfo stockInfo;

	/**
	 * fieldIds and textViewIds are parallel: the reply field keyed by fieldIds[i] is drawn into
	 * the TextView textViewIds[i], and renderViews refuses to draw if their lengths differ.
	 */
	private static final int[] fieldIds = { 55, // code
			10, // now
			4, // name
			34818 // compare
	};

	private static final int[] textViewIds = { R.id.textView_publish, // code
			R.id.textView_now, // now
			R.id.textView_name, // name
			R.id.textView_compare // compare
	};

	public PanKouBiaoDiQuanInfoComment(Context context) {
		super(context);
	}

	public PanKouBiaoDiQuanInfoComment(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The whole row is the click target; onClick reads back the text that renderViews wrote.
		setOnClickListener(this);
		initTextColors();
		// Starts every field at the "--" placeholder, so the row shows placeholders until the
		// first reply arrives.
		clearData();
	}

	@Override
	public void receive(ResponseData response) {
		if (response instanceof StuffTableStruct) {
			StuffTableStruct tableStruct = (StuffTableStruct) response;
			int size = fieldIds.length;
			String[][] data = new String[size][];
			int[][] colors = new int[size][];
			for (int i = 0; i < size; i++) {
				int key = fieldIds[i];
				// A key absent from the reply can leave a null entry here; renderViews swaps a
				// null for the placeholder "--" and color -1.
				data[i] = tableStruct.getStringArray(key);
				colors[i] = tableStruct.getIntArray(key);
			}
			BiaoDiQuanUpdateTask task = new BiaoDiQuanUpdateTask(this, data, colors);
			post(task);
		}
	}

	@Override
	public void request() {
		if (stockInfo != null) {
			String stockCode = stockInfo.type;
			if (stockCode != null && !"".equals(stockCode)) {
				String content = "\r\n" + "stockcode=" + stockCode;
				// Unlike the other components, this uses the fixed page id 4003 rather than the
				// current page, so onRequestRemove must pass the same pair.
				MiddlewareProxy.addRequestToBuffer(4003, 4004, getinstanceid(), content);
			}
		}
	}

	@Override
	public void onRequestRemove() {
		MiddlewareProxy.removeRequestStruct(4003, 4004, getinstanceid());
	}

	@Override
	public void onPageFinishInflate() {
		
	}
	
	public int OnNotifyProcess(String emqttParam) {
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
		// Hands back the instance id that getinstanceid took from InstanceIdManager.
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void onActivity() {
		clearData();
	}

	@Override
	public void lock() {
		
	}

	@Override
	public void unlock() {
		
	}

	@Override
	public void parseRuntimeParam(ActionItem actionItem) {
		if (actionItem != null) {
			Object payload = actionItem.getPayload();
			if (payload instanceof StockInfo) {
				stockInfo = (StockInfo) payload;
			}
		}
	}

	/**
	 * Returns 0 when the allocator throws QueueFullException.
	 */
	public int getinstanceid() {
		int id = 0;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}

	public void clearData() {
		int size = fieldIds.length;
		String[][] data = new String[size][];
		int[][] colors = new int[size][];
		for (int i = 0; i < size; i++) {
			data[i] = new String[] { "--" };
			// The placeholder color -1 goes through HexinUtils.getTransformedColor like any reply
			// color.
			colors[i] = new int[] { -1 };
		}
		renderViews(data, colors);
	}

	public static void setTableData(final PanKouBiaoDiQuanInfoComment view, String[][] data, int[][] colors) {
		view.renderViews(data, colors);
	}

	private void renderViews(String[][] data, int[][] colors) {
		int size = fieldIds.length;
		// A null or mismatched array aborts the whole render and leaves the previous text in
		// place.
		if (null == data || null == colors || data.length != size || colors.length != size || textViewIds.length != size) {
			return;
		}
		for (int i = 0; i < size; i++) {
			int textViewId = textViewIds[i];
			String[] dataValues = data[i];
			int[] color = colors[i];
			if (dataValues == null) {
				dataValues = new String[] { "--" };
			}
			if (color == null) {
				color = new int[] { -1 };
			}
			TextView name = (TextView) findViewById(textViewId);
			// Only the first value and the first color of each field are shown.
			name.setText(dataValues[0]);
			name.setTextColor(HexinUtils.getTransformedColor(color[0], getContext()));
		}
	}

	@Override
	public void onClick(View v) {
		// Both values are read from the displayed text, so a tap only acts once a reply has
		// replaced the placeholders.
		String code = (String) ((TextView) findViewById(R.id.textView_publish)).getText();
		String name = (String) ((TextView) findViewById(R.id.textView_name)).getText();
		if (isValidValue(code) && isValidValue(name)) {
			int pageid = 2205;
			// Builds a jump to page 2205 whose parameter frame carries a new StockInfo made from
			// the shown code and name. prepare is called before the frame is attached and the
			// action is executed.
			GotoUnknownFrameAction pankouAction = new GotoUnknownFrameAction(1, pageid, (byte) 1, null);
			StockInfo stockInfo = new StockInfo(code, name);
			FrameActionBase pankouFrameAction = new FrameActionBase(1, stockInfo);
			pankouFrameAction.prepare();
			pankouAction.setParam(pankouFrameAction);
			MiddlewareProxy.executorAction(pankouAction);
		}
	}

	private boolean isValidValue(String value) {
		return !TextUtils.isEmpty(value) && !"--".equals(value);
	}

	// 重置容器内所有文字的颜色
	private void initTextColors() {
		RelativeLayout container = (RelativeLayout) findViewById(R.id.textview_container);
		int count = container.getChildCount();
		int color = ThemeManager.getColor(getContext(), R.color.tab_common_font_color);
		for (int i = 0; i < count; i ++) {
			View child = container.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(color);
			}
		}
	}
}
