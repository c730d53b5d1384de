package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.CjtjDrawState;

/**
 * The head of the deal statistics: its title and, below, the subtitle, which is drawn in the up
 * colour when it starts with "+" and in the down colour when it starts with "-". A drag moves the
 * text.
 */
public class CJTJView extends View {

	private final CjtjDrawState state = new CjtjDrawState(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX;
	private float lastY;

	public CJTJView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = CjtjDrawState.getOffsetX(state);
		float y = CjtjDrawState.getOffsetY(state) + paint.getTextSize();
		String title = CjtjDrawState.getTitle(state);
		String subtitle = CjtjDrawState.getSubtitle(state);
		if (title != null) {
			paint.setColor(0xff333333);
			canvas.drawText(title, x, y, paint);
		}
		if (subtitle != null) {
			paint.setColor(subtitle.startsWith("-") ? CjtjDrawState.getColorNegative(state)
					: subtitle.startsWith("+") ? CjtjDrawState.getColorPositive(state) : 0xff333333);
			canvas.drawText(subtitle, x, y + paint.getTextSize() * 1.4f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			CjtjDrawState.addOffsetX(state, event.getX() - lastX);
			CjtjDrawState.addOffsetY(state, event.getY() - lastY);
			invalidate();
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
