/*
 * Draws an on/off switch from three themed bitmaps: an on background, an off background and a
 * slider, all stretched to the view size once layout is known. Touch handling updates currentX
 * while dragging, and settle decides the final state on release, either by a tap toggle or by
 * which half the finger ended in. onDraw picks the background and label from currentX and places
 * the slider from the touch or checked state. Every draw and touch path first checks isReady, so
 * nothing happens after clear or while a bitmap is missing or recycled. The change listener runs
 * after each release and after each setChecked call.
 */
package com.evtanix.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.cache.BitmapCacheManager;

import unnamed.OnSwitchChangedListener;
import unnamed.StyleAttrs;
import com.evtanix.plat.android.R;

public class HXSwitchButton extends View implements View.OnTouchListener {

    // background and slider images
    private Bitmap onBackground;
    /**
     * Recorded in onLayout and reused by initTheme, so reloading the theme scales to the last
     * measured size.
     */
    private Bitmap offBackground;
    private Bitmap slider;

    // this switch button's width and height;
    private int viewWidth;
    private int viewHeight;

    // the x coordinate where the touch started
    private float downX;

    // the current x coordinate of the touch event
    private float currentX;

    // whether the switch is touching
    private boolean touching = false;

    // whether the switch is checked
    private boolean checked = false;

    // on state text
    private String onText = "";

    // off state text
    private String offText = "";

    // text color
    private int textColor = 0xFF000000;

    // text size
    private float textSize = 12;

    // listener for switch state changed event
    private OnSwitchChangedListener onChangedListener;

    /**
     * Set by clear and never reset, so isReady stays false from then on.
     */
    private boolean destroyed = false;

    /**
     * Constructor for java
     */
    public HXSwitchButton(Context context) {
        super(context);
        // A switch built in code keeps the default texts, colour and size; only the XML
        // constructor reads attributes.
        init();
    }


    /**
     * Constructor for layout xml
     */
    public HXSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute indices as read here: 0 is on text, 1 is off text, 2 is text colour, 3 is text
        // size and 4 is initial checked state.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.HXSwitchButton);
        // get the text size
        textSize = typedArray.getDimension(3, 12);
        // get the text color
        textColor = typedArray.getColor(2, 0xFF000000);
        // getString returns null for an attribute that is absent; onDraw skips drawing a null
        // label.
        onText = typedArray.getString(0);
        offText = typedArray.getString(1);
        checked = typedArray.getBoolean(4, false);
        // The TypedArray is recycled once all values are copied into fields.
        typedArray.recycle();

