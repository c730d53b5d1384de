package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionYanShengToYinHangLayout;

public class YanShengToYinHangScroller implements FocusChangeListener {
    final StockOptionYanShengToYinHangLayout layout;
    private int scrollOffset = 0;

    public YanShengToYinHangScroller(StockOptionYanShengToYinHangLayout stockOptionYanShengToYinHangLayout) {
        this.layout = stockOptionYanShengToYinHangLayout;
    }

    @Override
    public void onKeyboardShow(int i, View view) {
        // The offset is read once and remembered, so onKeyboardHide scrolls back by the same amount
        // even if the layout's value changes.
        this.scrollOffset = StockOptionYanShengToYinHangLayout.getScrollOffset(this.layout);
        this.layout.scrollBy(this.layout.getLeft(), this.scrollOffset);
    }

    @Override
    public void onKeyboardHide(int i, View view) {
        this.layout.scrollBy(-this.layout.getLeft(), -this.scrollOffset);
    }
}
