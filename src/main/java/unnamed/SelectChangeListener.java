package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * The flash order dialog as a price view sees it: a tapped price is handed to the open order,
 * the first times with an animation guiding the eye.
 */
public interface SelectChangeListener {
    /**
     * Puts price into the open order.
     */
    void setFlashOrderPrice(String price);

    /**
     * Whether a flash order is open, so taps on prices are taken.
     */
    boolean isOrderShowing();

    /**
     * Whether a tapped price should fly to the order with an animation.
     */
    boolean shouldShowGuide();

    /**
     * Animates price from the tap towards the order, then puts it there.
     */
    void showAnimation(MotionEvent event, Context context, String price, float x, float y, View viewRoot);
}
