/*
 * Hides the layout's keyboard on every touch event whose target is the layout itself, not only on
 * the first press. It returns false, so the touch continues to normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQStockToBankLayout;

public class RzrqStockToBankTouchListener implements View.OnTouchListener {

    private RZRQStockToBankLayout layout;

    public RzrqStockToBankTouchListener(RZRQStockToBankLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == layout && RZRQStockToBankLayout.getKeyboard(layout) != null)
        {
            RZRQStockToBankLayout.getKeyboard(layout).hide();
        }
        return false;
    }

}
