/*
 * Draws a fixed-height headline for one HeadLineData: the price in large text, the change and
 * change rate beside it on the same baseline, and below them a row of equal-width detail cells
 * with the label over the value. setFenShiHeadLineData is the one entry for new data. It repaints,
 * and when a navigation bar is registered it posts a runnable to that bar carrying
 * getZhangDieData's three strings. clearData goes through the same path with a fresh HeadLineData
 * that keeps only the stock info and page type. A colour of 0 falls back to the theme's dark text
 * colour, and other colours pass through HexinUtils.getTransformedColor.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.AnimationLabelNaviBar;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.CurveDataHelper;
import unnamed.HeadLineData;
import unnamed.NaviBarZhangDieRunnable;
import unnamed.StockInfo;

/**
 * Headline of a stock's intraday page: the price large, its change and change rate, and a row of
 * the day's fields. New prices are also handed to the title bar.
 */
public class FenShiHeadLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private HeadLineData data;
    private AnimationLabelNaviBar zhangDieListener;

    public FenShiHeadLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * postInvalidate and the bar's post both queue their work on the UI thread, so this can be
     * called from another thread. The bar gets an array built at this moment.
     */
    public void setFenShiHeadLineData(HeadLineData data) {
        this.data = data;
        if (zhangDieListener != null) {
            zhangDieListener.post(new NaviBarZhangDieRunnable(zhangDieListener, getZhangDieData()));
        }
        postInvalidate();
    }

    /**
     * Does nothing before the first data, because the stock info and page type are taken from the
     * current object.
     */
    public void clearData() {
        if (data != null) {
            setFenShiHeadLineData(new HeadLineData(data.getStockInfo(), data.getPageType()));
        }
    }

    public void setOnFenShiZhangDieChangeListener(AnimationLabelNaviBar bar) {
        this.zhangDieListener = bar;
    }

    /**
     * Price, change and change rate, or null before any data.
     */
    public String[] getZhangDieData() {
        return data == null ? null : new String[] {data.getPrice(), data.getChange(), data.getChangeRate()};
    }

    /**
     * The text shared to WeChat: name, code, price and change rate.
     */
    public String getWeiXinData() {
        if (data == null) {
            return null;
        }
        StockInfo stock = data.getStockInfo();
        // A missing stock info or field becomes empty text rather than the word null.
        String name = stock != null && stock.code != null ? stock.code : "";
        String code = stock != null && stock.type != null ? stock.type : "";
        return name + "(" + code + ") " + data.getPrice() + " " + data.getChangeRate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always 86 dp whatever the spec asks, and width follows the parent; at density
        // 3 the height is 258 px.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (86 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int priceColor = data.getPriceColor() != 0 ? HexinUtils.getTransformedColor(data.getPriceColor(), getContext())
                : textColor;
        float x = 10 * density;
        paint.setTextSize(30 * density);
        paint.setColor(priceColor);
        // Ascent is negative, so subtracting it puts the top of the price text at 10 dp.
        float y = 10 * density - paint.ascent();
        canvas.drawText(data.getPrice(), x, y, paint);
        // The change text starts 12 dp after the measured price width and shares the price's
        // baseline.
        float next = x + paint.measureText(data.getPrice()) + 12 * density;
        paint.setTextSize(14 * density);
        canvas.drawText(data.getChange() + "  " + data.getChangeRate(), next, y, paint);
        paint.setTextSize(12 * density);
        // Cells share the width inside 10 dp margins on both sides; 4 fields on a 1080 px screen
        // at density 3 give (1080 - 60) / 4 = 255 px per cell.
        float cell = (getWidth() - 2 * x) / data.getDetailCount();
        float rowY = 56 * density - paint.ascent();
        // Values sit one 12 dp text line (descent minus ascent) below the labels.
        float valueY = rowY + paint.descent() - paint.ascent();
        for (int i = 0; i < data.getDetailCount(); i++) {
            paint.setColor(textColor);
            canvas.drawText(data.getDetailLabel(i), x + i * cell, rowY, paint);
            paint.setColor(data.getDetailColor(i) != 0 ? HexinUtils.getTransformedColor(data.getDetailColor(i), getContext())
                    : textColor);
            // a long value (an index's turnover) is made smaller to fit its cell
            CurveDataHelper.fitTextSize(paint, data.getDetailValue(i), cell - 2 * density);
            canvas.drawText(data.getDetailValue(i), x + i * cell, valueY, paint);
            // fitTextSize may have shrunk the size, so it is restored before the next label is
            // drawn.
            paint.setTextSize(12 * density);
        }
    }
}
