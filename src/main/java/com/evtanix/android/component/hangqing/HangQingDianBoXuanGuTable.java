/*
 * Shows one of two stock lists, frame 4089 or 4090, that share one column set. The frame picks
 * request code 1289 or 1294 and a tag that getExtrRequestStr inserts into the extra request text.
 * setPageType lets the container switch lists: it updates the existing data collect and requests
 * again at once. receive closes any open dialog, then posts a DialogMessage response to an error
 * task on the UI handler; every other response goes to the default table handling.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.BaseDataCollect2;
import unnamed.DialogMessage;
import unnamed.DianboErrorDisplayTask;
import unnamed.ResponseData;
import unnamed.RollerShaftData;
import unnamed.SettingValues;
import unnamed.UiManager;

public class HangQingDianBoXuanGuTable extends ColumnDragableTable {

	/**
	 * Seventeen field ids, one per column, in display order.
	 */
	private final int[] columnIds = { 55, 10, 34818, 34821, 1110, 34312,
			34311, 34819, 48, 34304, 34305, 34306, 34307, 19, 13, 49, 4 };
	private String[] columnTitles = null;
	private int frameId = 4089;

	private int requestId = 2255;
	private int requestCode = 1289;
	private int requestType = 1;
	/**
	 * With tag "hdbxg" the extra text becomes
	 * "xuangu=hdbxg\n\rcmd=reqtype=cs_wlh_query_fun&cf_id=3".
	 */
	private String xuanguFormat = "xuangu=%s\n\rcmd=reqtype=cs_wlh_query_fun&cf_id=3";
	private String pageTypeTag= "hdbxg"; 

	public HangQingDianBoXuanGuTable(Context context) {
		super(context);
	}

	public HangQingDianBoXuanGuTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		columnTitles = context.getResources().getStringArray(
				R.array.hangqing_dianbo_xuangu_column_titles);
	}

	/**
	 * 添加服务器请求额外的字段
	 */
	@Override
	public String getExtrRequestStr(boolean b) {
		return String.format(xuanguFormat, pageTypeTag);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.page_bg_color));
		if (header != null) {
			// Column sorting is turned off for this table.
			header.setSortable(false);// 关闭排序功能
		}
	}
	
	/**
	 * 设置页面类型，请求不同的页面，并重新向服务器请求数据
	 * 
	 * @param type
	 */
	public void setPageType(int type) {
		// Selecting the current type sends nothing; any type other than 4089 gets the 4090
		// settings (1294, "ldbxg").
		if (this.frameId != type) {// 选择的跟原选择的不一样
			if(type == 4089){
				frameId = type;
				requestCode = 1289;
				pageTypeTag = "hdbxg";
			}else{
				frameId = type;
				requestCode = 1294;
				pageTypeTag = "ldbxg";
			}
			// The collect already in use is updated in place, so later requests also use the new
			// code and frame.
			BaseDataCollect2 dataCollect = getBaseBaseDataCollect();
			dataCollect.setRequestCode(requestCode);
			dataCollect.setFrameId(frameId);
			MiddlewareProxy.request(requestId, requestCode, getInstanceId(),getRequestText(false));
		}
	}

	private void getTechFieldId() {
		HexinApplication hexinApplication = (HexinApplication) getContext()
				.getApplicationContext();
		if (hexinApplication != null) {
			SettingValues settingValue = hexinApplication.getSettingValues();
			if (settingValue != null) {
				// A status other than 4089 or 4090 still becomes frameId but keeps the old code
				// and tag.
				frameId = settingValue.status;
				if (frameId == 4089) {
					requestCode = 1289;
					pageTypeTag = "hdbxg";
				} else if (frameId == 4090) {
					requestCode = 1294;
					pageTypeTag = "ldbxg";
				}
			}
		
		}
	}


	@Override
	public void initLandScapeAttr() {
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if (uiManager != null && uiManager.getCurrentPage() != null) {
			int pageId = uiManager.getCurrentPage().getPageId();
			// Only page 2258 switches to request type 3 and id 2258 and reads the saved frame;
			// other pages keep the defaults.
			if (pageId == 2258) {
				requestType = 3;
				requestId = 2258;
				getTechFieldId();
			}
		}
	}

	@Override
	public BaseDataCollect2 getBaseDataCollect() {
		return new BaseDataCollect2(this, frameId,requestCode, requestId,requestType, columnIds, columnTitles);
	}

	@Override
	public View getFooterView() {
		return null;
	}

	/**
	 * Static setter for the protected model field, for callers outside this class.
	 */
	public static RollerShaftData setTableModel(HangQingDianBoXuanGuTable table, RollerShaftData model) {
		table.model = model;
		return model;
	}

	@Override
	public void receive(ResponseData rd) {
		// The open dialog is closed for every response, error or not.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (rd instanceof DialogMessage) {
			if (getUIHandler() != null) {
				// Without a UI handler the error message is dropped.
				getUIHandler().post(new DianboErrorDisplayTask(this, rd));
			}
		} else {
			super.receive(rd);
		}

	}
	
	
}
