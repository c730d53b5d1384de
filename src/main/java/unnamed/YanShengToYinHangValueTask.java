package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionYanShengToYinHangLayout;

/**
 * Runnable that either shows the captured number in the layout's value view or hides that view,
 * depending on its sign.
 */
public class YanShengToYinHangValueTask implements Runnable {
    final String value;
    final StockOptionYanShengToYinHangLayout layout;

    public YanShengToYinHangValueTask(StockOptionYanShengToYinHangLayout stockOptionYanShengToYinHangLayout, String value) {
        this.layout = stockOptionYanShengToYinHangLayout;
        this.value = value;
    }

    @Override
    public void run() {
        // The string must parse as a double; null throws NullPointerException and non-numeric text
        // throws NumberFormatException. For example, "12.5" is shown, while "-3" or "NaN" hides
        // the view.
        if (Double.valueOf(this.value).doubleValue() >= 0.0d) {
            StockOptionYanShengToYinHangLayout.getValueView(this.layout).setText(this.value);
        } else {
            StockOptionYanShengToYinHangLayout.getValueView(this.layout).setVisibility(View.GONE);
        }
    }
}
