package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * One piece of a chart drawn on a CurveSurfaceView. The group holding it measures it from its
 * layout params and places it; left, top, width and height are then its box on the surface,
 * offsetX and offsetY the origin it draws from. A piece with an id and an anchor reports taps on
 * it to the anchor as action id.
 */
public class ChartComponent {
    protected Paint paint = new Paint();
    public int left;
    public int top;
    public int width;
    public int height;
    protected int offsetX;
    protected int offsetY;
    protected int measureWidth;
    protected int measureHeight;
    protected CurveLayoutParams margin = new CurveLayoutParams();
    protected Rect padding = new Rect();
    protected boolean wrapWidth;
    protected boolean wrapHeight = true;
    public int visibility = View.VISIBLE;
    protected int id = -1;
    protected CurveAnchor anchor;
    private ChartComponent parent;
    /** The group that places and draws this piece. */
    CurveParent holder;

    public void setLayoutParams(CurveLayoutParams params) {
        margin = params;
        padding.set(params.paddingLeft, params.paddingTop, params.paddingRight, params.paddingBottom);
        wrapWidth = params.width == -2;
        wrapHeight = params.height == -2;
    }

    public CurveLayoutParams getLayoutParams() {
        return margin;
    }

    /**
     * The unit this piece belongs to and reads its data from.
     */
    public void setParent(ChartComponent parent) {
        this.parent = parent;
    }

    public ChartComponent getParent() {
        return parent;
    }

    public void setAnchor(CurveAnchor anchor) {
        this.anchor = anchor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
    }

    public void setLabelTextSize(float size) {
        setTextSize(size);
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }

    public int getWidth() {
        return width;
    }

    protected float getTextHeight() {
        return paint.descent() - paint.ascent();
    }

    /**
     * Works out measureWidth and measureHeight for the space offered.
     */
    public final void measure(int availableWidth, int availableHeight) {
        onMeasure(availableWidth, availableHeight);
    }

    /**
     * A fixed size is kept, -1 takes the space offered, -2 starts at 0 for subclasses to fit
     * their content.
     */
    protected void onMeasure(int measuredWidth, int measuredHeight) {
        measureWidth = resolve(margin.width, measuredWidth);
        measureHeight = resolve(margin.height, measuredHeight);
    }

    private static int resolve(int size, int available) {
        return size > 0 ? size : size == -1 ? Math.max(available, 0) : 0;
    }

    /**
     * Places the piece in its box on the surface.
     */
    public void layout(int x, int y, int w, int h) {
        left = x;
        top = y;
        width = w;
        height = h;
        offsetX = x;
        offsetY = y;
        measureWidth = w;
        measureHeight = h;
        onLayout();
    }

    protected void onLayout() {
    }

    /**
     * Draws the piece when it is visible.
     */
    protected void draw(int offsetX, int offsetY, Canvas canvas) {
        if (visibility != View.VISIBLE) {
            return;
        }
        onDraw(measureWidth, measureHeight, canvas);
        drawContent(offsetX, offsetY, canvas);
    }

    protected void onDraw(int measuredWidth, int measuredHeight, Canvas canvas) {
    }

    protected void drawContent(int x, int y, Canvas canvas) {
    }

    public boolean hitTest(float x, float y) {
        return visibility == View.VISIBLE && x >= left && x < left + width && y >= top && y < top + height;
    }

    /**
     * Reports a tap to the anchor; returns whether the piece takes the touch.
     */
    protected boolean onTouch(MotionEvent event) {
        if (anchor != null && id > 0) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                anchor.onAction(this, id, event);
            }
            return true;
        }
        return false;
    }
}
