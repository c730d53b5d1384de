package unnamed;

import android.widget.Filter;

import com.evtanix.android.component.AddSales;

/**
 * Brings the broker list of AddSales back to its top once a search narrowed it.
 */
public class SalesListCallback implements Filter.FilterListener {
	public final AddSales sales;

	public SalesListCallback(AddSales sales) {
		this.sales = sales;
	}

	@Override
	public void onFilterComplete(int count) {
		AddSales.salesListOf(sales).setSelection(0);
	}
}
