package unnamed;

import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A chart piece holding others. Orientation 1 stacks the children in a column, any other value
 * puts them in a row. A piece is placed by the last group that added it, except that a plain
 * group or a cursor keeps a piece that a unit adds afterwards: units also add their pieces to
 * hear from them (see addObserver), while the groups inside them decide where the pieces go.
 */
public class CurveParent extends ChartComponent {
    private final List<ChartComponent> children = new ArrayList<ChartComponent>();
    private final List<CursorVisibleListener> cursorListeners = new ArrayList<CursorVisibleListener>();
    protected int orientation;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Adds a piece to this group; a unit also takes it as one of its observers.
     */
    public void addChild(ChartComponent child) {
        if (child == null) {
            return;
        }
        CurveParent current = child.holder;
        if (current != null && current != this && current.rank() > rank()) {
            addObserver(child);
            return;
        }
        if (current != null) {
            current.children.remove(child);
        }
        children.add(child);
        child.holder = this;
        addObserver(child);
    }

    /**
     * 1 for plain groups and cursors, 0 for units and the root, whose own additions give way.
     */
    private int rank() {
        return this instanceof CurveUnit || this instanceof CurveRootView ? 0 : 1;
    }

    /**
     * Lets a unit hear from a piece without placing it: the piece takes its role by type (cursor,
     * title line, buttons by id 13 and 14, stock label, stock-picking label, marker, info bar).
     */
    public void addObserver(ChartComponent child) {
        if (!(this instanceof CurveUnit) || child == null) {
            return;
        }
        CurveUnit unit = (CurveUnit) this;
        if (child instanceof CursorComponent) {
            unit.setScaleManager((CursorComponent) child);
            ((CursorComponent) child).setCurveUnit(unit);
            addCursorVisibleListener((CursorComponent) child);
        } else if (child instanceof CurveEventHandler) {
            if (unit.eventHandler == null || unit.eventHandler == child) {
                unit.setEventHandler((CurveEventHandler) child);
            } else {
                unit.setSecondaryEventHandler((CurveEventHandler) child);
            }
        } else if (child instanceof LineSeriesLabel) {
            unit.setXuanguButtonView((LineSeriesLabel) child);
        } else if (child instanceof CurveMarker) {
            unit.setSwitchListener((CurveMarker) child);
        } else if (child instanceof CurveInfoBar) {
            unit.setCurveStateListener((CurveInfoBar) child);
        } else if (child instanceof TextElement) {
            unit.setTitleLabelListener((TextElement) child);
        } else if (child instanceof BitmapElement && child.getId() == 13) {
            unit.setUpButton((BitmapElement) child);
        } else if (child instanceof BitmapElement && child.getId() == 14) {
            unit.setDownButton((BitmapElement) child);
        }
    }

    /**
     * Tells listener when the cursor of this unit is shown or hidden.
     */
    public void addCursorVisibleListener(CursorVisibleListener listener) {
        if (listener == null || cursorListeners.contains(listener)) {
            return;
        }
        cursorListeners.add(listener);
        if (this instanceof CurveUnit && cursorListeners.size() == 1) {
            ((CurveUnit) this).setCursorVisibleListener(new CursorVisibleListener() {
                @Override
                public void onCursorVisible(boolean isVisible) {
                    for (CursorVisibleListener l : cursorListeners) {
                        l.onCursorVisible(isVisible);
                    }
                }
            });
        }
    }

    /**
     * Lets a unit start again without the curve it received, as after it was cleared; the next
     * curve arrives with the next load.
     */
    public void resume() {
        if (this instanceof CurveUnit) {
            ((CurveUnit) this).dataProvider = null;
        }
    }

    public List<ChartComponent> getComponents() {
        return children;
    }

    public int getComponentCount() {
        return children.size();
    }

    private boolean isVertical() {
        return orientation == 1;
    }

