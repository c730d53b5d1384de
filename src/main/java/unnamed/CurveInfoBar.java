/*
 * Renders a two-row information bar for a curve chart from items that a CurveDataSource looks up
 * by id, in the order given by drawIds. The first column shows one large value above two smaller
 * ones, and a date-time tag at the bottom while the cursor is visible. The remaining ids fill
 * columns a third of the leftover width each, two label/value pairs per column. Text is shrunk
 * step by step until it fits its column. The cursor flag arrives through onCursorVisible, and
 * onMeasure derives the bar height from the same font sizes that onDraw uses.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

public class CurveInfoBar extends ChartComponent implements CursorVisibleListener {

    CurveDataSource provider;
    private float labelTextSize = 20;
    private float valueTextSize = 30;
    private int[] drawIds;
    private RectF rect;
    private boolean cursorVisible;

    public CurveInfoBar(){
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(int measuredWidth, int measuredHeight, Canvas canvas) {
        super.onDraw(measuredWidth, measuredHeight, canvas);
        if(provider != null){
            // At least seven ids are required: indices 0 to 3 feed the first column and 4 onward
            // feed the value columns; a shorter array throws on each draw.
            if(drawIds == null || drawIds.length <=6){
                throw new IllegalArgumentException("drawIds is wrong!");
            }
            canvas.save();
            canvas.translate(offsetX, offsetY);
            CurveItemData item;
            float baseLine1 = padding.top;//第一行文字基线
            float PreBaseLine = padding.left;//每行文字的起始坐标
            float baseLine2;//第二行文字基线
            int margin2=5;//文字上下行间隔为5
            paint.setTextSize(labelTextSize);//设置标签字体大小，默认20
            float labelTextHeight = getTextHeight();
            paint.setTextSize(valueTextSize);
            float lineHeight = getTextHeight();//数值文字的高度
            float fontHeight = getFontHeight();//字体ascent与top之间的距离，用于修正文字偏上显示
            if(fontHeight==0){
                fontHeight = lineHeight/8;
            }
            // With measureWidth 400 the first column gets 400 * 1.1 / 4 = 110 px.
            float infoBarWidth = measureWidth * 1.1f / 4;//第一列分配到的宽度

            // Example: padding.top 0, fontHeight 3 and label height 20 give baseLine1 = 23 and
            // baseLine2 = 23 + 5 + 20 = 48.
            baseLine1 = baseLine1+fontHeight+labelTextHeight;
            baseLine2 = baseLine1+margin2+labelTextHeight;
            //绘制第一列第一行
            item = getDataItem(drawIds[0]);
            paint.setColor(item.getValueColor());
            String shortName = getDisplayName(item);
            shrinkTextToFit(shortName, infoBarWidth, paint);
            // baseLine2 - labelTextHeight equals baseLine1 + 5, so the large value sits 5 px below
            // the first baseline.
            canvas.drawText(shortName, PreBaseLine, baseLine2-labelTextHeight, paint);
            // The shrink above may have lowered the size, so the label size is restored before the
            // second row.
            paint.setTextSize(labelTextSize);
            //绘制第一列第二行
            CurveItemData item2 = getDataItem(drawIds[1]);
            CurveItemData item3 = getDataItem(drawIds[2]);
            String firstName = getDisplayName(item2);
            String secondName = getDisplayName(item3);
            // Both names share one size, shrunk until their combined width fits the column minus
            // the 10 px gap placed between them.
            shrinkTextToFit(firstName + secondName, infoBarWidth - 10, paint);
            paint.setColor(item2.getValueColor());
            canvas.drawText(firstName, PreBaseLine, baseLine2, paint);
            float secondX = PreBaseLine + measureTextWidth(firstName) + 10;
            paint.setColor(item3.getValueColor());
            canvas.drawText(secondName, secondX, baseLine2, paint);
            //光标可见时绘制第一列下方的日期时间
            item = getDataItem(drawIds[3]);
            paint.setTextSize(labelTextSize * 0.8f);
            if (cursorVisible) {
                String dateTime = getDisplayName(item);
                int cursorLabelBgColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.curve_cursor_label_color);
                paint.setColor(cursorLabelBgColor);
                float labelWidth = measureTextWidth(dateTime);
                float dateTimeHeight = getFontHeight();
                if(dateTimeHeight==0){
                    dateTimeHeight = getTextHeight()/8;
                }
                // The background runs from just below the second row (by the tag font's
                // ascent-to-top gap) down to one pixel above the bar bottom, and is as wide as the
                // date text; the text baseline sits 3 px above the bottom.
                canvas.drawRect(obtainRect(PreBaseLine - 1, baseLine2 + dateTimeHeight, PreBaseLine + labelWidth, measureHeight - 1), paint);
                paint.setColor(item.getValueColor());
                canvas.drawText(dateTime, PreBaseLine, measureHeight - 3, paint);
            }
            PreBaseLine = PreBaseLine +infoBarWidth;

            //其余数据项，分三列展示

            //计算其余每列的宽度
            infoBarWidth = (measureWidth- PreBaseLine - 5)/3;
            PreBaseLine = PreBaseLine + 5;
            drawValueRow(canvas, getDataItem(drawIds[4]), PreBaseLine, baseLine1, infoBarWidth);
            drawValueRow(canvas, getDataItem(drawIds[5]), PreBaseLine, baseLine2, infoBarWidth);
            // Ids from 6 on are taken in pairs; the inner ++i consumes the second id of each pair
            // for the bottom row of the same column, and an odd leftover leaves that bottom row
            // empty.
            for (int i = 6; i < drawIds.length; i++){
                PreBaseLine = PreBaseLine +infoBarWidth;
                item = getDataItem(drawIds[i]);
                drawValueRow(canvas, item, PreBaseLine, baseLine1, infoBarWidth);
                if(i+1 < drawIds.length){
                    item = getDataItem(drawIds[++i]);
                    drawValueRow(canvas, item, PreBaseLine, baseLine2, infoBarWidth);
                }
            }
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int measuredWidth, int measuredHeight) {
        super.onMeasure(measuredWidth, measuredHeight);
        paint.setTextSize(valueTextSize);
        float line1 = getTextHeight();
        float fontHeight = getFontHeight();//字体ascent与top之间的距离，用于修正文字偏上显示
        if(fontHeight==0){
            fontHeight = line1/8;
        }
        paint.setTextSize(labelTextSize);
        float line2 = getTextHeight();
        paint.setTextSize(labelTextSize * 0.8f);
        float line3 = getTextHeight();
        float fontHeight1 = getFontHeight();//字体ascent与top之间的距离，用于修正文字偏上显示
        if(fontHeight1==0){
            fontHeight1 = getTextHeight()/8;
        }
        // Height is the value font's ascent-to-top gap, plus two label heights, one date-tag
        // height and 7.5 px of spacing, minus the tag font's gap; e.g. 4 + 2 * 20 + 16 + 7.5 - 2 =
        // 65.5, truncated to 65.
        measureHeight = (int) (fontHeight + (line2 * 2 + line3) + 7.5 - fontHeight1);
    }

    /**
     * Draws the label in the name colour, then the value 5 px after it in the value colour, shrunk
     * to the rest of the column; the paint may be left at the shrunken size.
     */
    private void drawValueRow(Canvas canvas,CurveItemData item,float x, float y,float itemWidth){
        if(item != null){
            paint.setTextSize(labelTextSize);
            paint.setColor(item.getNameColor());
            String label = item.getName() == null ? "--" : item.getName();
            String value = getDisplayName(item);
            canvas.drawText(label, x, y, paint);
            // If the label alone is wider than the column minus 5, the target is not positive and
            // the value keeps the label size.
            shrinkTextToFit(value, itemWidth - measureTextWidth(label) - 5, paint);
            paint.setColor(item.getValueColor());
            canvas.drawText(value, x + measureTextWidth(label) + 5, y, paint);
        }
    }


    private RectF obtainRect(float left, float top, float right, float bottom){
        if(rect == null){
            rect = new RectF();
        }
        rect.set(left, top, right, bottom);
        return rect;
    }

    /**
     * Lowers the paint's text size in 0.2 steps until the text measures narrower than the target,
     * and leaves the paint at that size for the caller's drawText. Null or empty text, or a target
     * of zero or less, leaves the size unchanged.
     */
    private void shrinkTextToFit(String text, float targetWidth, Paint paint) {
        if (text == null || "".equals(text) || targetWidth <= 0) return;
        float initSize = paint.getTextSize();
        for (float textSize = initSize; paint.measureText(text) >= targetWidth;) {
            textSize -= 0.2f;
            paint.setTextSize(textSize);
        }
    }

    /**
     * 获得item，为null的话返回默认的item
     */
    private CurveItemData getDataItem(int id) {
        // provider is dereferenced without a check; it is only called from the provider != null
        // branch of onDraw. Missing items become "--" placeholders so later calls never see null.
        CurveItemData item = provider.getItem(id);
        if(item == null){
            int whiteColor = HexinUtils.getTransformedColor(-1, HexinApplication.getInstance());//白色
            item = new CurveItemData("--", whiteColor, "--", whiteColor);
        }
        return item;
    }

    private String getDisplayName(CurveItemData item){
        // A null item yields an empty string, and an item with a null value yields "--".
        return item == null ? "" : (item.getValue() == null ?"--" :item.getValue());
    }

    private float measureTextWidth(String text){
        return (text == null || "".equals(text)) ? 0 : paint.measureText(text);
    }

    //字体ascent与top之间的距离，用于修正文字偏上显示
    private float getFontHeight(){
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Font top lies at or above ascent, so the result is zero or more; callers fall back to
        // one eighth of the text height when it is zero.
        return metrics.ascent - metrics.top;
    }

    @Override
    public void setLabelTextSize(float labelTextSize) {
        // New sizes take effect on the next measure and draw, since both read these fields.
        this.labelTextSize = labelTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setProvider(CurveDataSource provider) {
        this.provider = provider;
    }

    public CurveDataSource getProvider() {
        return provider;
    }

    public void setDrawIds(int[] drawIds) {
        this.drawIds = drawIds;
    }

    @Override
    public void onCursorVisible(boolean cursorVisible) {
        // Only stores the flag; the date tag appears or disappears on the next onDraw.
        this.cursorVisible = cursorVisible;


    }
}
