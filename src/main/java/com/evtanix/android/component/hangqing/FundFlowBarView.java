/*
 * Draws one row per board of a FundFlowDataModel and turns a tap into a row index. The row count
 * drives everything: onMeasure sizes the height from it, onDraw paints each row's name, bar and
 * amount, and onTouchEvent maps a tap's y back to a row. setFundFlowDataModel swaps the model and
 * triggers a new layout and a redraw.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.StockRequestInfo;
import unnamed.FundFlowDataModel;
import unnamed.FundFlowItemListener;

/**
 * Bars of the boards' net inflow: a row per board with its name, a bar scaled to the largest
 * absolute amount (red for an inflow, green for an outflow) and the amount. A tap on a row
 * reports the row's board to the item listener.
 */
public class FundFlowBarView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private FundFlowDataModel model;
	private FundFlowItemListener itemListener;

	public FundFlowBarView(Context context) {
		this(context, null);
	}

	public FundFlowBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The text size is 12 density-independent pixels, converted to pixels. At density 2 this
		// gives 24px, and the row height below scales with it.
		paint.setTextSize(12 * getResources().getDisplayMetrics().density);
	}

	public void setFundFlowDataModel(FundFlowDataModel model) {
		this.model = model;
		requestLayout();
		invalidate();
	}

	public FundFlowDataModel getFundFlowDataModel() {
		return model;
	}

	public void setFundFlowItemListener(FundFlowItemListener listener) {
		this.itemListener = listener;
	}

	private int getRowCount() {
		// There are zero rows without a model or when the model reports no valid data. Zero gives
		// a measured height of 0, skips drawing, and leaves touches to the default handling.
		return model != null && model.hasValidData() ? model.getData().rowCount : 0;
	}

	private float getRowHeight() {
		// A row is 1.8 times the text's line height. For example, ascent -24 and descent 6 give
		// 30px of text and a 54px row.
		return (paint.descent() - paint.ascent()) * 1.8f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width follows the parent's spec, but the height ignores heightMeasureSpec: it is
		// rows times row height, truncated to an int.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				(int) (getRowHeight() * getRowCount()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int rows = getRowCount();
		if (rows == 0) {
			return;
		}
		float max = model.getMaxAbsValue();
		float rowHeight = getRowHeight();
		// The label and amount columns are reserved by measuring sample texts, and the bar gets
		// what remains, clamped at 0 on narrow views.
		float labelWidth = paint.measureText("一二三四五 ");
		float valueWidth = paint.measureText("-0000.00万");
		float barWidth = Math.max(getWidth() - labelWidth - valueWidth, 0);
		int up = ThemeManager.getColor(getContext(), R.color.curve_up_color);
		int down = ThemeManager.getColor(getContext(), R.color.color_down);
		for (int i = 0; i < rows; i++) {
			float top = i * rowHeight;
			// The baseline centers the text in the row. With top 0, row 54, ascent -24 and descent
			// 6: 27 - (-18)/2 gives 36.
			float baseline = top + rowHeight / 2 - (paint.ascent() + paint.descent()) / 2;
			float value = model.getFloatValue(i);
			paint.setColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
			canvas.drawText(model.getData().getCellText(i, 55), 0, baseline, paint);
			paint.setColor(value >= 0 ? up : down);
			// The bar length is |value| / max of the bar width. With max 500, value -250 and width
			// 200, it is 100px in the down color; a max of 0 draws no bar.
			float length = max > 0 ? Math.abs(value) / max * barWidth : 0;
			// The bar fills the middle half of the row, from a quarter to three quarters of its
			// height.
			canvas.drawRect(labelWidth, top + rowHeight / 4, labelWidth + length, top + rowHeight * 3 / 4, paint);
			// The amount always starts after the full bar width, so the amounts line up whatever
			// the bar's length.
			canvas.drawText(model.getData().getCellText(i, 34391), labelWidth + barWidth, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getRowCount() == 0 || itemListener == null) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The y is divided by the row height and truncated: y 120 with 54px rows is row 2. A
			// tap below the last row yields no info and no callback.
			int row = (int) (event.getY() / getRowHeight());
			StockRequestInfo info = row < getRowCount() ? model.getItemInfo(row) : null;
			if (info != null) {
				itemListener.onItemSelected(row, info);
			}
		}
		// Every event is consumed once there are rows and a listener, which is what lets the
		// ACTION_UP reach this view.
		return true;
	}
}
