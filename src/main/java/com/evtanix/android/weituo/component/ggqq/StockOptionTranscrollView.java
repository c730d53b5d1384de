/*
 * A scroll view that opens the option curve on a pull-down gesture and shows or hides the parent
 * frame's top view. The down position is recorded in onInterceptTouchEvent and compared on release
 * in onTouchEvent. showTopView and dismissTopView forward to the parent frame only when the parent
 * is of that type. initViewTops stores the anchor view's top as the single entry of viewTops.
 */
package com.evtanix.android.weituo.component.ggqq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.view.AbstractScrollView;

import unnamed.BehaviorReporter;
import unnamed.DensityUtil;
import com.evtanix.plat.android.R;

public class StockOptionTranscrollView extends AbstractScrollView {
	public static final String TAG = "StockOptionTranscrollView";
	private View anchorView;
	private StockOptionCurveComponent curveComponent;
	private float touchDownY;
	
	public StockOptionTranscrollView(Context context) {
		super(context);
	}

	public StockOptionTranscrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public StockOptionTranscrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// curveView and viewTops are inherited from AbstractScrollView; curveView is set here and
		// viewTops in initViewTops.
		curveView = (CurveSurfaceView) findViewById(R.id.curveSurfaceView);
		anchorView = findViewById(R.id.anchor_view);
		curveComponent = (StockOptionCurveComponent) findViewById(R.id.opt_curve);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev){
		if(ev.getAction() ==MotionEvent.ACTION_DOWN)
		{
			// Recorded during interception so the start point is known even when a child takes the
			// down event and this view's onTouchEvent never sees it.
			touchDownY=ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_CANCEL
				|| ev.getAction() == MotionEvent.ACTION_UP) {
			// Opens the curve only when scrolled to the top, the finger moved down more than 40
			// density-scaled pixels and the curve is closed. Example: density 3 gives a 120-pixel
			// threshold, so a 150-pixel pull at scrollY 0 opens it.
			if (getScrollY() <= 0 && ev.getY() -touchDownY> 40 * DensityUtil.density && !curveComponent.isCurveOpen()) {
				BehaviorReporter.reportText("fenshizhangkai.huadong");
				curveComponent.showCurveViewIfComponentVisible();
			}
		}
		return super.onTouchEvent(ev);
	}
	
	private StockOptionTransFrameLayout getTransFrameLayout() {
		// Returns null when the parent is some other type, which makes both top view calls do
		// nothing.
		if (getParent() instanceof StockOptionTransFrameLayout) {
			return (StockOptionTransFrameLayout) getParent();
		}
		return null;
	}
	
	@Override
	public void showTopView(int action) {// 展开时，改变一次topview内容
		StockOptionTransFrameLayout transFrameLayout = getTransFrameLayout();
		if (null != transFrameLayout) {
			transFrameLayout.showTopView(true, action);
		}
	}

	@Override
	public void dismissTopView(int action) {
		StockOptionTransFrameLayout transFrameLayout = getTransFrameLayout();
		if (null != transFrameLayout) {
			transFrameLayout.showTopView(false, action);
		}
	}

	@Override
	public int[] initViewTops() {
		// The array is allocated once with one entry, and each call refreshes it with the anchor's
		// current top, so the anchor must have been found during inflation.
		if (null == viewTops) {// 有几个顶部view ，数组长度就为几
			int count = 1;
			viewTops = new int[count];
		}
		if (viewTops != null) {
			viewTops[0] = anchorView.getTop();
	
		}
		return viewTops;
	}
}
