/*
 * A RelativeLayout that fills the component container contract with no behaviour of its own. Its
 * hooks do nothing, it supplies no title struct, it reports false for bottom visibility, and it
 * handles no menu item.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import unnamed.ComponentContainer;
import unnamed.TitleStruct;

public class ChicangPkContainter extends RelativeLayout implements ComponentContainer {

	public ChicangPkContainter(Context context) {
		super(context);
	}

	public ChicangPkContainter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The lifecycle hooks are empty, so there is no state to set up or release.
	 */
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
	public TitleStruct getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
