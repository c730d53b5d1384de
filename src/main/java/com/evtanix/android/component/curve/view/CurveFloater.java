/*
 * Draws a rounded box of item values next to the parent chart's plotting area, as reported by its
 * scale manager. anchorType picks both the text model and the layout. Types 0 and 2 stack
 * side-model values vertically, either beside the area's left edge or inside its right edge. Type
 * 1 puts cursor-model values in one row just below the area, centered on the cursor. drawFloater
 * calls computePosition, which sets width and height, so the box size it draws comes from that
 * call. The parent must be a CurveUnit.
 */
package com.evtanix.android.component.curve.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import java.util.List;

import unnamed.ChartComponent;
import unnamed.CurveDataProvider;
import unnamed.CurveItemData;
import unnamed.CurveUnit;
import unnamed.CursorComponent;
import unnamed.TextViewModel;

public class CurveFloater extends ChartComponent {

    /**
     * 圆角的X半径
     */
    private int cornerX;
    /**
     * 圆角的Y半径
     */
    private int cornerY;
    /**
     * floater区域的本地坐标范围
     */
    private RectF bounds;
    /**
     * 是否显示边框。
     */
    private boolean bordered = true;
    /**
     * 文字居左显示？
     */
    private FloaterAlign align = FloaterAlign.LEFT;

    /**
     * 浮层的类型：0、2 为竖排显示在绘制区两侧，1 为横排显示在绘制区下方、以游标X坐标居中
     */
    private int anchorType = 0;
    /**
     * 浮层是否显示
     */
    private boolean visible = false;

    public CurveFloater(int anchorType) {
        this.anchorType = anchorType;
        // The text size is a fixed 15 pixels and does not depend on density.
        paint.setTextSize(15);
        paint.setAntiAlias(true);
    }

    @Override
    protected void draw(int offsetX, int offsetY, Canvas canvas) {
        super.draw(offsetX, offsetY, canvas);
    }

