/*
 * Paints the labels of one chart axis from a CurveDataScale model. A horizontal scale draws a row
 * of text along the top, a vertical one draws a column of text at the right padding edge, and when
 * drawMode is 1 the model's bitmaps are stacked in equal cells instead. drawWithData has to run
 * before draw to load the model from the parent CurveUnit's curve data, either as time labels, as
 * a full update or as the value range. Text labels are parsed as numbers and reformatted through
 * static CurveData and NumberFormatter calls. Drawing also writes the static CurveData price range
 * from the first and last labels, and that static state is visible to other instances.
 */
package com.evtanix.android.component.curve.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.evtanix.android.component.curve.CurveLineParser.EQCurveLineDesc;

import unnamed.CurveDataScale;
import unnamed.CurveData;
import unnamed.ValueRange;
import unnamed.CurveUnit;
import unnamed.ChartComponent;
import unnamed.Logger;
import unnamed.NumberFormatter;
import unnamed.CurveGraphModel;

public class CurveScale extends ChartComponent {

    public enum ScaleAlign {
        LEFT, RIGHT
    }

    public enum ScaleOrientation {
        HORIZONTAL, VERTICAL
    }

    /**
     * Number of label positions; it is also passed to the model as its scale count, which sets the
     * spacing between labels.
     */
    private int size;
    private boolean compact;
    private CurveDataScale model;
    private ScaleAlign align = ScaleAlign.LEFT;
    private Paint.Align textAlign = Paint.Align.RIGHT;
    private ScaleOrientation orientation = ScaleOrientation.HORIZONTAL;
    /**
     * Screen positions, not model indexes, whose labels are left out; checked by isHidden.
     */
    private int[] hiddenIndexes;
    /**
     * 1 draws the model's bitmaps; any other value draws text labels.
     */
    private int drawMode = 0;
    /**
     * Set to size only by the sized constructor, and drawScale returns when it is 0 or below, so a
     * scale made with the no-argument constructor draws nothing (its model is also null).
     */
    private int offset;
    private boolean multiLine;
    /**
     * Screen position to leave blank; -1 matches no position.
     */
    private int skipIndex = -1;
    /**
     * For a horizontal scale, true makes drawWithData do a full model update from both the curve
     * data and the graph model; false refreshes only the time labels.
     */
    private boolean clipToBounds = false;
    private boolean visible;

    public CurveScale() {
    }

    /**
     * isFloat turns on single-colour labels in the model; isRight marks the scale compact and sets
     * its model to show percentages rounded to 2 digits, flagged dirty.
     */
    public CurveScale(int size, ScaleOrientation orien, boolean isFloat, boolean isRight) {
        this.size = size;
        offset = size;
        orientation = orien;
        compact = isRight;
        model = new CurveDataScale();
        model.setScaleCount(size);
        model.setUseSingleColor(isFloat);
        if (isRight) {
            model.setRoundDigits(2);
            model.setDirty(true);
            model.setShowPercentage(true);
        }
        paint.setTextSize(14);
        paint.setAntiAlias(true);
    }

    /**
     * Both the parent's curve data and graphModel must be non-null, even for a vertical scale that
     * never reads graphModel; otherwise the model keeps its previous content.
     */
    public void drawWithData(CurveGraphModel graphModel) {
        CurveData cm = getChartModel();
        if (cm == null || graphModel == null) {
            return;
        }
        if (orientation == ScaleOrientation.HORIZONTAL) {
            if (clipToBounds) {
                model.updateModelData(cm, graphModel);
            } else {
                model.updateTimeLabels(cm);
            }
        } else if (orientation == ScaleOrientation.VERTICAL) {
            ValueRange range = cm.getValueRange();
            if (range != null && model != null) {
                model.setRange(range.getMax(), range.getMin(), range.getRef(), true);
            }
        }
    }

    public void setRange(ValueRange range) {
        if (range != null && model != null) {
            model.setRange(range.getMax(), range.getMin(), range.getRef(), true);
        }
    }

