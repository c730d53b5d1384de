package com.evtanix.android.weituo.apply;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.PageLifecycle;

/**
 * A view of a page that takes part in the page's lifecycle; it does nothing at each step unless
 * the subclass does.
 */
public class BaseComponent extends LinearLayout implements PageLifecycle {

	public BaseComponent(Context context) {
		super(context);
	}

	public BaseComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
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