        init();
    }


    /**
     * 代码初始化开关
     */
    public void init() {
        // Bitmaps come at their resource size, resolved through the theme; onLayout scales them to
        // the view.
        onBackground =
                BitmapCacheManager.getInstance().getBitmap(getContext(),
                        ThemeManager.getDrawableRes(getContext(), R.drawable.switch_background_on));
        offBackground =
                BitmapCacheManager.getInstance().getBitmap(getContext(),
                        ThemeManager.getDrawableRes(getContext(), R.drawable.switch_background_off));
        slider =
                BitmapCacheManager.getInstance().getBitmap(getContext(),
                        ThemeManager.getDrawableRes(getContext(), R.drawable.switch_btn_drag));
        // The view handles its own touches through onTouch instead of onTouchEvent.
        setOnTouchListener(this);
    }
    
    /**
     * 切换皮肤后重新初始化皮肤
     */
    public void initTheme(){
        // The current bitmaps are recycled before loading themed replacements, which are then
        // scaled to the stored viewWidth and viewHeight.
        onBackground.recycle();
        offBackground.recycle();
        slider.recycle();
        onBackground =
                BitmapCacheManager.getInstance().getBitmap(getContext(),
                        ThemeManager.getDrawableRes(getContext(), R.drawable.switch_background_on));
        offBackground =
                BitmapCacheManager.getInstance().getBitmap(getContext(),
                        ThemeManager.getDrawableRes(getContext(), R.drawable.switch_background_off));
        slider =
                BitmapCacheManager.getInstance().getBitmap(getContext(),
                        ThemeManager.getDrawableRes(getContext(), R.drawable.switch_btn_drag));
        onBackground = scaleBitmap(onBackground, viewWidth, viewHeight, false);
        offBackground = scaleBitmap(offBackground, viewWidth, viewHeight, false);
        slider = scaleBitmap(slider, viewWidth, viewHeight, true);
        invalidate();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // scale bitmaps when width and height got.
        if (!isReady()) {
            // Scaling needs all three bitmaps; once cleared, layout leaves them untouched.
            return;
        }

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Each layout pass scales the current bitmaps again to the measured size.
        onBackground = scaleBitmap(onBackground, viewWidth, viewHeight, false);
        offBackground = scaleBitmap(offBackground, viewWidth, viewHeight, false);
        slider = scaleBitmap(slider, viewWidth, viewHeight, true);
        if (checked && !touching) {
            // A checked switch not being dragged starts with currentX at the right edge, so onDraw
            // picks the on background.
            currentX = onBackground.getWidth();
        }
    }


    /**
     * Scale bitmap.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight, boolean fitByHeight) {
        // Backgrounds stretch to the full size, while the slider keeps its aspect by using the
        // height factor for both axes. A 40x40 slider in a 120x30 view scales by 0.75 to 30x30,
        // and an 80x40 background scales by 1.5 and 0.75 to 120x30.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleHeight = ((float) newHeight) / height;
        float scaleWidth;
        if (fitByHeight) {
            scaleWidth = scaleHeight;
        } else {
            scaleWidth = ((float) newWidth) / width;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        try {
            // If createBitmap throws, the exception is printed and the unscaled source bitmap is
            // returned.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // if not ready to draw. return.
        if (!isReady()) {
            return;
        }
        Matrix matrix = new Matrix();
        Paint paint = new Paint();

        // The left half of the background shows the off state; with a 120 px background, currentX
        // below 60 draws off.
        if (currentX < onBackground.getWidth() / 2) {
            canvas.drawBitmap(offBackground, matrix, paint);
            if (offText != null) {
                Paint pp = new Paint();
                pp.setTextAlign(Paint.Align.LEFT);
                pp.setColor(textColor);
                pp.setTextSize(textSize);
                float tw = measureTextWidth(pp, offText);
                float fh = fontHeight(pp);
                // Off text is centred in the space right of the slider: with background 120,
                // slider 30 and text 40, x = 30 + (120 - 30 - 40) / 2 = 55.
                float x = slider.getWidth() + (onBackground.getWidth() - slider.getWidth() - tw) / 2;
                // The baseline sits half the text height (descent minus top) below the vertical
                // centre, then moves up by the descent, which centres the glyphs.
                float y = onBackground.getHeight() / 2 + fh / 2 - pp.getFontMetrics().descent;
                canvas.drawText(offText, x, y, pp);
            }
        } else {
            canvas.drawBitmap(onBackground, matrix, paint);
            if (onText != null) {
                Paint pp = new Paint();
                pp.setTextAlign(Paint.Align.LEFT);
                pp.setColor(textColor);
                pp.setTextSize(textSize);
                float tw = measureTextWidth(pp, onText);
                float fh = fontHeight(pp);
                // On text is centred in the space left of the slider; with the same sizes, x =
                // (120 - 30 - 40) / 2 = 25.
                float x = (onBackground.getWidth() - slider.getWidth() - tw) / 2;
                float y = onBackground.getHeight() / 2 + fh / 2 - pp.getFontMetrics().descent;
                canvas.drawText(onText, x, y, pp);
            }
        }

        float left = 0f;
        // draw slider
        if (touching) {
            // While dragging, the slider centre follows the finger, pinned to the right edge once
            // the finger passes the background width.
            if (currentX >= onBackground.getWidth()) {
                left = onBackground.getWidth() - slider.getWidth() / 2;
            } else {
                left = currentX - slider.getWidth() / 2;
            }
        } else if (checked) {
            // At rest a checked switch puts the slider flush right, and an unchecked one leaves it
            // at 0.
            left = onBackground.getWidth() - slider.getWidth();
        }

        // Keeps the slider inside the background: a finger at x 10 with a 30 px slider gives -5,
        // which becomes 0.
        if (left < 0) {
            left = 0;
        } else if (left > onBackground.getWidth() - slider.getWidth()) {
            left = onBackground.getWidth() - slider.getWidth();
        }
        canvas.drawBitmap(slider, left, 0f, paint);
    }


    private float measureTextWidth(Paint paint, String str) {
        return paint.measureText(str);
    }


    private float fontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height from the top of the tallest glyph to the descent line, used to centre the labels
        // vertically.
        return fm.descent - fm.top;
    }



    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isReady()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Moves only update the position; the checked state is not decided until
                    // release.
                    currentX = event.getX();
                    break;

                case MotionEvent.ACTION_DOWN:
                    // A touch-down outside the background bitmap returns false, so the rest of
                    // that gesture is not delivered here.
                    if (event.getX() > offBackground.getWidth()) {
                        return false;
                    }
                    if (event.getY() > offBackground.getHeight()) {
                        return false;
                    }
                    // downX is kept so settle can tell a tap from a drag.
                    touching = true;
                    currentX = event.getX();
                    downX = currentX;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Cancel is settled like a release, so an interrupted drag still ends in a
                    // definite state.
                    settle(event);
                    break;
            }
            invalidate();
        }

        // Every event except an out-of-bounds touch-down is consumed, including events that arrive
        // while the switch is not ready.
        return true;
    }


    private void settle(MotionEvent event) {
        touching = false;
        // A release within 1 px of the touch-down counts as a tap and flips the state whatever the
        // position.
        if (Math.abs(event.getX() - downX) <= 1.0) {
            // click
            checked = !checked;
            if (checked) {
                // The rest position is the background width minus half the slider, which is still
                // beyond the midpoint so onDraw shows the on side.
                currentX = onBackground.getWidth() - slider.getWidth() / 2.0f;
            } else {
                currentX = 0f;
            }
        } else {
            // After a drag the final x decides: with a 120 px background, releasing at 60 or more
            // turns it on.
            if (event.getX() >= onBackground.getWidth() / 2) {
                checked = true;
                currentX = onBackground.getWidth() - slider.getWidth() / 2.0f;
            } else {
                checked = false;
                currentX = 0f;
            }
        }

        // The listener fires on every release, even when the state did not change.
        if (onChangedListener != null) {
            onChangedListener.onChanged(this, checked);
        }
    }


    /**
     * Set the listener for switch state changed event
     * 
     * @param listener
     */
    public void setOnChangedListener(OnSwitchChangedListener listener) {
        onChangedListener = listener;
    }


    /**
     * Audo change switch state
     * 
     * @param checked
     */
    public void setChecked(boolean checked) {
        if (checked && offBackground != null) {
            // currentX at the full background width selects the on side; the slider position
            // itself comes from the checked flag.
            currentX = offBackground.getWidth();
        } else {
            currentX = 0.0f;
        }
        this.checked = checked;
        // Programmatic changes notify the listener just as touches do.
        if (onChangedListener != null) {
            onChangedListener.onChanged(this, this.checked);
        }
        invalidate();
    }


    /**
     * Checks if the bitmaps have not been recycled.
     */
    private boolean isReady() {
        // Ready means not cleared and all three bitmaps present and not recycled.
        return (!destroyed)
                && !((onBackground == null || onBackground.isRecycled())
                        || (offBackground == null || offBackground.isRecycled()) || (slider == null
                        || slider.isRecycled()));
    }


    /**
     * Release bitmaps before destroy.
     */
    public void clear() {
        // The flag is set first so that draws and touches stop once the bitmaps are gone.
        destroyed = true;
        if (onBackground != null) {
            onBackground.recycle();
            onBackground = null;
        }
        if (offBackground != null) {
            offBackground.recycle();
            offBackground = null;
        }
        if (slider != null) {
            slider.recycle();
            slider = null;
        }
    }


    /**
     * Get the switch status
     */
    public boolean isChecked() {
        return checked;
    }


    /**
     * 获取文字颜色
     */
    public int getTextColor() {
        return textColor;
    }


    /**
     * 设置文字颜色
     * 
     * @param textColor
     *            the paint to set
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

}