    /**
     * Returns curve data only when the parent is a CurveUnit, else null, which makes drawWithData
     * and the text branch of drawScale do nothing.
     */
    private CurveData getChartModel() {
        ChartComponent parent = getParent();
        if (parent != null && parent instanceof CurveUnit) {
            return ((CurveUnit) parent).getCurveObject();
        }
        return null;
    }

    /**
     * Left empty; this component paints through draw instead.
     */
    @Override
    protected void drawContent(int x1, int y1, Canvas canvas) {
    }

    /**
     * restore drops the translation left by an earlier draw before save opens a fresh state, so a
     * matching save must already exist on this canvas, from the caller or a previous draw; Canvas
     * throws when restore calls outnumber save calls.
     */
    public void draw(Canvas canvas) {
        canvas.restore();
        canvas.save();
        int tX = left;
        int tY = top;
        // After this translation every coordinate in drawScale is relative to the component's
        // top-left corner.
        canvas.translate(tX, tY);
        drawScale(canvas);
    }

    private void drawScale(Canvas canvas) {
        if (model == null) {
            Logger.debug("AM_CURVE", "CurveScale_paintScale model is null");
            return;
        }
        if (size <= 0 || offset <= 0) {
            return;
        }
        // Inner box after padding; fullWidth and fullHeight are its size.
        int pl = margin.paddingLeft;
        int pt = margin.paddingTop;
        int pr = width - margin.paddingRight;
        int pb = height - margin.paddingBottom;
        float fullWidth = pr - pl;
        float fullHeight = pb - pt;

        if (drawMode == 1) {
            int count = model.getDrawableCount();
            if (count > 0)
            {
                if (count > 1) {
                    // Splits the height into one equal cell per bitmap: a fullHeight of 120 with 3
                    // bitmaps gives 40-pixel cells.
                    fullHeight /= count;
                }
                for (int i = 0; i < count; i++) {
                    BitmapDrawable bd = (BitmapDrawable) model.getDrawable(i);
                    Bitmap bitmap = bd.getBitmap();
                    Bitmap scaled;
                    int scaleW, scaleH;
                    float times = 1;
                    // shrink the original bitmap in 10% steps until it fits the available cell or
                    // reaches 10%
                    do {
                        // Each pass scales the original bitmap, not the previous result. A 200x100
                        // bitmap in a 150x45 cell tries 180x90, 160x80 and so on, until 80x40 at a
                        // factor of 0.4 fits and is drawn.
                        times -= 0.1f;
                        scaleW = bitmap.getWidth();
                        scaleH = bitmap.getHeight();
                        Matrix matrix = new Matrix();
                        matrix.postScale(times, times); //长和宽放大缩小的比例
                        scaled = Bitmap.createBitmap(bitmap, 0, 0, scaleW, scaleH, matrix, false);
                    } while ((scaled.getWidth() >= fullWidth || scaled.getHeight() >= fullHeight) && times > 0.15f);
                    // Centres the bitmap across the full width and within its own cell, measured
                    // from the component origin: with 40-pixel cells, a 30-pixel-tall bitmap at i
                    // = 2 gets y = (40 - 30) / 2 + 80 = 85.
                    canvas.drawBitmap(scaled, (fullWidth - scaled.getWidth()) / 2, (fullHeight - scaled.getHeight()) / 2 + i
                            * fullHeight, paint);
                }
            }
        } else {
            int itemCount = model.getItemCount();
            if (itemCount > 0)
            {
                // Line height at the current text size; used to lift the baselines of the lower
                // vertical labels.
                float height = paint.descent() - paint.ascent();
                int startX = pl;
                // ascent is negative, so this baseline puts the top of the first line on the top
                // padding.
                int startY = (int) (pt - paint.ascent());
                // Gaps between labels are counted from the model's scale count, while the loops
                // run over its item count; innerSize2 is used to reverse the horizontal order.
                int innerSize1 = model.getScaleCount() - 1;
                int innerSize2 = itemCount - 1;
                float xStep = 0, yStep = 0;
                float hx = startX, vy = startY;
                CurveData chartData = getChartModel();
                if (chartData == null) {
                    return;
                }
                switch (orientation) {
                    case HORIZONTAL:
                        // With 3 scale positions across 300 pixels, xStep is 150, putting labels
                        // at 0, 150 and 300 from the left padding; a single item gets a step of 0.
                        xStep = (itemCount > 1) ? fullWidth / innerSize1 : 0;
                        for (int i = 0; i < itemCount; i++) {
                            if (i == skipIndex || isHidden(i)) {
                                continue;
                            }
                            // Screen position i shows model item innerSize2 - i, so with 3 items
                            // the leftmost label is item 2 and the rightmost is item 0. skipIndex
                            // and hiddenIndexes refer to screen positions.
                            int index = innerSize2 - i;
                            String position = null;
                            position = model.getItemText(index);
                            StringBuffer tempString = new StringBuffer();
                            EQCurveLineDesc lineDesc = model.getLineDesc();
                            // Numeric reformatting applies only to single-line scales with
                            // non-empty text and an enabled line description; the text must parse
                            // as a double, or parseDouble throws NumberFormatException.
                            if (!multiLine && position != null && !"".equals(position) && lineDesc != null && !lineDesc.isDisabled()) {
                                // Auto decimals follow the curve's price decimals, otherwise the
                                // line description fixes them; only the NumberFormatter call for
                                // values under 10000 uses this.
                                int decimals = lineDesc.isAutoDecimals() ? chartData.getPriceDecimals() : lineDesc.getDecimals();
                                float scale = 1;
                                double temp = Double.parseDouble(position);
                                // A scale other than 1 divides both the label value and the price
                                // range, e.g. text 250000 with scale 100 becomes 2500.
                                if (lineDesc.getScale() != 1) {
                                    temp /= lineDesc.getScale();
                                    scale = lineDesc.getScale();
                                }
                                // The static price range is set from model items 0 and last only
                                // at screen position 0, so it is not updated in a pass where that
                                // position is skipped or hidden.
                                if (i == 0) {
                                    CurveData.setPriceRange(Double.parseDouble(model.getItemText(0)) / scale, Double.parseDouble(model
                                            .getItemText(itemCount - 1)) / scale);
                                }
                                CurveData.formatValue(temp, tempString);
                                // When the static unit flag is 1, NumberFormatter writes into the
                                // same buffer with 0 decimals from 10000 upward and the chosen
                                // decimals below that.
                                if (CurveData.unitFlag == 1L) {
                                    if (temp >= 10000) {
                                        NumberFormatter.format(temp, 0, true, tempString);
                                    } else {
                                        NumberFormatter.format(temp, decimals, true, tempString);
                                    }
                                }
                                position = tempString.toString();
                            }
                            if (position == null) {
                                continue;
                            }
                            int color = model.getItemValue(index);
                            paint.setColor(color);
                            hx = startX + i * xStep;
                            // Edge labels are aligned inward so they stay inside the width: the
                            // first starts at its x, the one at the last scale position ends at
                            // its x, and the rest are centred.
                            if (i == 0) {
                                paint.setTextAlign(Paint.Align.LEFT);
                            } else if (i == innerSize1) {
                                paint.setTextAlign(Paint.Align.RIGHT);
                            } else {
                                paint.setTextAlign(Paint.Align.CENTER);
                            }
                            canvas.drawText(position, hx, vy, paint);
                        }
                        break;
                    case VERTICAL:
                        // Every vertical label shares one x, the right padding edge, and the
                        // alignment set through setTextAlign decides which side of it the text
                        // falls on.
                        yStep = (itemCount > 1) ? fullHeight / innerSize1 : 0;
                        float vx = pr;
                        paint.setTextAlign(textAlign);
                        for (int i = 0; i < itemCount; i++) {
                            if (i == skipIndex || isHidden(i)) {
                                continue;
                            }
                            String position = model.getItemText(i);
                            StringBuffer tempString = new StringBuffer();
                            // Only plain value scales are parsed and reformatted; relative or
                            // percentage text, turned on by the isRight constructor flag or
                            // setMultiLine(true), is drawn as the model gives it.
                            if (!model.isShowRelative() && !model.isShowPercentage()) {
                                double temp = Double.parseDouble(position);
                                // Sets the static price range from the first and last items at
                                // every drawn position, without the line-description scale used in
                                // the horizontal case.
                                CurveData.setPriceRange(Double.parseDouble(model.getItemText(0)), Double.parseDouble(model
                                        .getItemText(itemCount - 1)));
                                CurveData.formatValue(temp, tempString);
                                if (CurveData.unitFlag == 1L) {
                                    if (temp >= 10000) {
                                        NumberFormatter.format(temp, 0, true, tempString);
                                    } else {
                                        NumberFormatter.format(temp, model.getDecimals(), true, tempString);
                                    }
                                }
                                position = tempString.toString();
                                if (position == null) {
                                    continue;
                                }
                            }
                            int color = model.getItemValue(i);
                            paint.setColor(color);
                            vy = startY + i * yStep;
                            // Baselines are nudged so text stays inside the box and middle labels
                            // centre on their tick. With ascent -12, descent 4 (height 16), top
                            // padding 0, fullHeight 200 and 3 positions: i = 0 sits at 12; i = 1
                            // at 112 - 8 = 104, with text spanning 92 to 108; i = 2 at 212 - 16 =
                            // 196, its bottom at 200.
                            if (i != 0) {
                                if (i == innerSize1) {
                                    vy -= height;
                                } else {
                                    vy -= height / 2;
                                }
                            }
                            // Multi-line text goes down one line per piece, except at the last
                            // position. There each later piece is drawn a line higher, so its
                            // lines stack upward in reverse order and stay above the bottom edge.
                            if (multiLine) {
                                String[] items = position.split("\n");
                                for (int n = 0; n < items.length; n++) {
                                    canvas.drawText(items[n], vx, vy, paint);
                                    vy += (i == innerSize1) ? -height : height;
                                }
                            } else {
                                canvas.drawText(position, vx, vy, paint);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Linear scan; a null or empty array hides nothing.
     */
    private boolean isHidden(int index) {
        if (hiddenIndexes != null && hiddenIndexes.length > 0) {
            for (int i = 0; i < hiddenIndexes.length; i++) {
                if (index == hiddenIndexes[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears the model's items; while the item count is 0 the text branch of drawScale draws
     * nothing.
     */
    public void refresh() {
        if (model != null) {
            model.clearItems();
        }
    }

    public ScaleOrientation getOrientation() {
        return orientation;
    }

    public ScaleAlign getAlign() {
        return align;
    }

    public void setAlign(ScaleAlign align) {
        this.align = align;
    }

    public void setTextAlign(Paint.Align align) {
        textAlign = align;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }

    public void setClipToBounds(boolean isClip) {
        clipToBounds = isClip;
    }

    /**
     * Turning it on also switches the model to relative display with percent enabled, so the
     * vertical branch skips numeric parsing; turning it off leaves those model settings as they
     * are.
     */
    public void setMultiLine(boolean flag) {
        multiLine = flag;
        if (model != null && flag) {
            model.setShowRelative(flag);
            model.setPercentEnabled(flag);
        }
    }

    public void setCompact(boolean isCompact) {
        compact = isCompact;
    }

    public void setDrawMode(int mode) {
        drawMode = mode;
    }

    public void setPrecision(int digits) {
        model.setDecimals(digits);
    }

    public int getCount() {
        return model.getDecimals();
    }

    public void setCount(int val) {
        model.setDivisor(val);
    }

    /**
     * Updates the label count and the model's scale count but not offset, so it cannot enable a
     * scale whose offset is 0.
     */
    public void setSize(int size) {
        this.size = size;
        model.setScaleCount(size);
    }

    /**
     * 在绘制时，忽略某个刻度
     */
    public void setSkipIndex(int index) {
        this.skipIndex = index;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
