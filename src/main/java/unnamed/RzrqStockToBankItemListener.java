/*
 * Hands IME actions raised by the stock-to-bank input fields to
 * RZRQStockToBankLayout.handleKeyAction, along with the action id and the source view.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQStockToBankLayout;

public class RzrqStockToBankItemListener extends ImeActionListener {

    private RZRQStockToBankLayout layout;

    public RzrqStockToBankItemListener(RZRQStockToBankLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onImeAction(int actionId, View view) {
        RZRQStockToBankLayout.handleKeyAction(layout, actionId, view);
    }

}
