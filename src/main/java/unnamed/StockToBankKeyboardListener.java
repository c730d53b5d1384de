/*
 * Scrolls the layout so a focused field stays in view while the keyboard is up. On show, it
 * scrolls by the offset the layout computes for the view. On hide, it scrolls back by the same
 * amounts.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

public class StockToBankKeyboardListener implements FocusChangeListener
{
    /**
     * The last offset applied on show, kept so hide can undo it; a second show before a hide
     * overwrites it.
     */
    private int scrollOffset;
    final WeiTuoStockToBankLayout layout;
    
    public StockToBankKeyboardListener( final WeiTuoStockToBankLayout layout) {
        this.layout = layout;
        this.scrollOffset = 0;
    }
    
    @Override
    public void onKeyboardHide(final int n, final View view) {
        this.layout.scrollBy(-this.layout.getLeft(), -this.scrollOffset);
    }
    
    @Override
    public void onKeyboardShow(final int n, final View view) {
        final int offset = WeiTuoStockToBankLayout.getScrollOffset(layout, view);
        this.scrollOffset = offset;
        this.layout.scrollBy(this.layout.getLeft(), offset);
    }
}
