package unnamed;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * The top group of a CurveSurfaceView: it takes the view's size, places the units and routes
 * touches to the piece under the finger.
 */
public class CurveRootView extends CurveParent {
    private ChartComponent touchTarget;
    private int offsetLeft;
    private int offsetTop;

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    /**
     * Places every piece for the current size.
     */
    public void update() {
        layout(offsetLeft, offsetTop, width, height);
    }

    public void setOffset(int x, int y) {
        offsetLeft = x;
        offsetTop = y;
    }

    public void drawComponents(int x, int y, Canvas canvas) {
        draw(x, y, canvas);
    }

    /**
     * The piece hit by the down event gets the rest of the gesture.
     */
    public void dispatchTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchTarget = findTouchTarget(event.getX(), event.getY());
        }
        if (touchTarget != null) {
            touchTarget.onTouch(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touchTarget = null;
        }
    }

    public void resetTouch(int x, int y) {
        touchTarget = null;
    }
}
