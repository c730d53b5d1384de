package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The scroll view of the capital pages: once the anchor (the holdings table's own header) scrolls
 * out of sight at the top, the pinned copy of that header is shown over the page, and the button
 * that scrolls back to the top with it; both hide again when the anchor comes back.
 */
public class HXCapitalScrollView extends AbstractScrollView {

	private View anchorView;
	private View[] pinnedViews;

	public HXCapitalScrollView(Context context) {
		super(context);
	}

	public HXCapitalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param anchor the view whose top decides, a descendant of this scroll view
	 * @param pinned the views shown while the anchor is scrolled past
	 */
	public void setPinnedViews(View anchor, View... pinned) {
		anchorView = anchor;
		pinnedViews = pinned;
	}

	@Override
	public int[] initViewTops() {
		if (anchorView == null) {
			return null;
		}
		int top = 0;
		for (View v = anchorView; v != null && v != this; v = (View) v.getParent()) {
			top += v.getTop();
		}
		return new int[] { top };
	}

	@Override
	public void showTopView(int action) {
		setPinnedVisibility(View.VISIBLE);
	}

	@Override
	public void dismissTopView(int action) {
		setPinnedVisibility(View.GONE);
	}

	/**
	 * A list inside this scroll view does not scroll itself: it takes the height of all its rows.
	 */
	public static void fitListHeight(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter == null) {
			return;
		}
		int width = View.MeasureSpec.makeMeasureSpec(list.getWidth() > 0 ? list.getWidth() : 0,
				list.getWidth() > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += row.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = list.getLayoutParams();
		params.height = height + list.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		list.setLayoutParams(params);
	}

	private void setPinnedVisibility(int visibility) {
		if (pinnedViews != null) {
			for (View v : pinnedViews) {
				if (v != null) {
					v.setVisibility(visibility);
				}
			}
		}
	}
}
