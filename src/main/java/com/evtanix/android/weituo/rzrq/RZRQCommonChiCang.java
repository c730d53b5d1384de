/*
 * Column-draggable table that requests its rows with id 2019, on frame 2835 by default or on a
 * frame the caller gives, with header sorting off and a fixed hint.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.BaseDataCollect2;
import com.evtanix.plat.android.R;

public class RZRQCommonChiCang extends WeiTuoColumnDragableTable {

	public RZRQCommonChiCang(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both constructors reset hqCodes to the single code 2102.
		hqCodes.clear();
		hqCodes.add(2102);
	}
	public RZRQCommonChiCang(Context context) {
		super(context);
		hqCodes.clear();
		hqCodes.add(2102);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	@Override
	public BaseDataCollect2 getBaseDataCollect() {
		setHeaderSortAble(false);
		return new BaseDataCollect2(this, -1, 2019, 2835, 8, null, null, null);
	}
	
	@Override
	public void request() {
	    MiddlewareProxy.request(2835, 2019, getInstanceId(), "");
	}
	
	@Override
	public void request(int frameId) {
		// Only the frame id is passed in. The request id stays 2019.
		MiddlewareProxy.request(frameId, 2019, getInstanceId(), "");
	}
		
	@Override
	protected void getTechFieldId() {
	}
	
	@Override
	public String getHintText() {
		return getResources().getString(R.string.rzrq_common_chicang_hint);
	}
}
