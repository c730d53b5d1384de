package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.curve.CurveLineParser;
import com.evtanix.android.component.curve.CurveLineParser.EQCurveLineDesc;
import com.evtanix.android.component.curve.view.CurveCursor;
import com.evtanix.android.component.curve.view.CurveFloater;
import com.evtanix.android.component.curve.view.CurveScale;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The plot of a chart unit: a grid of rows by columns, the lines of the unit's curve over the part
 * shown, and the pieces added to it placed around the plot (title lines and labels above,
 * horizontal scales below, vertical scales at the sides, floaters and the cursor label at the
 * cursor). While the cursor is shown it draws the cursor line at the selected point. After layout
 * left, top, width and height are the plot itself.
 */
public abstract class CursorComponent extends CurveParent implements CursorVisibleListener {
    private static final int COLOR_UP = R.color.curve_up_color;
    private static final int COLOR_DOWN = R.color.color_down;

    protected final CurveCursor cursor = new CurveCursor();
    private final int rows;
    private final int columns;
    protected CurveGraphModel graphModel;
    private CurveUnit curveUnit;
    private CurveCursorListener cursorListener;
    private Bitmap cursorDrawable;
    private int pointSize;
    private int minimumWidth;
    private int scaleTech = -1;
    private float cursorY = -1;
    private final Rect box = new Rect();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param mode    Cursor draws a cross, Line only the vertical line; null means Cursor
     * @param rows    rows of the background grid
     * @param columns columns of the background grid
     */
    public CursorComponent(CurveCursor.Mode mode, int rows, int columns) {
        cursor.setMode(mode != null ? mode : CurveCursor.Mode.Cursor);
        this.rows = rows;
        this.columns = columns;
    }

    public void setCurveUnit(CurveUnit curveUnit) {
        this.curveUnit = curveUnit;
    }

    public CurveUnit getCurveUnit() {
        return curveUnit;
    }

    public void setGraphModel(CurveGraphModel graphModel) {
        this.graphModel = graphModel;
    }

    public CurveGraphModel getGraphModel() {
        return graphModel;
    }

    public void setCursorListener(CurveCursorListener listener) {
        this.cursorListener = listener;
    }

    /**
     * Image drawn on the cursor line where it crosses the curve.
     */
    public void setCursorDrawable(Bitmap bitmap) {
        this.cursorDrawable = bitmap;
    }

