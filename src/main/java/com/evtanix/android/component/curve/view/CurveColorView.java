/*
 * A one-line strip that, while the chart cursor is shown, draws a filled background followed by
 * each item's name and value side by side in the item's color. The items come from a TextViewModel
 * supplied through the setter. onCursorVisible both toggles view visibility and gates drawing. The
 * paint and margins are created only in onFinishInflate, so measuring and drawing rely on the view
 * having been inflated.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;

import java.util.List;

import unnamed.CurveDataHelper;
import unnamed.CursorVisibleListener;
import unnamed.CurveItemData;
import unnamed.DensityUtil;
import unnamed.TextViewModel;
import com.evtanix.plat.android.R;

public class CurveColorView extends View implements CursorVisibleListener {
    private float topMargin; // 顶部空隙
    private float bottomMargin; // 底部空隙

    private int itemSpacing = 8; // 选项之间空隙，每种颜色对之间的空隙

    private TextViewModel textViewModel;
    private Paint paint;

    private boolean cursorVisible;
    private int lineHeight = 0;

    public CurveColorView(Context context) {
        super(context);
    }

    public CurveColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurveColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Resources res = getResources();
        // Only a third of the shared top margin is used; the integer pixel size is divided before
        // it is stored as a float.
        topMargin = res.getDimensionPixelSize(R.dimen.top_margin) / 3;
        bottomMargin = res.getDimensionPixelSize(R.dimen.bottom_margin);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(res.getDimensionPixelSize(R.dimen.curve_color_text_size) - DensityUtil.textSizeOffset);
        // One text line's height is the font's descent minus its ascent, for the text size set
        // just above.
        lineHeight = (int) (paint.descent() - paint.ascent());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is fixed at one text line plus both margins, while the width is whatever the
        // parent allowed.
        int lHeight = (int) (topMargin + lineHeight + bottomMargin);
        setMeasuredDimension(getMeasuredWidth(), lHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cursorVisible) {
            drawItems(canvas);
        }
    }

    /**
     * 在底部显示每条线对对应上的指标数据
     */
    private void drawItems(Canvas canvas) {
        List<CurveItemData> items = getListItem();
        if (items == null) {
            return;
        }

        int tx = itemSpacing;
        // The baseline sits one line height below the reduced top margin, so the text fits within
        // the measured height.
        int ty = (int) (lineHeight + topMargin);
        paint.setColor(ThemeManager.getColor(getContext(), R.color.curve_color_item_color));

        // The whole view is first filled with the item color, and the texts are then drawn over
        // it.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        float stxSize = paint.getTextSize();
        // 每一个指标each indicator
        for (CurveItemData ite : items) {
            String value = checkAndGetValue(ite.getName());
            String value2 = checkAndGetValue(ite.getValue());
            if (value == null && value2 == null) continue;

            // The width is measured before any shrinking, so the step to the next item still uses
            // the unshrunk width.
            float itemWidth = paint.measureText(value + value2);
            if (tx + itemWidth > getMeasuredWidth()) {
                // 超出宽度时缩小字号
                CurveDataHelper.fitTextSize(paint, " " + value + value2, getMeasuredWidth() - tx);
            }

            // 每对指标线两条线数据
            int color = ite.getValueColor();
            paint.setColor(color);
            canvas.drawText(value, tx, ty, paint);
            paint.setColor(color);
            canvas.drawText(value2, tx + paint.measureText(value), ty, paint);
            tx = (int) (tx + (itemSpacing + itemWidth));
        }
        // Restores the original text size so the next draw starts unshrunk.
        paint.setTextSize(stxSize);
    }

    public String checkAndGetValue(String v) {
        // Turns null into an empty string so concatenation and drawText never see null.
        return v == null ? "" : v;
    }

    public List<CurveItemData> getListItem() {
        return textViewModel != null ? textViewModel.getItems() : null;
    }

    public TextViewModel getTextViewModel() {
        return textViewModel;
    }

    public void setTextViewModel(TextViewModel textViewModel) {
        this.textViewModel = textViewModel;
    }

    @Override
    public void onCursorVisible(boolean visible) {
        cursorVisible = visible;
        if (visible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
    }
}
