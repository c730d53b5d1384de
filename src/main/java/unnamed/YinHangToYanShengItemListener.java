package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionYinHangToYanShengLayout;

/**
 * IME action listener that forwards each key code and source view to the layout's onItemClick, so
 * the layout handles keyboard actions for its inputs.
 */
public class YinHangToYanShengItemListener extends ImeActionListener {
    final StockOptionYinHangToYanShengLayout layout;

    public YinHangToYanShengItemListener(StockOptionYinHangToYanShengLayout stockOptionYinHangToYanShengLayout) {
        this.layout = stockOptionYinHangToYanShengLayout;
    }

    @Override
    public void onImeAction(int keyCode, View view) {
        StockOptionYinHangToYanShengLayout.onItemClick(this.layout, keyCode, view);
    }
}
