package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.BrowserComponentLayout;

/**
 * The browser of the decision pages. Shown as a page of its own it sits in a plain container
 * (no title bar of its own, no bottom bar).
 */
public class JueceBrowser extends Browser {

	private BrowserComponentLayout componentLayout;

	public JueceBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The container that holds this browser as a page. */
	public ViewGroup getComponentLayout() {
		if (componentLayout == null) {
			componentLayout = new BrowserComponentLayout(this, getContext());
			componentLayout.addView(this, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return componentLayout;
	}
}