    /**
     * Radius of the dot drawn where the cursor crosses the curve when there is no cursor image.
     */
    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }

    /**
     * Least width of the cursor label under the plot.
     */
    public void setMinimumWidth(int minimumWidth) {
        this.minimumWidth = minimumWidth;
    }

    public int getMinimumWidth() {
        return minimumWidth;
    }

    /**
     * Technical curve whose values the scales of this plot follow.
     */
    public void setScaleTech(int techId) {
        this.scaleTech = techId;
    }

    public List<CurveScale> getScales() {
        List<CurveScale> scales = new ArrayList<CurveScale>();
        for (ChartComponent c : getComponents()) {
            if (c instanceof CurveScale && c.holder == this) {
                scales.add((CurveScale) c);
            }
        }
        return scales;
    }

    /**
     * The title line placed in this plot, if any.
     */
    public CurveEventHandler getSecondaryEventHandler() {
        for (ChartComponent c : getComponents()) {
            if (c instanceof CurveEventHandler && c.holder == this) {
                return (CurveEventHandler) c;
            }
        }
        return null;
    }

    /**
     * Drops the curve and the scale labels.
     */
    public void clear() {
        graphModel = null;
        for (CurveScale scale : getScales()) {
            scale.refresh();
        }
    }

    /**
     * Places the scales again, after their labels changed.
     */
    public void refreshScales() {
        if (width > 0 && height > 0) {
            placeElements();
        }
    }

    /**
     * Asks for a redraw showing the scales.
     */
    public void updateScales() {
        if (curveUnit != null) {
            curveUnit.notifyDraw();
        }
    }

    @Override
    public void onCursorVisible(boolean visible) {
        if (!visible && curveUnit != null) {
            curveUnit.moveWindowPosToEnd();
        }
    }

    /**
     * Moves the cursor to the point under x; y is where the horizontal cursor line goes.
     */
    public void moveCursor(float x, float y) {
        int slots = getSlotCount();
        if (curveUnit == null || width <= 0 || slots <= 0) {
            return;
        }
        int pos = (int) ((x - left) * slots / width);
        int shown = graphModel != null ? graphModel.getCount() : 0;
        pos = Math.max(0, Math.min(pos, shown - 1));
        curveUnit.setCurrentWindowPos(pos);
        cursorY = y;
    }

    /**
     * Points the plot has room for: the unit's draw count for the zoom in use, at least the points
     * shown.
     */
    protected int getSlotCount() {
        int count = curveUnit != null ? curveUnit.getDrawCount(curveUnit.getPageZoomIndex()) : 0;
        int shown = graphModel != null ? graphModel.getCount() : 0;
        return Math.max(count, shown);
    }

    /**
     * Saves how many points fit, when this plot decides it; called after layout.
     */
    protected void saveDrawCounts() {
    }

    protected float xOf(int index) {
        int slots = Math.max(getSlotCount(), 1);
        int start = graphModel != null ? graphModel.getStart() : 0;
        return left + (index - start + 0.5f) * width / slots;
    }

    @Override
    protected void onLayout() {
        box.set(left, top, left + width, top + height);
        placeElements();
        saveDrawCounts();
    }

    /**
     * Title lines take a strip above the plot, horizontal scales a strip below it.
     */
    private void placeElements() {
        int innerLeft = box.left + padding.left;
        int innerRight = box.right - padding.right;
        int innerWidth = innerRight - innerLeft;
        int titleHeight = 0;
        int bottomHeight = 0;
        for (ChartComponent c : elements()) {
            if (c instanceof CurveEventHandler) {
                c.measure(innerWidth, box.height());
                titleHeight = Math.max(titleHeight, c.measureHeight + c.margin.topMargin + c.margin.bottomMargin);
            } else if (c instanceof CurveScale && ((CurveScale) c).getOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
                bottomHeight = Math.max(bottomHeight, (int) c.getTextHeight() + 2);
            }
        }
        int plotTop = box.top + padding.top + titleHeight;
        int plotBottom = Math.max(box.bottom - padding.bottom - bottomHeight, plotTop);
        left = innerLeft;
        top = plotTop;
        width = innerWidth;
        height = plotBottom - plotTop;
        cursor.layout(0, 0, width, height);
        for (ChartComponent c : elements()) {
            CurveLayoutParams p = c.margin;
            if (c instanceof CurveEventHandler) {
                c.layout(innerLeft + p.leftMargin, box.top + padding.top + p.topMargin,
                        innerWidth - p.leftMargin - p.rightMargin, c.measureHeight);
            } else if (c instanceof CurveScale) {
                placeScale((CurveScale) c, plotBottom, bottomHeight);
            } else if (c instanceof CurveBorder) {
                c.layout(left, top, width, height);
            } else if (!(c instanceof CurveFloater)) {
                c.measure(innerWidth, box.height());
                int x = p.alignRight || c instanceof LineSeriesLabel ? innerRight - p.rightMargin - c.measureWidth
                        : innerLeft + p.leftMargin;
                c.layout(x, box.top + padding.top + p.topMargin, c.measureWidth, c.measureHeight);
            }
        }
    }

    /**
     * A left scale of fixed width sits left of the plot, otherwise on its left edge; a right
     * scale spans the plot and writes at its right edge; a horizontal scale sits under the plot.
     */
    private void placeScale(CurveScale scale, int plotBottom, int bottomHeight) {
        CurveLayoutParams p = scale.margin;
        if (scale.getOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
            scale.layout(left, plotBottom, width, bottomHeight);
        } else if (scale.getAlign() == CurveScale.ScaleAlign.LEFT) {
            int w = p.width > 0 ? p.width : p.paddingLeft + p.paddingRight;
            int x = p.width > 0 ? left - w : left;
            scale.layout(x, top + p.topMargin, w, height - p.topMargin - p.bottomMargin);
        } else {
            scale.layout(left, top + p.topMargin, width, height - p.topMargin - p.bottomMargin);
        }
    }

    private List<ChartComponent> elements() {
        List<ChartComponent> list = new ArrayList<ChartComponent>();
        for (ChartComponent c : getComponents()) {
            if (c.holder == this && c.visibility != View.GONE) {
                list.add(c);
            }
        }
        return list;
    }

    @Override
    public boolean hitTest(float x, float y) {
        return x >= left && x < left + width && y >= top && y < top + height;
    }

    /**
     * The whole gesture on the plot goes to the anchor, which moves the cursor or scrolls.
     */
    @Override
    protected boolean onTouch(MotionEvent event) {
        if (anchor != null && id > 0) {
            anchor.onAction(this, id, event);
            return true;
        }
        return false;
    }

    @Override
    protected void draw(int offsetX, int offsetY, Canvas canvas) {
        if (visibility != View.VISIBLE) {
            return;
        }
        drawGrid(canvas);
        CurveObject data = graphModel != null ? graphModel.getCurveData() : null;
        if (data != null && data.getValueRange() != null && graphModel.getCount() > 0) {
            drawCurve(canvas, data);
        }
        boolean cursorShown = curveUnit != null && curveUnit.isCursorVisible() && data != null
                && data.getValueRange() != null;
        for (ChartComponent c : elements()) {
            if (c instanceof CurveScale) {
                canvas.save();
                ((CurveScale) c).draw(canvas);
                canvas.restore();
            } else if (!(c instanceof CurveFloater) && !(c instanceof TextElement && cursorListener != null)) {
                c.draw(c.left, c.top, canvas);
            }
        }
        if (cursorShown) {
            drawCursor(canvas, data);
        }
    }

    private void drawGrid(Canvas canvas) {
        linePaint.reset();
        linePaint.setColor(MiddlewareProxy.getPaletteColor(8));
        linePaint.setAlpha(80);
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, top, left + width, top + height, linePaint);
        for (int i = 1; i < rows; i++) {
            float y = top + (float) height * i / rows;
            canvas.drawLine(left, y, left + width, y, linePaint);
        }
        for (int i = 1; i < columns; i++) {
            float x = left + (float) width * i / columns;
            canvas.drawLine(x, top, x, top + height, linePaint);
        }
    }

    private void drawCurve(Canvas canvas, CurveObject data) {
        ValueRange range = data.getValueRange();
        int start = graphModel.getStart();
        int end = Math.min(graphModel.getEnd(), data.getSize());
        float slot = (float) width / Math.max(getSlotCount(), 1);
        if (!Double.isNaN(data.getRefValue())) {
            linePaint.reset();
            linePaint.setColor(MiddlewareProxy.getPaletteColor(8));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setPathEffect(new DashPathEffect(new float[] {4, 4}, 0));
            float y = range.toY(data.getRefValue(), top, height);
            canvas.drawLine(left, y, left + width, y, linePaint);
        }
        for (EQCurveLineDesc line : data.getLines()) {
            if (line.isDisabled()) {
                continue;
            }
            linePaint.reset();
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(1.5f);
            linePaint.setColor(HexinUtils.getTransformedColor(MiddlewareProxy.getPaletteColor(line.getColorIndex()),
                    HexinApplication.getInstance()));
            double[] values = data.getSeries(line.getSeriesId());
            switch (line.getType()) {
            case CurveLineParser.TYPE_CANDLE:
                drawCandles(canvas, data, range, start, end, slot);
                break;
            case CurveLineParser.TYPE_BAR:
            case CurveLineParser.TYPE_STICK:
                drawBars(canvas, data, values, line.getType(), range, start, end, slot);
                break;
            default:
                drawLine(canvas, values, range, start, end);
                break;
            }
        }
    }

    private void drawLine(Canvas canvas, double[] values, ValueRange range, int start, int end) {
        if (values == null) {
            return;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        boolean open = false;
        for (int i = start; i < end && i < values.length; i++) {
            if (Double.isNaN(values[i])) {
                open = false;
                continue;
            }
            float x = xOf(i);
            float y = range.toY(values[i], top, height);
            if (open) {
                path.lineTo(x, y);
            } else {
                path.moveTo(x, y);
                open = true;
            }
        }
        canvas.drawPath(path, linePaint);
    }

    /**
     * Bars (volume) rise from 0 coloured by the move of the price; sticks (e.g. MACD) by their sign.
     */
    private void drawBars(Canvas canvas, CurveObject data, double[] values, int type, ValueRange range,
            int start, int end, float slot) {
        if (values == null) {
            return;
        }
        float base = range.toY(0, top, height);
        for (int i = start; i < end && i < values.length; i++) {
            if (Double.isNaN(values[i])) {
                continue;
            }
            boolean up = type == CurveLineParser.TYPE_STICK ? values[i] >= 0 : isUp(data, i);
            linePaint.setColor(color(up ? COLOR_UP : COLOR_DOWN));
            float x = xOf(i);
            float y = range.toY(values[i], top, height);
            if (type == CurveLineParser.TYPE_STICK || slot < 3) {
                canvas.drawLine(x, base, x, y, linePaint);
            } else {
                linePaint.setStyle(up ? Paint.Style.STROKE : Paint.Style.FILL);
                canvas.drawRect(x - slot * 0.35f, Math.min(y, base), x + slot * 0.35f, Math.max(y, base), linePaint);
            }
        }
    }

    /**
     * Whether point index closed up: against its open for candles, else against the point before.
     */
    private static boolean isUp(CurveObject data, int index) {
        double open = data.getValue(CurveObject.SERIES_OPEN, index);
        double close = data.getValue(CurveObject.SERIES_CLOSE, index);
        if (!Double.isNaN(open) && !Double.isNaN(close)) {
            return close >= open;
        }
        double price = data.getValue(10, index);
        double last = index > 0 ? data.getValue(10, index - 1) : data.getRefValue();
        return Double.isNaN(last) || Double.isNaN(price) || price >= last;
    }

    /**
     * Candles: a wick from low to high and a body from open to close, hollow when it closed up.
     */
    private void drawCandles(Canvas canvas, CurveObject data, ValueRange range, int start, int end, float slot) {
        for (int i = start; i < end; i++) {
            double open = data.getValue(CurveObject.SERIES_OPEN, i);
            double high = data.getValue(CurveObject.SERIES_HIGH, i);
            double low = data.getValue(CurveObject.SERIES_LOW, i);
            double close = data.getValue(CurveObject.SERIES_CLOSE, i);
            if (Double.isNaN(open) || Double.isNaN(high) || Double.isNaN(low) || Double.isNaN(close)) {
                continue;
            }
            boolean up = close >= open;
            linePaint.setColor(color(up ? COLOR_UP : COLOR_DOWN));
            linePaint.setStyle(up ? Paint.Style.STROKE : Paint.Style.FILL);
            float x = xOf(i);
            float yOpen = range.toY(open, top, height);
            float yClose = range.toY(close, top, height);
            float bodyTop = Math.min(yOpen, yClose);
            float bodyBottom = Math.max(Math.max(yOpen, yClose), bodyTop + 1);
            canvas.drawLine(x, range.toY(high, top, height), x, bodyTop, linePaint);
            canvas.drawLine(x, bodyBottom, x, range.toY(low, top, height), linePaint);
            float half = Math.max(slot * 0.4f, 0.5f);
            canvas.drawRect(x - half, bodyTop, x + half, bodyBottom, linePaint);
        }
    }

    /**
     * The cursor line at the selected point, the dot where it meets the first line, the cursor
     * label and the floaters.
     */
    private void drawCursor(Canvas canvas, CurveObject data) {
        int index = graphModel.getStart() + curveUnit.getCurrentWindowPos();
        if (index < graphModel.getStart() || index >= Math.min(graphModel.getEnd(), data.getSize())) {
            return;
        }
        float x = xOf(index);
        float y = cursorY;
        if (!data.getLines().isEmpty()) {
            EQCurveLineDesc first = data.getLines().get(0);
            double v = data.getValue(first.getType() == CurveLineParser.TYPE_CANDLE ? CurveObject.SERIES_CLOSE
                    : first.getSeriesId(), index);
            if (!Double.isNaN(v)) {
                float pointY = data.getValueRange().toY(v, top, height);
                y = y < top || y > top + height ? pointY : y;
                drawPoint(canvas, x, pointY);
            }
        }
        int color = ThemeManager.getColor(HexinApplication.getInstance(), R.color.text_dark_color);
        canvas.save();
        canvas.translate(left, top);
        cursor.drawAt(0, 0, canvas, Math.max(x - left, 1), Math.max(y - top, 1), color);
        canvas.restore();
        if (curveUnit.getDataProvider() != null) {
            curveUnit.getDataProvider().draw(index, data);
        }
        if (cursorListener != null) {
            cursorListener.onCursorMove(index, x, top + height);
        }
        for (ChartComponent c : elements()) {
            if (c instanceof TextElement && cursorListener != null) {
                c.draw(c.left, c.top, canvas);
            } else if (c instanceof CurveFloater) {
                canvas.save();
                ((CurveFloater) c).drawFloater(canvas, x, y, ThemeManager.getColor(HexinApplication.getInstance(),
                        R.color.curve_crosscursor_bg_color), color);
                canvas.restore();
            }
        }
    }

    private void drawPoint(Canvas canvas, float x, float y) {
        if (cursorDrawable != null) {
            canvas.drawBitmap(cursorDrawable, x - cursorDrawable.getWidth() / 2f, y - cursorDrawable.getHeight() / 2f, null);
        } else if (pointSize > 0) {
            linePaint.reset();
            linePaint.setAntiAlias(true);
            linePaint.setColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.text_dark_color));
            canvas.drawCircle(x, y, pointSize, linePaint);
        }
    }

    private static int color(int res) {
        return ThemeManager.getColor(HexinApplication.getInstance(), res);
    }
}
