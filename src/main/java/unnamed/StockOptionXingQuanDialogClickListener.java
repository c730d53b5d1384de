package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.ggqq.StockOptionXingQuanStockList;

/**
 * Dialog click listener bound to a stock list. Its onClick takes no action for any dialog or
 * button index, so whatever happens on the click comes from the dialog's own handling.
 */
public class StockOptionXingQuanDialogClickListener implements DialogInterface.OnClickListener {
    final StockOptionXingQuanStockList stockList;

    public StockOptionXingQuanDialogClickListener(StockOptionXingQuanStockList stockOptionXingQuanStockList) {
        this.stockList = stockOptionXingQuanStockList;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
