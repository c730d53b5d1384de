package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionYinHangToYanShengLayout;

/**
 * Keyboard focus listener that asks the layout for a scroll offset for the focused view when the
 * keyboard shows. It hands that stored offset back to the layout when the keyboard hides.
 */
public class YinHangToYanShengScroller implements FocusChangeListener {
    final StockOptionYinHangToYanShengLayout layout;
    private int scrollOffset = 0;

    public YinHangToYanShengScroller(StockOptionYinHangToYanShengLayout stockOptionYinHangToYanShengLayout) {
        this.layout = stockOptionYinHangToYanShengLayout;
    }

    @Override
    public void onKeyboardShow(int i, View view) {
        // The offset is only stored here. A show must come before a hide, or the hide applies the
        // initial 0 or a stale value.
        this.scrollOffset = StockOptionYinHangToYanShengLayout.getScrollOffset(this.layout, view);
    }

    @Override
    public void onKeyboardHide(int i, View view) {
        StockOptionYinHangToYanShengLayout.applyScrollOffset(this.layout, this.scrollOffset);
    }
}
