/*
 * Draws a bitmap as a chart component, stretched into its measured box at the component's offset.
 * When no size has been measured, it takes the bitmap's own pixel size instead. onMeasure has to
 * run before onDraw, because measureWidth and measureHeight give the target box.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

public class BitmapElement extends ChartComponent {

    Bitmap bitmap;
    RectF rect;

    public BitmapElement(){

    }

    public BitmapElement(Bitmap bitmap){
        this.bitmap = bitmap;
    }

    @Override
    protected void onDraw(int measuredWidth, int measuredHeight, Canvas canvas) {
        super.onDraw(measuredWidth, measuredHeight, canvas);
        // Measuring also runs when the element is INVISIBLE, but it is drawn only when VISIBLE.
        if(visibility == View.VISIBLE){
            canvas.save();
            canvas.translate(offsetX, offsetY);
            if(bitmap != null){
                // The whole measured box is the destination and the source rectangle is null, so
                // the full bitmap is scaled to fit, e.g. a 64x32 bitmap in a 128x32 box is
                // stretched to twice its width.
                updateRect(0, 0, this.measureWidth, this.measureHeight);
                canvas.drawBitmap(bitmap, null, rect, paint);
            }
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int measuredWidth, int measuredHeight) {
        super.onMeasure(measuredWidth, measuredHeight);
        // This only fills in a missing size: if the base measure already gave a positive width and
        // height, the bitmap keeps that box.
        if(visibility != View.GONE && bitmap != null && (this.measureWidth <= 0 || this.measureHeight <= 0)){
            this.measureWidth = bitmap.getWidth();
            this.measureHeight = bitmap.getHeight();
        }
    }

    /**
     * Creates one RectF on first use and reuses it on every later draw.
     */
    private void updateRect(float left, float top, float right, float bottom){
        if(rect == null){
            rect = new RectF();
        }
        rect.set(left, top, right, bottom);
    }

    @Override
    public int getWidth() {
        return this.measureWidth;
    }
}
