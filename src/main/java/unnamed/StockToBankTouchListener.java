/*
 * Hides the soft keyboard when a touch lands on the layout itself and a keyboard manager exists.
 * Returning false leaves the event unconsumed, so the layout's normal touch handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

public class StockToBankTouchListener implements View.OnTouchListener
{
    final WeiTuoStockToBankLayout layout;
    
    public StockToBankTouchListener( final WeiTuoStockToBankLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (view == this.layout && WeiTuoStockToBankLayout.getKeyboardManager(this.layout) != null) {
            WeiTuoStockToBankLayout.getKeyboardManager(this.layout).hideKeyboard();
        }
        return false;
    }
}
