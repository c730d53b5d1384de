/*
 * Configures a draggable-column table whose frameId, 4081 or 4082, selects request code 1283 or
 * 1299 and the title text. initLandScapeAttr takes frameId from the saved setting status, and
 * parseRuntimeParam takes it from an action with id 40. Each getBaseDataCollect call refreshes the
 * request code, type and page id from the current page, and registers a default sort for the frame
 * if none exists. It then builds the collect with the fixed columns and default sort params.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.ActionItem;
import unnamed.BaseDataCollect2;
import unnamed.BehaviorReporter;
import unnamed.SettingValues;
import unnamed.SortStateData;
import unnamed.UiManager;

public class HangQingBankuaiTable extends ColumnDragableTable {

	/**
	 * Ten field ids, one per column, in display order.
	 */
	private final int[] columnIds = new int[] { 55, 34313, 35284, 34325,
			34376, 10, 34386, 19, 13, 4 };
	private String[] columnTitles = null;

	/**
	 * Static, so every instance shares the same default sort string.
	 */
	private static String defaultSortParams = "sortorder=0\nsortid=34818";
	private int frameId = 4081;
	private int requestCode = 1283;
	private int requestType;
	private int dataPageId;

	private String banKuaiTitle = "行业板块";
	public HangQingBankuaiTable(Context context) {
		super(context);
	}

	public HangQingBankuaiTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		columnTitles = context.getResources().getStringArray(
				R.array.hangqing_bankuai_column_titles);
		// Only the attribute constructor loads titles and registers the default sort; the
		// one-argument constructor leaves columnTitles null.
		initSortDataItem();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	
	/**
	 * Adds the default sort for the current frameId only if none is registered, so a sort chosen
	 * earlier is kept.
	 */
	public void initSortDataItem() {
		SortStateData data = getSortStateData(frameId);
		if (data == null) {
			SortStateData sortData = new SortStateData(0, 34313, null,
					defaultSortParams);
			addFrameSortData(frameId, sortData);
		}
	}

	@Override
	public void initLandScapeAttr() {
		HexinApplication hexinApplication = (HexinApplication) getContext()
				.getApplicationContext();
		if (hexinApplication != null) {
			SettingValues settingValue = hexinApplication.getSettingValues();
			if (settingValue != null) {
				// A status other than 4081 or 4082 still becomes frameId but keeps the previous
				// requestCode.
				frameId = settingValue.status;
				if (frameId == 4081) {
					requestCode = 1283;
				} else if (frameId == 4082) {
					requestCode = 1299;
				}
			}
		}
		getTechFieldId();

	}
	
	private void getTechFieldId() {
		if (frameId != -1) {
			String pageName = BehaviorReporter.getCurrentPageName();
			if (pageName != null && pageName.trim().length() > 0) {//页面名称
				// Logs "page_" plus the page name together with frameId, but only for a non-blank
				// page name.
				BehaviorReporter.reportLog(new Object[] {"page_" +pageName, String.valueOf(frameId)});//技术维度
			}
		}
	}

	private void updatePageParams() {
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if (uiManager != null && uiManager.getCurrentPage() != null) {
			int pageId = uiManager.getCurrentPage().getPageId();
			// Page 2204 uses request type 2 and any other page uses 3; here any frameId other than
			// 4081 maps to 1299.
			if (pageId == 2204) {
				if (frameId == 4081) {
					requestCode = 1283;
				} else {
					requestCode = 1299;
				}
				requestType = 2;
			} else {
				if (frameId == 4081) {
					requestCode = 1283;
				} else {
					requestCode = 1299;
				}
				requestType = 3;
			}
			dataPageId = pageId;
		}
	}

	public String getBanKuaiTitle() {
		return banKuaiTitle;
	}

	@Override
	public void parseRuntimeParam(ActionItem actionItem) {
		int id = actionItem.getId();
		if (id == 40) {
			// The payload must be an Integer, or this cast throws ClassCastException.
			frameId = (Integer) actionItem.getPayload();
			if (frameId == 4081) {
				banKuaiTitle = "行业板块";
			} else {
				banKuaiTitle = "概念板块";
			}
		}
		getTechFieldId();
	}
	
	/**
	 * 添加服务器请求额外的字段
	 */
	@Override
	public String getExtrRequestStr(boolean b) {
		// Every request gets this extra line, whatever the argument.
		return "\nadddata=1";
	}

	@Override
	public BaseDataCollect2 getBaseDataCollect() {
		// Refreshed on each call so the collect reflects whichever page is current when data is
		// requested.
		updatePageParams();
		initSortDataItem();
		return new BaseDataCollect2(this, frameId,
				requestCode, dataPageId, requestType, columnIds, columnTitles,defaultSortParams);
	}

	@Override
	public View getFooterView() {
		return null;
	}

}
