package com.evtanix.android.view.chicang;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.android.view.AbstractScrollView;
import com.evtanix.android.view.HXCapitalScrollView;
import com.evtanix.plat.android.R;

import unnamed.FundScrollTopClickListener;

/**
 * The frame of a capital page: a scroll view (captial_scroll_view) with the page's content and a
 * button (captial_scroll_top) that scrolls back to the top, shown once the anchor view (the page's
 * list) has scrolled out of sight at the top.
 */
public class MytradeCaptialFundFrameLayout extends FrameLayout {

	public AbstractScrollView scrollView;
	protected View scrollTopButton;

	public MytradeCaptialFundFrameLayout(Context context) {
		super(context);
	}

	public MytradeCaptialFundFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		scrollView = (AbstractScrollView) findViewById(R.id.captial_scroll_view);
		scrollTopButton = findViewById(R.id.captial_scroll_top);
		scrollTopButton.setOnClickListener(new FundScrollTopClickListener(this));
		if (scrollView instanceof HXCapitalScrollView) {
			((HXCapitalScrollView) scrollView).setPinnedViews(findViewById(R.id.captial_fund_list), scrollTopButton);
		}
	}
}
