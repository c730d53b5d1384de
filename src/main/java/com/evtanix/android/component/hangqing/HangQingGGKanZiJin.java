/*
 * Shows a draggable-column table under the fixed frame 4054 with request code 1278 and the fixed
 * columns. Each getBaseDataCollect call takes the data page id and request type from the current
 * page and registers the default sort by 34370 once. request() is skipped entirely while the
 * middleware reports temporary user info.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.BaseDataCollect2;
import unnamed.RequestListener2;
import unnamed.SortStateData;
import unnamed.UiManager;

/**
 * 看资金页面
 */
public class HangQingGGKanZiJin extends ColumnDragableTable implements
		RequestListener2 {

	protected String[] columnTitles = null;

	/**
	 * Fourteen field ids, one per column, in display order.
	 */
	protected static final int[] columnIds = new int[] { 55, 10, 34370, 34313,
			34371, 34372, 34376, 34377, 34311, 34304, 34305, 34306, 34307, 4 };

	/**
	 * Default sort: order 0 on field 34370 with marketId 0.
	 */
	private static String defaultSortParams = "sortorder=0\nsortid=34370\nmarketId=0";
	private int dataPageId = 2246;
	private int requestCode = 1278;
	private int requestType = 1;


	public HangQingGGKanZiJin(Context context) {
		super(context);

	}

	public HangQingGGKanZiJin(Context context, AttributeSet attrs) {
		super(context, attrs);
		columnTitles = context.getResources().getStringArray(
				R.array.hangqing_gg_kanzijin_column_titles);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * 初始化默认排序参数
	 */
	private void getTechFieldId() {
		//排序参数
		if(getSortStateData(4054)==null){
			// Registered only when frame 4054 has no sort yet, so a sort the user chose is kept.
			SortStateData ssData = new SortStateData(0, 34370, null,defaultSortParams,0);
			addFrameSortData(4054, ssData);
		}

	}

	/**
	 * 更新页面的参数
	 */
	private void updatePageParams() {
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if (uiManager != null && uiManager.getCurrentPage() != null) {
			dataPageId = uiManager.getCurrentPage().getPageId();
			// Page 2246 uses request type 1 and any other page uses 3; with no current page the
			// earlier values stay.
			if (dataPageId == 2246) {
				requestType = 1;
			} else {
				requestType = 3;
			}
		}
	}

	@Override
	public String getExtrRequestStr(boolean isSort) {
		// No extra request fields are added.
		return null;
	}

	@Override
	public void request() {
		// 用户信息为临时时不自动请求
		if(!MiddlewareProxy.isUserInfoTemp()){
			super.request();
		}
	}

	@Override
	public BaseDataCollect2 getBaseDataCollect() {
		updatePageParams();
		getTechFieldId();
		return new BaseDataCollect2(this, 4054, requestCode,
				dataPageId, requestType, columnIds, columnTitles,
				defaultSortParams);
	}

	@Override
	public View getFooterView() {
		return  null;
	}

}
