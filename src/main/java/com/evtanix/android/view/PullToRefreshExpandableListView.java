package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import unnamed.PullRefreshListener;
import unnamed.RefreshListener;

/**
 * The app's pull-to-refresh list: pulling down asks the listener for newer items
 * ({@link RefreshListener#REFRESH_NEWER}), pulling up for older ones
 * ({@link RefreshListener#REFRESH_OLDER}). Subclasses create the list for their {@link #viewType}
 * and are usually their own listener.
 */
public abstract class PullToRefreshExpandableListView<T extends AbsListView> extends PullToRefreshAdapterViewBase<T>
		implements RefreshListener {

	/** Kind of list the subclass creates; from the constructor or the layout's "viewType" attribute. */
	protected int viewType;
	/** While false, pulling does nothing. */
	protected boolean pullEnabled = true;
	protected T listView;
	/** Holds the list; extra views (e.g. an empty view) can be added over it. */
	protected FrameLayout refreshableViewHolder;
	private RefreshListener refreshListener;

	public PullToRefreshExpandableListView(Context context) {
		this(context, null, 0);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		this(context, attrs, attrs == null ? 0 : attrs.getAttributeIntValue(null, "viewType", 0));
	}

	public PullToRefreshExpandableListView(Context context, int viewType) {
		this(context, null, viewType);
	}

	private PullToRefreshExpandableListView(Context context, AttributeSet attrs, int viewType) {
		super(context, attrs, true);
		this.viewType = viewType;
		initRefreshableView(context, attrs);
		listView = getRefreshableView();
		refreshableViewHolder = getRefreshableViewWrapper();
		setMode(Mode.BOTH);
		super.setOnRefreshListener(new PullRefreshListener() {
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				if (refreshListener != null) {
					refreshListener.onRefresh(REFRESH_NEWER);
				}
			}

			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				if (refreshListener != null) {
					refreshListener.onRefresh(REFRESH_OLDER);
				}
			}
		});
	}

	@Override
	public abstract T createRefreshableView(Context context, AttributeSet attrs);

	public void setOnRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public void setPullToRefreshEnabled(boolean enabled) {
		pullEnabled = enabled;
	}

	@Override
	protected boolean isPullToRefreshEnabled() {
		return pullEnabled && super.isPullToRefreshEnabled();
	}

	/** Ends a refresh that will get no answer. */
	public void resetHeader() {
		onRefreshComplete();
	}

	/** Text of the header's last-updated line; null shows none. */
	public String getLastRequstTime() {
		return null;
	}

	@Override
	protected void onReset() {
		super.onReset();
		getLoadingLayoutProxy().setLastUpdatedLabel(getLastRequstTime());
	}
}
