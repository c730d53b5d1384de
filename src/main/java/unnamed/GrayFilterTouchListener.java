package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public final class GrayFilterTouchListener implements View.OnTouchListener {

    /** The drawable to apply a filter on. */
    final Drawable drawable;

    // Constructor
    public GrayFilterTouchListener(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Other actions, such as ACTION_MOVE, leave the current filter unchanged.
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
        // Returning false leaves the event unconsumed, so the view still runs its own press and
        // click handling.
        return false;
    }
}
