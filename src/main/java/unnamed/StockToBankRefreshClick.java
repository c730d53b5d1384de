/*
 * Calls the layout's refresh on every click, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

public class StockToBankRefreshClick implements View.OnClickListener
{
    final WeiTuoStockToBankLayout layout;
    
    public StockToBankRefreshClick( final WeiTuoStockToBankLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void onClick(final View view) {
        WeiTuoStockToBankLayout.refresh(this.layout);
    }
}
