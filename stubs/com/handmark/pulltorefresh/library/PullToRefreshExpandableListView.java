/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh), which no package registry
 * serves. Written for this project from the calls its code makes; not the original library.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import unnamed.OverScrollExpandableListView;

/** Pull-to-refresh expandable list; flinging past its ends shows the header or footer briefly. */
public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		return new OverScrollExpandableListView(this, context, null);
	}
}
