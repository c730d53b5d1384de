package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The page indicator a pager's host draws over its pages: one dot per page (type 2) or the text
 * "current/count" (type 1), placed at the left (position 2), centre (1) or right (3) of the
 * canvas, on the line the caller has translated the canvas to.
 */
public class PageIndex {
    public static final int POSITION_CENTER = 1;
    public static final int POSITION_LEFT = 2;
    public static final int POSITION_RIGHT = 3;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_DOT = 2;

    private final float radius;
    private final float gap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position = POSITION_CENTER;
    private int type = TYPE_DOT;
    private int currentColor = Color.WHITE;
    private int defaultColor = Color.GRAY;
    private int count;
    private int currentIndex;

    public PageIndex(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
        paint.setTextSize(12 * density);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCurrentColor(int color) {
        currentColor = color;
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** Page shown; an index past the count wraps round. */
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /** Draws the indicator; nothing while there are no pages. */
    public void draw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        int current = currentIndex % count;
        String text = (current + 1) + "/" + count;
        float width = type == TYPE_TEXT ? paint.measureText(text) : count * 2 * radius + (count - 1) * gap;
        float left = position == POSITION_LEFT ? gap : position == POSITION_RIGHT ? canvas.getWidth() - width - gap
                : (canvas.getWidth() - width) / 2;
        if (type == TYPE_TEXT) {
            paint.setColor(currentColor);
            canvas.drawText(text, left, 0, paint);
            return;
        }
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? currentColor : defaultColor);
            canvas.drawCircle(left + radius + i * (2 * radius + gap), 0, radius, paint);
        }
    }
}
