package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

// OnTouchListener that applies a gray color filter when pressed
public final class PressDimTouchListener implements View.OnTouchListener {
    /** The drawable to apply a filter on. */
    final Drawable drawable;

    public PressDimTouchListener(Drawable drawable) {
        this.drawable = drawable;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Actions other than down, up and cancel leave the filter as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When the button is clicked, apply a gray filter to it.
                drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clear the gray filter when the button is released or the touch is cancelled.
                drawable.clearColorFilter();
                break;
        }
        // Returning false does not consume the event, so the view's normal press and click
        // handling still happens afterwards.
        return false;
    }
}
