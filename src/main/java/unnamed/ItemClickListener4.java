/*
 * Row click handler that reads the name, code and market at its fixed position from the adapter's
 * cursor and forwards them to the adapter's item click listener.
 */
package unnamed;

import android.view.View;

/*
 * Click listener for a search result item.
 * */
class ItemClickListener4 implements View.OnClickListener {
	final SearchResultAdapter2 adapter;
	final int position;

	ItemClickListener4(SearchResultAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The listener is read at click time, so removing it after the row is bound turns later
		// clicks into no-ops.
		if (adapter.itemClickListener != null) {
			
			String name = adapter.getNameAt(position);
			String code = adapter.getCodeAt(position);
			int market = adapter.getMarketAt(position);
			
			adapter.itemClickListener.hexinStockSearchOnItemClick(name, code, market);
		}
	}
}
