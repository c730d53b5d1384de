/*
 * A frame holding the trade view found by id, with a lazily inflated top view laid over it across
 * the top and centred horizontally. onFinishInflate sets the background, finds the child and adds
 * the top view, which starts invisible and has click listeners for its two tabs. showTopView
 * switches its visibility. When showing, it selects the chicang tab if the trade view's list state
 * is 0 and the chedan tab otherwise.
 */
package com.evtanix.android.weituo.component.ggqq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evtanix.android.theme.ThemeManager;

import unnamed.ChedanClickListener;
import unnamed.ChicangClickListener;
import com.evtanix.plat.android.R;

public class StockOptionTransFrameLayout extends FrameLayout {
	private StockOptionTransaction transaction;
	private StockOptionCCTopView topView;

	/**
	 * Static accessors for code outside the class that holds a layout instance.
	 */
	public static StockOptionCCTopView getTopView(StockOptionTransFrameLayout layout) {
		return layout.topView;
	}

	public static StockOptionTransaction getTransaction(StockOptionTransFrameLayout layout) {
		return layout.transaction;
	}

	public StockOptionTransFrameLayout(Context context) {
		super(context);
	}

	public StockOptionTransFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StockOptionTransFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.new_empty_bg_color));
		transaction = (StockOptionTransaction) findViewById(R.id.trans_frame_layout);
		addView(ensureTopView(), createLayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private FrameLayout.LayoutParams createLayoutParams(int width, int height) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				width, height);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		return layoutParams;
	}
	/**
	 * Inflated once without a parent and then reused; its layout params come from the addView call
	 * in onFinishInflate.
	 */
	private StockOptionCCTopView ensureTopView() {
		if (topView != null) {
			return topView;
		}

		LayoutInflater inflater = LayoutInflater.from(getContext());
		topView = (StockOptionCCTopView) inflater.inflate(R.layout.stock_option_ccview_topview, null);
		topView.bringToFront();
		topView.setVisibility(INVISIBLE);
		topView.setClickListenerForChedan(new ChedanClickListener(this));
		topView.setClickListenerForChicang(new ChicangClickListener(this));

		return topView;
	}

	private int visibilityOf(boolean visible) {
		return visible ? VISIBLE : INVISIBLE;
	}

	/**
	 * Does nothing before the top view exists; hiding uses INVISIBLE, so the view keeps its place
	 * in the frame.
	 */
	public void  showTopView( boolean show, int action) {
		int visibility = visibilityOf(show);
		
		if (topView != null) {
			topView.setVisibility(visibility);
			if (visibility == VISIBLE) {
				// Reading the list state requires onFinishInflate to have found the trade child.
				if(transaction.getListState()==0){
					topView.onChicangTxClick();
				}else{
					topView.onChedanTxClick();
				}
			}
		}	
	}
}
