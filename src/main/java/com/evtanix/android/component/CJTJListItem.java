package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CJTJListItemData;

/**
 * One row of the deal statistics: the label on the left, the value on the right and under them a
 * bar as long as the row's ratio, in the up colour for a positive ratio and the down colour for a
 * negative one.
 */
public class CJTJListItem extends View {

	private final CJTJListItemData data = new CJTJListItemData(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CJTJListItem(Context context) {
		this(context, null);
	}

	public CJTJListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);
	}

	public CJTJListItemData getData() {
		return data;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (paint.getTextSize() * 2.2f);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float baseline = paint.getTextSize();
		int color = data.getRatio() >= 0 ? data.getUpColor() : data.getDownColor();
		paint.setColor(0xff333333);
		if (data.getLabel() != null) {
			canvas.drawText(data.getLabel(), 0, baseline, paint);
		}
		if (data.getValue() != null) {
			paint.setColor(color);
			canvas.drawText(data.getValue(), getWidth() - paint.measureText(data.getValue()), baseline, paint);
		}
		paint.setColor(color);
		float barTop = baseline * 1.4f;
		canvas.drawRect(0, barTop, getWidth() * Math.min(1f, Math.abs(data.getRatio())), barTop + baseline / 2, paint);
	}
}
