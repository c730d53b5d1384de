package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public final class ColorTintTouchListener implements View.OnTouchListener {
    /** The drawable to apply a filter on. */
    final Drawable drawable;

    /** The color to apply when pressed. */
    final int color;

    // Constructor
    public ColorTintTouchListener(Drawable drawable, int color) {
        this.drawable = drawable;
        this.color = color;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only down, up and cancel change the filter; moves keep the tint.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When the button is clicked, apply the tint color to it.
                drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clear the tint when the button is released or the touch is cancelled.
                drawable.clearColorFilter();
                break;
        }
        // Returning false lets the view handle the same event too.
        return false;
    }
}
