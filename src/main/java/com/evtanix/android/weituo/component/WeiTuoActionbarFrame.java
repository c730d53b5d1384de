package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import unnamed.ComponentContainer;
import unnamed.TitleStruct;

/**
 * Root view of a trade page (buy and sell, cancel, holdings, queries, transfer results): a page
 * container with the frame's default title bar and the bottom bar shown; the pages override what
 * they change.
 */
public class WeiTuoActionbarFrame extends LinearLayout implements ComponentContainer {

	public WeiTuoActionbarFrame(Context context) {
		super(context);
	}

	public WeiTuoActionbarFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeiTuoActionbarFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public TitleStruct getTitleStruct() {
		return null;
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
}
