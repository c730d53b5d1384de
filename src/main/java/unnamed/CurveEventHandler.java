package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.List;

/**
 * Title line of a curve: its name and the value of each line at the point shown, in the line's
 * colour. While the cursor is shown a filled title gets a background. Mode 3 leaves the name out; mode 4 draws nothing (a head view outside the chart shows
 * the values). A clickable title switches its unit to the next technical curve.
 */
public class CurveEventHandler extends ChartComponent implements CursorVisibleListener {
    private CurveHandlerCallback drawer;
    private int titleMode;
    private boolean showIndexName;
    private boolean clickable;
    private boolean centered;
    private boolean filled;
    private boolean bordered;
    private boolean autoSize;
    private int lines = 1;
    private boolean enabled = true;
    private boolean cursorVisible;

    public CurveEventHandler() {
        paint.setAntiAlias(true);
    }

    public void setCallback(CurveHandlerCallback drawer) {
        this.drawer = drawer;
    }

    public CurveHandlerCallback getDrawer() {
        return drawer;
    }

    public void setTitleMode(int titleMode) {
        this.titleMode = titleMode;
    }

    public void setShowIndexName(boolean showIndexName) {
        this.showIndexName = showIndexName;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    /**
     * Shrinks the text of a row that does not fit.
     */
    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
    }

    /**
     * Rows the values may wrap over.
     */
    public void setLines(int lines) {
        this.lines = Math.max(lines, 1);
    }

    @Override
    public void onCursorVisible(boolean visible) {
        cursorVisible = visible;
    }

    @Override
    protected void onMeasure(int measuredWidth, int measuredHeight) {
        super.onMeasure(measuredWidth, measuredHeight);
        if (wrapHeight) {
            measureHeight = (int) (getTextHeight() * lines) + padding.top + padding.bottom;
        }
    }

    @Override
    protected void onDraw(int measuredWidth, int measuredHeight, Canvas canvas) {
        if (titleMode == 4 || drawer == null || drawer.getTitleModel() == null) {
            return;
        }
        List<CurveItemData> items = drawer.getTitleModel().getItems();
        if (filled && cursorVisible) {
            paint.setColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.curve_cursor_label_color));
            canvas.drawRect(offsetX, offsetY, offsetX + measuredWidth, offsetY + measuredHeight, paint);
        }
        if (bordered) {
            paint.setColor(MiddlewareProxy.getPaletteColor(8));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(offsetX, offsetY, offsetX + measuredWidth, offsetY + measuredHeight, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        float textSize = paint.getTextSize();
        float x0 = offsetX + padding.left;
        float right = offsetX + measuredWidth - padding.right;
        float lineHeight = getTextHeight();
        float x = x0;
        float y = offsetY + padding.top - paint.ascent();
        if (centered) {
            float total = 0;
            for (int i = 0; i < items.size(); i++) {
                total += paint.measureText(text(items.get(i), i)) + 8;
            }
            x = Math.max(x0, x0 + (right - x0 - total) / 2);
        }
        int row = 1;
        for (int i = 0; i < items.size(); i++) {
            String text = text(items.get(i), i);
            if (text.length() == 0) {
                continue;
            }
            float w = paint.measureText(text);
            if (x + w > right && x > x0) {
                if (row < lines) {
                    row++;
                    x = x0;
                    y += lineHeight;
                } else if (autoSize) {
                    CurveDataHelper.fitTextSize(paint, text, right - x);
                    w = paint.measureText(text);
                }
            }
            paint.setColor(items.get(i).getValueColor());
            canvas.drawText(text, x, y, paint);
            x += w + 8;
        }
        paint.setTextSize(textSize);
    }

    /**
     * The first item is the curve's name, left out in mode 3 unless the index name is asked for.
     */
    private String text(CurveItemData item, int index) {
        if (index == 0) {
            return titleMode == 3 && !showIndexName ? "" : item.getName() != null ? item.getName() : "";
        }
        return (item.getName() != null ? item.getName() : "") + (item.getValue() != null ? item.getValue() : "--");
    }

    /**
     * A tap on a clickable title shows the unit's next technical curve.
     */
    @Override
    protected boolean onTouch(MotionEvent event) {
        if (!clickable || !enabled || !(getParent() instanceof CurveUnit)) {
            return super.onTouch(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && visibility == View.VISIBLE) {
            ((CurveUnit) getParent()).nextTech();
        }
        return true;
    }
}
