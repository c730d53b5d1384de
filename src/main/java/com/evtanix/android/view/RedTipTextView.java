/*
 * Draws a small dot, 3dp in radius, just past the end of the text whenever the tip is set visible,
 * on top of the text.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * A text with a red dot at its top right corner that marks something new.
 */
public class RedTipTextView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only View.VISIBLE draws the dot. GONE and INVISIBLE both hide it.
     */
    private int redTipVisibility = View.GONE;

    public RedTipTextView(Context context) {
        super(context);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRedTipVisibility(int visibility) {
        redTipVisibility = visibility;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (redTipVisibility == View.VISIBLE) {
            float radius = 3 * getResources().getDisplayMetrics().density;
            paint.setColor(ThemeManager.getColor(getContext(), R.color.curve_up_color));
            // The dot starts where the text ends but is clamped to stay inside the view. With
            // padding 10, text 80px, width 200 and radius 6, this gives 90, so the centre is at
            // 96. With text 200px it gives 188, so the centre is at 194.
            float textRight = Math.min(getPaddingLeft() + getPaint().measureText(getText().toString()), getWidth() - 2 * radius);
            canvas.drawCircle(textRight + radius, radius + getPaddingTop(), radius, paint);
        }
    }
}
