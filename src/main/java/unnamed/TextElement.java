/*
 * Draws one line of text in the theme's curve_up colour at the component's offset, sizing itself
 * to the text when the wrap flags are set. drawMultiLineText separately paints a list of strings
 * as a block over a background rectangle. onMeasure sets measureHeight, and both the single-line
 * baseline and the per-line height of the block depend on it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;

import java.util.List;
import com.evtanix.plat.android.R;

public class TextElement extends ChartComponent {

    private String text = "";
    private RectF rect;

    public TextElement(){
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(int measuredWidth, int measuredHeight, Canvas canvas) {
        super.onDraw(measuredWidth, measuredHeight, canvas);
        if(text != null && !"".equals(text)){
            canvas.save();
            canvas.translate(offsetX, offsetY);
            int normalTextColor = ThemeManager.getColor(HexinApplication.getInstance(), R.color.curve_up_color);
            paint.setColor(normalTextColor);
            // The baseline is the bottom edge of the measured box, 1 px in from the left.
            canvas.drawText(text, 1, measureHeight, paint);
            canvas.restore();
        }
    }

    private RectF obtainRect(float left, float top, float right, float bottom) {
        if (rect == null) {
            rect = new RectF();
        }
        rect.set(left, top, right, bottom);
        return rect;
    }

    public void drawMultiLineText(Canvas canvas, List list, int width) {
        // Nothing is drawn for a null canvas or list, an empty list, or a width of zero or less.
        if (canvas == null || list == null || list.size() <= 0 || width <= 0) return;

        // 计算光标线文本块规格
        String str = "";
        StringBuffer sb = new StringBuffer();
        float curTextWidth = 0;
        float maxTextSize = 0;
        // Joins entries with CRLF while tracking the widest line; each entry is cast to String.
        for (int i = 0; i < list.size(); i++) {
            str = (String) list.get(i);
            curTextWidth = paint.measureText(str);
            maxTextSize = Math.max(curTextWidth, maxTextSize);
            sb.append(str);
            if (i < list.size() - 1) {
                sb.append("\r\n");
            }
        }
        // Assumes one measureHeight per line: e.g. three lines of height 24 give 72, so the
        // background spans y 3 to 75.
        float contentHeight = measureHeight * list.size();
        int barBottomx = 3;
        int barTopx = 3;
        int tempTop = -barBottomx;
        paint.setAlpha((int) (paint.getAlpha() * 0.6));
        paint.setColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.curve_crosscursor_bg_color));
        // Horizontally the background runs from -3 to the widest line, capped at width, plus 3.
        canvas.drawRect(obtainRect(tempTop, barTopx, Math.min(maxTextSize, width) + barTopx, contentHeight + barTopx), paint);

        // 创建多行文本
        TextPaint tp = new TextPaint();
        tp.setColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.curve_crosscursor_text_color));
        tp.setTextSize(paint.getTextSize());
        tp.setAntiAlias(true);
        // StaticLayout wraps at width with normal spacing and draws at the canvas origin, not at
        // offsetX or offsetY, so the caller positions the canvas.
        StaticLayout layout = new StaticLayout(sb.toString(), tp, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        layout.draw(canvas);
    }

    @Override
    protected void onMeasure(int measuredWidth, int measuredHeight) {
        super.onMeasure(measuredWidth, measuredHeight);
        // With wrapWidth the width becomes the text's measured width, truncated to an int.
        if(wrapWidth && text != null){
            measureWidth = (int) paint.measureText(text);
        }
        if(wrapHeight){
            // With wrapHeight the height is the text height plus top and bottom padding.
            measureHeight = (int) getTextHeight() + padding.bottom + padding.top;
        }
    }

    public void setText(String text) {
        this.text = text;
    }
}