    /**
     * 画浮层。
     *
     * @param canvas     最终显示的canvas
     * @param cursorX    游标X坐标
     * @param cursorY    游标Y坐标
     * @param bgColor    背景颜色
     * @param borderColor 边框颜色
     */
    public void drawFloater(Canvas canvas, float cursorX, float cursorY, int bgColor, int borderColor) {
        if (cursorX <= 0 || cursorY <= 0)
            return;
        float[] position = computePosition(cursorX, cursorY);
        List<CurveItemData> items = getItems();
        if (position == null || items == null)
            return;
        // restore() needs an earlier save() on this canvas; the new save() leaves one level for
        // the caller. Translating moves the origin to the computed position, so the box is drawn
        // in local coordinates.
        canvas.restore();
        canvas.save();
        canvas.translate(position[0], position[1]);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        // The background covers the size computed by computeLayout, plus 2 extra pixels of height.
        updateBounds(0, 0, width, height + 2);
        canvas.drawRoundRect(bounds, cornerX, cornerY, paint);
        float offset = 1;
        for (int i = 0, count = items.size(); i < count; i++) {
            CurveItemData item = items.get(i);
            String value = item.getValue();
            if (value != null) {
                paint.setColor(item.getValueColor());
                // In row mode every value shares one baseline. The x position advances by the
                // width of the value with a space on each side, which matches how computeLayout
                // measured the total width.
                if (anchorType == 1) {
                    float nextOffset = offset + paint.measureText(" " + value + " ");
                    canvas.drawText(value, offset, getTextHeight(), paint);
                    offset = nextOffset;
                } else {
                    // Types 0 and 2 stack the values, one text height per row.
                    offset += getTextHeight();
                    canvas.drawText(value, 1, offset, paint);
                }
            }

        }

        if (bordered) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            // Pulls the outline half a pixel inward so the stroke stays within the filled box.
            bounds.inset(0.5f, 0.5f);
            canvas.drawRoundRect(bounds, cornerX, cornerY, paint);
        }
    }

    public List<CurveItemData> getItems() {
        // Types other than 0, 1 and 2 get no model, so computeLayout returns null and nothing is
        // drawn.
        TextViewModel model = getModel(anchorType);
        return model != null ? model.getItems() : null;
    }

    /**
     * 计算浮层显示位置
     */
    public float[] computePosition(float cursorX, float cursorY) {

        CurveUnit cv = getCurveView();
        float[] computed = null;
        if (cv != null) {
            CursorComponent cm = cv.getScaleManager();
            // The scale manager's left, top, width and height describe the plotting area that the
            // floater is clamped against.
            computed = computeLayout(anchorType, cm.left, cm.top, cm.width, cm.height, cursorX, cursorY);
        }
        return computed;
    }

    /**
     * 计算浮层显示位置。
     *
     * @param type      浮层定位，取值 0、1、2，见 {@link #anchorType}
     * @param grapLeft  绘制区域左位置全局坐标
     * @param grapTop   绘制区域顶位置全局坐标
     * @param grapWidth 绘制区域总宽度
     * @param grapHeight 绘制区域总高度
     * @param cursorX   游标X坐标
     * @param cursorY   游标Y坐标
     * @see #align
     */
    private float[] computeLayout(int type, int grapLeft, int grapTop, int grapWidth, int grapHeight, float cursorX, float cursorY) {

        float[] computed = null;
        List<CurveItemData> items = getItems();
        if (items == null)
            return null;
        computed = new float[2];

        switch (type) {
            case 1: {

                float maxItemHeight = getTextHeight();
                float totalWidth = 0;
                // The measured string mirrors the row drawing, " value " per item, so totalWidth
                // matches what drawFloater lays out.
                StringBuilder builder = new StringBuilder();
                for (CurveItemData item : items) {
                    String value = item.getValue();
                    if (value != null) {
                        String totV = " " + value;
                        builder.append(totV);
                        builder.append(" ");
                    }
                }

                totalWidth = paint.measureText(builder.toString());

                float desY = grapTop + grapHeight;
                // Centers the row on the cursor, then clamps it inside the area. For example,
                // cursorX 100 and width 80 give desX 60; with grapLeft 70 it moves to 70.
                float desX = cursorX - totalWidth / 2;
                if (desX <= grapLeft) {
                    desX = grapLeft;
                } else if (desX + totalWidth >= grapLeft + grapWidth) {
                    desX = grapLeft + grapWidth - totalWidth;
                }
                computed[0] = desX;
                computed[1] = desY;
                Log.i("floater", "cursorX=" + cursorX + "desX=" + desX + ", desY=" + desY + ", textWidth=" + totalWidth + ", graphWidth=" + grapWidth);

                width = (int) totalWidth + 2;
                height = (int) maxItemHeight + 2;
                break;
            }
            case 0:
            case 2: {
                // The height starts at 2 for padding and grows by one text height per non-null
                // value.
                float totalHeight = 2f;
                float totalWidth = 0;
                for (CurveItemData item : items) {
                    String value = item.getValue();
                    if (value != null) {
                        totalWidth = Math.max(totalWidth, paint.measureText(value));
                        totalHeight += getTextHeight();
                    }
                }
                float desX = 0, desY = 0;

                if (type == 0) {
                    if (align == FloaterAlign.LEFT) {
                        // LEFT puts the box's right edge on the area's left edge, but never left
                        // of x 0.
                        desX = Math.max(grapLeft - totalWidth, 0);
                    } else if (align == FloaterAlign.RIGHT) {
                        desX = grapLeft;
                    }
                } else if (type == 2) {

                    // Type 2 sits inside the area's right edge with a 2-pixel gap.
                    desX = grapLeft + grapWidth - totalWidth - 2;
                }
                // Centers the box vertically on the cursor, then clamps it inside the area. For
                // example, cursorY 50 and height 40 give 30; with grapTop 40 it moves to 40.
                desY = cursorY - totalHeight / 2;

                if (desY <= grapTop) {
                    desY = grapTop;
                } else if (desY + totalHeight > grapTop + grapHeight) {
                    desY = grapTop + grapHeight - totalHeight;
                }

                computed[0] = desX;
                computed[1] = desY;
                // The width and height fields written here are what drawFloater uses for its
                // background, with 2 pixels added each way.
                width = (int) totalWidth + 2;
                height = (int) totalHeight + 2;

                break;
            }
        }
        return computed;
    }

    private CurveUnit getCurveView() {
        // A parent that is not a CurveUnit makes this cast throw.
        return (CurveUnit) getParent();
    }

    private TextViewModel getModel(int type) {
        CurveUnit cv = (CurveUnit) getParent();
        CurveDataProvider provider = cv.getDataProvider();
        if (provider != null) {
            switch (type) {
                case 0:
                case 2:
                    return provider.getSideTextModel();
                case 1:
                    return provider.getCursorTextModel();
            }
        }
        return null;
    }

    /**
     * 根据传入的范围更新本地的区域坐标；
     */
    private void updateBounds(float left, float top, float right, float bottom) {
        // Reuses one RectF once it exists, so repeated draws do not allocate a new one.
        if (bounds == null) {
            bounds = new RectF(left, top, right, bottom);
        } else {
            bounds.set(left, top, right, bottom);
        }
    }

    /**
     * 浮层定位类型，取值见 {@link #anchorType}
     */
    public int getAnchorType() {
        return anchorType;
    }

    /**
     * 浮层定位类型，取值见 {@link #anchorType}
     */
    public void setAnchorType(int anchorType) {
        this.anchorType = anchorType;
    }

    public void setAlign(FloaterAlign align) {
        this.align = align;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 浮层显示位置
     */
    public enum FloaterAlign {
        /**
         * 浮层在绘制区左边界的左侧
         */
        LEFT,
        /**
         * 浮层在绘制区左边界的右侧
         */
        RIGHT
    }
}
