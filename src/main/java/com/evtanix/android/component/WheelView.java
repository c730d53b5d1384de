/*
 * Draws a five-row picker over a string list, keeping the chosen index and a pixel drag offset;
 * onTouchEvent moves the offset and steps the index, and on release a Scroller, played back by
 * computeScroll, brings the offset to zero.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import unnamed.StringList2;

/**
 * A wheel to choose one of a list of texts: the chosen one in the middle, its neighbours above and
 * below. Dragging turns the wheel item by item; on release it settles on the middle item, moved by
 * the interpolator.
 */
public class WheelView extends View {

	/**
	 * Rows drawn at once, from two above to two below the chosen one; it also sets the wanted
	 * height in onMeasure.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private StringList2 adapter;
	private int currentItem;
	private float textSize = 24;
	/** How far the items are dragged from their rest place, in pixels (down is positive). */
	private float offset;
	private float lastY;
	private Scroller scroller;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(StringList2 adapter) {
		this.adapter = adapter;
		setCurrentItem(currentItem);
	}

	public void setTextSize(float size) {
		textSize = size;
		requestLayout();
		invalidate();
	}

	/** Chooses the item, kept within the list. */
	public void setCurrentItem(int index) {
		int count = adapter != null ? adapter.getCount() : 0;
		// With no adapter or an empty list, count - 1 is -1, so the index clamps to 0.
		currentItem = Math.max(0, Math.min(index, count - 1));
		offset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		// A Scroller takes its interpolator only when it is built, so settles after this call use
		// the new one.
		scroller = new Scroller(getContext(), interpolator);
	}

	private int itemHeight() {
		// Twice the text size, cut to whole pixels: size 24 gives 48.
		return (int) (textSize * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		paint.setTextSize(textSize);
		// Places the baseline so the middle between ascent (negative) and descent sits at the
		// view's middle.
		float center = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			String text = adapter.getItem(currentItem + i);
			if (text != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				canvas.drawText(text, getWidth() / 2f, center + i * itemHeight() + offset, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = adapter != null ? adapter.getCount() : 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			int h = itemHeight();
			// Steps one row each time the offset passes half a row, so the text stays put on
			// screen: with h 48, offset 30 becomes the previous row with -18, which draws at 48 -
			// 18 = 30. At either end of the list there is no step, and the offset keeps growing.
			while (offset > h / 2f && currentItem > 0) {
				currentItem--;
				offset -= h;
			}
			while (offset < -h / 2f && currentItem < count - 1) {
				currentItem++;
				offset += h;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Casts truncate the offset, so 12.7 starts at 12 and moves by -12, ending at zero.
			scroller.startScroll(0, (int) offset, 0, (int) -offset);
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			offset = scroller.getCurrY();
			invalidate();
		}
	}
}
