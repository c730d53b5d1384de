/*
 * Shows the indices or industries a stock belongs to as a two-column grid of PanKouIndustryItem
 * children. request queues type 1213 with mb=1 and the stock code. receive reads the code, change
 * and name arrays plus the change colors, then posts an IndustryUpdateTask, which can come back
 * through setTableData to renderItems. renderItems reuses existing children by position, creates
 * missing ones with createItem and trims extras. onActivity removes every child, and initTheme
 * re-themes each item.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.component.fenshitab.view.PanKouIndustryItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import unnamed.IndustryItemData;
import unnamed.IndustryUpdateTask;
import unnamed.FenshiComponent;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.ActionItem;
import unnamed.StockInfo;
import unnamed.ResponseData;
import unnamed.Logger;
import com.evtanix.plat.android.R;

/**
 * 盘口行业组件
 */
public class PanKouIndustryComponent extends RelativeLayout implements FenshiComponent, PageLifecycle {

	private StockInfo stockInfo;

	/**
	 * Order matters: renderItems reads the code from index 0, the change and its colors from index
	 * 1, and the name from index 2.
	 */
	private static final int[] fieldIds = {
		55, // 指数＼行业代码
		34818, // 比较
		4, // 指数＼行业名称
	};

	public PanKouIndustryComponent(Context context) {
		super(context);
	}

	public PanKouIndustryComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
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
				data[i] = tableStruct.getStringArray(key);
				colors[i] = tableStruct.getIntArray(key);
			}
			IndustryUpdateTask task = new IndustryUpdateTask(this, data, colors);
			post(task);
			Logger.trace(2205, 1213, response.getRequestId(), 10, "COMPONENT_SHOW_ENTILY");
		}
	}

	@Override
	public void request() {
		// 请求需要加参数mb=1
		if (stockInfo != null) {
			String stockCode = stockInfo.type;
			if (stockCode != null && !"".equals(stockCode)) {
				// The body starts with a line break, then carries mb=1 and the stock code on
				// separate lines, e.g. "\r\nmb=1\r\nstockcode=600000".
				String content = "\r\n" + "mb=1" + "\r\n" + "stockcode=" + stockCode;
				MiddlewareProxy.addRequestToBuffer(MiddlewareProxy.getCurrentPageId(), 1213, getinstanceid(), content);
			}
		}
	}

	@Override
	public void onRequestRemove() {
		MiddlewareProxy.removeRequestStruct(MiddlewareProxy.getCurrentPageId(), 1213, getinstanceid());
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
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void onActivity() {
		// With no children left, the next renderItems call creates every item anew.
		removeAllViews();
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

	public int getinstanceid() {
		int id = 0;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}

	public static void setTableData(final PanKouIndustryComponent view, String[][] data, int[][] colors) {
		view.renderItems(data, colors);
	}

	private void renderItems(String[][] data, int[][] colors) {
		int size = fieldIds.length;
		if (null == data || null == colors || data.length != size || colors.length != size) {
			return;
		}
		String[] codeArray = data[0];
		String[] nameArray = data[2];
		String[] changeArray = data[1];
		int[] colorArray = colors[1];
		// This holds a width despite its name: the available width minus both paddings. Each
		// column is half of that after subtracting the left padding once more. For example, width
		// 720 with padding 20 on each side gives 680, then (680 - 20) / 2 = 330 pixels.
		int height = getAvailableWidth() - getPaddingLeft() - getPaddingRight() ;
		int width = (height  - getPaddingLeft()) / 2 ;
		int itemHeight = getResources().getDimensionPixelSize(R.dimen.px54);
		if (codeArray == null || nameArray == null || changeArray == null || colorArray == null) {
			return;
		}
		int length = codeArray.length;
		int existedCount = getChildCount();
		// The code, name and change arrays must have the same length, or nothing is updated.
		if (length == nameArray.length && length == changeArray.length) {
			for (int i = 0; i < length; i++) {
				String code = codeArray[i];
				// A null change is shown as "--".
				String change = changeArray[i] == null ? "--" : changeArray[i];
				String name = nameArray[i];
				int color = colorArray[i];
				IndustryItemData itemData = new IndustryItemData(code, change, color, name);
				if (i < existedCount) {
					View existedChild = getChildAt(i);
					if (existedChild instanceof PanKouIndustryItem) {
						((PanKouIndustryItem) existedChild).setData(itemData);
					} else {
						// A child of any other type at an index being filled makes the render
						// throw.
						throw new IllegalArgumentException("child is not PanKouIndustryItem ");
					}
				} else {
					// Even indices go to the left column and odd indices to the right.
					boolean isLeft = (i % 2 == 0);
					PanKouIndustryItem child = createItem(isLeft, width , itemHeight, i);
					if (child != null) {
						child.setData(itemData);
						addView(child, i);
					}
				}
			}
			//删除多余view
			if (length < existedCount && length > 0) {
				// Extra items left from a longer earlier reply are removed; an empty reply (length
				// 0) leaves the old items in place.
				removeViews(length, existedCount - length);
			}
		}
	}

	private PanKouIndustryItem createItem(boolean layoutBegin, int width, int height, int index) {
		PanKouIndustryItem child = (PanKouIndustryItem) LayoutInflater.from(getContext()).inflate(R.layout.pankou_industry_item, null);
		LayoutParams params = new LayoutParams(width, height);
		if (layoutBegin) {
			params.addRule(ALIGN_PARENT_LEFT);
		} else {
			params.addRule(ALIGN_PARENT_RIGHT);
		}
		if (index == 0 || index == 1) {
			params.addRule(ALIGN_PARENT_TOP);
		} else {
			// Items get ids 1000001 + index, so each item from index 2 on sits below the item two
			// places earlier in its column. For example, index 3 goes below id 1000002, which is
			// the item at index 1.
			int bottomAlignId = 1000001 + index - 2;
			params.addRule(BELOW, bottomAlignId);
			params.topMargin = getResources().getDimensionPixelSize(R.dimen.px10);
		}
		// Right-column items (odd index) get a small left margin.
		if ((index + 1) % 2 == 0) {
			params.leftMargin = getResources().getDimensionPixelSize(R.dimen.px5);
		}
		child.setLayoutParams(params);
		child.setId(1000001 + index);
		child.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.component_industry_bg));
		return child;
	}

	private int getAvailableWidth() {
		int measuredWidth = this.getWidth();
		int screenWidth = HexinUtils.getWindowWidth();
		// A window width of 0 falls back to the view's own width; otherwise the smaller of the two
		// is used. Before the first layout getWidth is 0, so the result is then 0.
		return screenWidth == 0 ? measuredWidth : Math.min(measuredWidth, screenWidth);
	}

	public void initTheme() {
		int size = getChildCount();
		// Only PanKouIndustryItem children are re-themed here; new items get their themed
		// background in createItem.
		for (int i = 0; i < size; i++) {
			View child = getChildAt(i);
			if (child != null && child instanceof PanKouIndustryItem) {
				((PanKouIndustryItem) child).initTheme();
			}
		}
	}
}
