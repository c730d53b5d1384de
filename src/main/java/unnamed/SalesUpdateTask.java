package unnamed;

import com.evtanix.android.component.AddSales;

/**
 * Puts the brokers AddSales received into its list (on the UI thread).
 */
public class SalesUpdateTask implements Runnable {
	final AddSales sales;

	public SalesUpdateTask(AddSales sales) {
		this.sales = sales;
	}

	@Override
	public void run() {
		SalesAdapter adapter = AddSales.salesListOf(sales).getSalesAdapter();
		adapter.clearItems();
		StockInfoItem[] items = AddSales.saleItemsOf(sales);
		if (items != null) {
			for (StockInfoItem item : items) {
				adapter.addItem(item);
			}
		}
	}
}
