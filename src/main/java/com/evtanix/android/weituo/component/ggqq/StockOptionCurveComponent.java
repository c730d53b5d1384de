package com.evtanix.android.weituo.component.ggqq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.curve.view.CurveSurfaceView;

import unnamed.BehaviorReporter;
import unnamed.StockInfo;
import com.evtanix.plat.android.R;

/**
 * The intraday curve of the contract on the option order page, under a title line that opens and
 * closes it; it starts closed. While open, the curve of the contract set with setStockCode is
 * asked for on every request().
 */
public class StockOptionCurveComponent extends LinearLayout implements View.OnClickListener {

	private TextView titleView;
	private CurveSurfaceView curveView;
	private String stockCode;

	public StockOptionCurveComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.opt_curve_title);
		curveView = (CurveSurfaceView) findViewById(R.id.curveSurfaceView);
		titleView.setOnClickListener(this);
		curveView.setVisibility(GONE);
	}

	public boolean isCurveOpen() {
		return curveView.getVisibility() == VISIBLE;
	}

	/**
	 * Opens the curve, unless this component is hidden (no contract yet).
	 */
	public void showCurveViewIfComponentVisible() {
		if (getVisibility() == VISIBLE) {
			openCurve(true);
		}
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
		titleView.setText("分时走势 " + stockCode);
	}

	public void request() {
		if (isCurveOpen() && stockCode != null) {
			curveView.request(new StockInfo(stockCode, stockCode));
		}
	}

	/**
	 * The curve joins the curve controller while it is open and leaves it when closed.
	 */
	private void openCurve(boolean open) {
		curveView.setVisibility(open ? VISIBLE : GONE);
		if (open) {
			curveView.onForeground();
			request();
		} else {
			curveView.onBackground();
		}
	}

	@Override
	public void onClick(View v) {
		BehaviorReporter.reportText(isCurveOpen() ? "fenshishouqi" : "fenshizhangkai");
		openCurve(!isCurveOpen());
	}
}
