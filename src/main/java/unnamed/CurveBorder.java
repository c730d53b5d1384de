/*
 * Draws a one-stroke rectangle outlining the component's measured area at its offset, in palette
 * colour 8.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Frame drawn around the plot it is placed in.
 */
public class CurveBorder extends ChartComponent {
    public CurveBorder() {
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(int measuredWidth, int measuredHeight, Canvas canvas) {
        paint.setColor(MiddlewareProxy.getPaletteColor(8));
        // The minus one keeps the right and bottom edges inside the measured area.
        canvas.drawRect(offsetX, offsetY, offsetX + measuredWidth - 1, offsetY + measuredHeight - 1, paint);
    }
}