    private List<ChartComponent> visibleChildren() {
        List<ChartComponent> list = new ArrayList<ChartComponent>();
        for (ChartComponent c : children) {
            if (c.visibility != View.GONE) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * A group that fits its content measures its children to find its size.
     */
    @Override
    protected void onMeasure(int measuredWidth, int measuredHeight) {
        super.onMeasure(measuredWidth, measuredHeight);
        if (!wrapWidth && !wrapHeight) {
            return;
        }
        int w = 0;
        int h = 0;
        int innerWidth = (wrapWidth ? measuredWidth : measureWidth) - padding.left - padding.right;
        for (ChartComponent c : visibleChildren()) {
            CurveLayoutParams p = c.margin;
            c.measure(innerWidth - p.leftMargin - p.rightMargin, measuredHeight);
            int cw = c.measureWidth + p.leftMargin + p.rightMargin;
            int ch = c.measureHeight + p.topMargin + p.bottomMargin;
            if (isVertical()) {
                w = Math.max(w, cw);
                h += ch;
            } else {
                w += cw;
                h = Math.max(h, ch);
            }
        }
        if (wrapWidth) {
            measureWidth = w + padding.left + padding.right;
        }
        if (wrapHeight) {
            measureHeight = h + padding.top + padding.bottom;
        }
    }

    /**
     * Places the children: the main direction is shared by weight among children that fill it
     * (weight 0 counts as 1) after the others took their measured size.
     */
    @Override
    protected void onLayout() {
        int x = left + padding.left;
        int y = top + padding.top;
        int w = width - padding.left - padding.right;
        int h = height - padding.top - padding.bottom;
        List<ChartComponent> list = visibleChildren();
        int used = 0;
        int weights = 0;
        for (ChartComponent c : list) {
            CurveLayoutParams p = c.margin;
            c.measure(w - p.leftMargin - p.rightMargin, h - p.topMargin - p.bottomMargin);
            int size = isVertical() ? p.height : p.width;
            if (size == -1) {
                weights += p.weight > 0 ? p.weight : 1;
                used += isVertical() ? p.topMargin + p.bottomMargin : p.leftMargin + p.rightMargin;
            } else {
                used += isVertical() ? c.measureHeight + p.topMargin + p.bottomMargin
                        : c.measureWidth + p.leftMargin + p.rightMargin;
            }
        }
        int free = Math.max((isVertical() ? h : w) - used, 0);
        int front = isVertical() ? y : x;
        int back = x + w;
        for (ChartComponent c : list) {
            CurveLayoutParams p = c.margin;
            int size = isVertical() ? p.height : p.width;
            int share = size == -1 ? free * (p.weight > 0 ? p.weight : 1) / Math.max(weights, 1) : 0;
            if (isVertical()) {
                int ch = size == -1 ? share : c.measureHeight;
                int cw = p.width == -1 ? w - p.leftMargin - p.rightMargin : c.measureWidth;
                int cx = p.alignRight ? x + w - p.rightMargin - cw
                        : p.centered ? x + (w - cw) / 2 : x + p.leftMargin;
                c.layout(cx, front + p.topMargin, cw, ch);
                front += p.topMargin + ch + p.bottomMargin;
            } else {
                int cw = size == -1 ? share : c.measureWidth;
                int ch = p.height == -1 ? h - p.topMargin - p.bottomMargin : c.measureHeight;
                int cy = p.centered ? y + (h - ch) / 2 : y + p.topMargin;
                if (p.alignRight) {
                    back -= p.rightMargin + cw;
                    c.layout(back, cy, cw, ch);
                    back -= p.leftMargin;
                } else {
                    c.layout(front + p.leftMargin, cy, cw, ch);
                    front += p.leftMargin + cw + p.rightMargin;
                }
            }
        }
    }

    @Override
    protected void draw(int offsetX, int offsetY, Canvas canvas) {
        if (visibility != View.VISIBLE) {
            return;
        }
        onDraw(measureWidth, measureHeight, canvas);
        drawChildren(canvas);
    }

    /**
     * Draws the children in zOrder, lowest first.
     */
    protected void drawChildren(Canvas canvas) {
        List<ChartComponent> list = visibleChildren();
        Collections.sort(list, new Comparator<ChartComponent>() {
            @Override
            public int compare(ChartComponent a, ChartComponent b) {
                return a.margin.zOrder - b.margin.zOrder;
            }
        });
        for (ChartComponent c : list) {
            c.draw(c.left, c.top, canvas);
        }
    }

    /**
     * The deepest piece under the point that takes touches, or null.
     */
    protected ChartComponent findTouchTarget(float x, float y) {
        for (int i = children.size() - 1; i >= 0; i--) {
            ChartComponent c = children.get(i);
            if (c.holder != this || !c.hitTest(x, y)) {
                continue;
            }
            if (c instanceof CurveParent) {
                ChartComponent inner = ((CurveParent) c).findTouchTarget(x, y);
                if (inner != null) {
                    return inner;
                }
            }
            if (c.anchor != null && c.id > 0 || c instanceof CurveEventHandler) {
                return c;
            }
        }
        return null;
    }
}
