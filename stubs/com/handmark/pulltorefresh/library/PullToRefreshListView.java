/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh), which no package registry
 * serves. Written for this project from the calls its code makes; not the original library.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Pull-to-refresh list. The list's first row (position 0) is a header row of its own: it shows
 * the refreshing text while a refresh from the start runs, so the text scrolls with the rows;
 * the adapter's rows start at position 1.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	private LoadingLayout listHeader;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context);
		listHeader = new LoadingLayout(context, true);
		listHeader.setVisibility(View.GONE);
		FrameLayout frame = new FrameLayout(context);
		frame.addView(listHeader, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				listHeader.getContentSize()));
		frame.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		list.addHeaderView(frame, null, false);
		addLoadingLayout(listHeader);
		return list;
	}

	@Override
	protected void onRefreshing() {
		if (getCurrentMode() != Mode.PULL_FROM_END) {
			listHeader.refreshing();
			listHeader.setVisibility(View.VISIBLE);
			// The header row now shows the refresh; the outer header goes away.
			setHeaderScroll(0);
			getRefreshableView().setSelection(0);
		}
	}

	@Override
	protected void onReset() {
		listHeader.setVisibility(View.GONE);
	}
}
