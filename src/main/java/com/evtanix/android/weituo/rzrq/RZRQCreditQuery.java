/*
 * A page that wraps a single RZRQCreditChiCang holdings table and drives it from the page
 * lifecycle. After inflation, onPageFinishInflate looks the table up by id, so it must run before
 * onForeground or onRemove, which call straight into chiCang. Each time the page comes to the
 * foreground the table is switched to page type 9, brought to the foreground and asked for request
 * 2860, and removal is passed on to it. The title bar carries a refresh button whose listener can
 * reach the table through the static getChiCang accessor.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ActionItem;
import unnamed.ComponentContainer;
import unnamed.CreditQueryClickListener;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

public class RZRQCreditQuery extends LinearLayout implements PageLifecycle,ComponentContainer{

	private RZRQCreditChiCang chiCang;

	// Accessor used by the page's title button listener
	public static RZRQCreditChiCang getChiCang(RZRQCreditQuery query) {
		return query.chiCang;
	}

	public RZRQCreditQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RZRQCreditQuery(Context context){
		super(context);
	}
	
	private void findChiCangView() {
		// The cast assumes the view with this id in the inflated layout is an RZRQCreditChiCang;
		// until this runs, chiCang is null.
		chiCang = (RZRQCreditChiCang)findViewById(R.id.rzrq_credit_chicang);
	}
	
	@Override
	public void onPageFinishInflate() {
		findChiCangView();
	}

	public int OnNotifyProcess(String msg) {
		return 0;
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onForeground() {
		chiCang.changePageType(9);
		chiCang.onForeground();
		chiCang.request(2860);
	}

	@Override
	public void onRemove() {
		chiCang.onRemove();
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
	public void parseRuntimeParam(ActionItem item) {
		
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		View customView = ViewFactory.createTitleBarButton(getContext(), R.drawable.refresh_icon);
		customView.setOnClickListener(new CreditQueryClickListener(this));
		titleStruct.setCustomView(customView);
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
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
	
}
