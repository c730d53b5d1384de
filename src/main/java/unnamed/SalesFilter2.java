package unnamed;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Narrows the broker list of SalesAdapter to the brokers whose name contains the typed text; an
 * empty text shows them all again.
 */
public class SalesFilter2 extends Filter {
	final SalesAdapter adapter;

	public SalesFilter2(SalesAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		ArrayList matches = new ArrayList();
		String text = constraint != null ? constraint.toString().trim() : "";
		synchronized (adapter) {
			for (Object o : adapter.filteredItems) {
				StockInfoItem item = (StockInfoItem) o;
				if (text.length() == 0 || (item.getValue() != null && item.getValue().contains(text))) {
					matches.add(item);
				}
			}
		}
		FilterResults results = new FilterResults();
		results.values = matches;
		results.count = matches.size();
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		adapter.items = (ArrayList) results.values;
		adapter.notifyDataSetChanged();
	}
}
