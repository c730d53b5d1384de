/*
 * A one-line TextView that, after each layout and each text change, measures its text at falling
 * sizes and applies the largest size that fits the width inside the padding.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text view that shrinks its text until it fits its width.
 */
public class AutoAdaptContentTextView extends TextView {
    /**
     * Read once in the constructor; every fit starts again from this size, so the text grows back
     * when shorter text arrives.
     */
    private float maxTextSize;

    public AutoAdaptContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fit();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit();
    }

    private void fit() {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is 0, so nothing is measured.
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        float current = getTextSize();
        float size = maxTextSize;
        getPaint().setTextSize(size);
        // Steps down 1 pixel at a time and stops at 1, even if the text still does not fit.
        while (size > 1 && getPaint().measureText(getText().toString()) > available) {
            size -= 1;
            getPaint().setTextSize(size);
        }
        // The trial sizes only touch the paint, so it is restored before the real size is set.
        getPaint().setTextSize(current);
        // Skipping an equal size avoids another layout pass that would call fit again.
        if (size != current) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
