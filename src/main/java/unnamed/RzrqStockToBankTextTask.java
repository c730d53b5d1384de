/*
 * Parses text with Double.valueOf, so null or a non-number throws. "12.5" is shown as written, and
 * "-1" sets the balance view to GONE. A non-negative value only sets the text and does not make
 * the view visible again.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQStockToBankLayout;

/**
 * 数值不为负时显示，否则隐藏
 */
public class RzrqStockToBankTextTask implements Runnable {

    private RZRQStockToBankLayout layout;

    private String text;

    public RzrqStockToBankTextTask(RZRQStockToBankLayout layout, String text) {
        this.layout = layout;
        this.text = text;
    }

    @Override
    public void run() {
        Double price = Double.valueOf(text);
        if (price >= 0)
        {
            RZRQStockToBankLayout.getBalanceView(layout).setText(text);
        }
        else
        {
            RZRQStockToBankLayout.getBalanceView(layout).setVisibility(View.GONE);
        }
    }

}
