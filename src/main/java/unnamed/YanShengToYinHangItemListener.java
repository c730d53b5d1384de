package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionYanShengToYinHangLayout;

/**
 * IME action listener that forwards each key code and source view to the layout's onItemClick, so
 * the layout handles keyboard actions for its inputs.
 */
public class YanShengToYinHangItemListener extends ImeActionListener {
    final StockOptionYanShengToYinHangLayout layout;

    public YanShengToYinHangItemListener(StockOptionYanShengToYinHangLayout stockOptionYanShengToYinHangLayout) {
        this.layout = stockOptionYanShengToYinHangLayout;
    }

    @Override
    public void onImeAction(int keyCode, View view) {
        StockOptionYanShengToYinHangLayout.onItemClick(this.layout, keyCode, view);
    }
}
