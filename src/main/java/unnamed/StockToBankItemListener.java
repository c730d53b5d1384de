/*
 * Passes each IME action code and its view unchanged to the layout's handleImeAction.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

public class StockToBankItemListener extends ImeActionListener
{
    final WeiTuoStockToBankLayout layout;
    
    public StockToBankItemListener( final WeiTuoStockToBankLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void onImeAction(final int n, final View view) {
        WeiTuoStockToBankLayout.handleImeAction(this.layout, n, view);
    }
}
