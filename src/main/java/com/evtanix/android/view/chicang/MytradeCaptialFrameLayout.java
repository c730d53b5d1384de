package com.evtanix.android.view.chicang;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.view.HXCapitalScrollView;
import com.evtanix.plat.android.R;

import unnamed.ChiCangScrollTopClickListener;

/**
 * The frame of the capital page with the holdings table (stockListView): besides the scroll view
 * and the button back to the top, a copy of the table's header is pinned at the top once the
 * table's own header scrolls out of sight (it scrolls its columns with the table's rows).
 */
public class MytradeCaptialFrameLayout extends MytradeCaptialFundFrameLayout {

	protected ZCChiCangList stockListView;
	private DragableListViewItemExt topHeader;

	public MytradeCaptialFrameLayout(Context context) {
		super(context);
	}

	public MytradeCaptialFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		stockListView = (ZCChiCangList) findViewById(R.id.captial_stock_list);
		topHeader = (DragableListViewItemExt) findViewById(R.id.captial_top_header);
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
