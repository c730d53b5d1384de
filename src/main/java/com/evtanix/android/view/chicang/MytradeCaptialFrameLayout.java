package com.evtanix.android.view.chicang;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.view.AbstractScrollView;
import com.evtanix.android.view.HXCapitalScrollView;
import com.evtanix.plat.android.R;

import unnamed.ChiCangScrollTopClickListener;

/**
 * The frame of the capital page: a scroll view with the page's header views and the holdings
 * table (stockListView), a copy of the table's header pinned at the top once the table's own
 * header scrolls out of sight (it scrolls its columns with the table's rows), and a button that
 * scrolls back to the top.
 */
public class MytradeCaptialFrameLayout extends FrameLayout {

	public AbstractScrollView scrollView;
	protected ZCChiCangList stockListView;
	private DragableListViewItemExt topHeader;
	private View scrollTopButton;

	public MytradeCaptialFrameLayout(Context context) {
		super(context);
	}

	public MytradeCaptialFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		scrollView = (AbstractScrollView) findViewById(R.id.captial_scroll_view);
		stockListView = (ZCChiCangList) findViewById(R.id.captial_stock_list);
		topHeader = (DragableListViewItemExt) findViewById(R.id.captial_top_header);
		scrollTopButton = findViewById(R.id.captial_scroll_top);
		scrollTopButton.setOnClickListener(new ChiCangScrollTopClickListener(this));
		topHeader.setFontType(3);
		stockListView.addScrollableListItems(topHeader);
		if (scrollView instanceof HXCapitalScrollView) {
			((HXCapitalScrollView) scrollView).setPinnedViews(stockListView.header, topHeader, scrollTopButton);
		}
	}

	/**
	 * The pinned header shows the same column names as the table's.
	 */
	public void setTopHeaderValues(String[] values) {
		topHeader.setValues(values);
	}

	public void initTheme() {
		topHeader.initTheme();
	}

	/**
	 * Stops the pinned header following the table's columns (the page is going away).
	 */
	public void removeScrollableListItemListener() {
		stockListView.removeScrollableListItems(topHeader);
	}
}
