/*
 * Row click handler that passes the code, name and market at its fixed position to the adapter's
 * item click listener, and does nothing when none is set.
 */
package unnamed;

import android.view.View;

class ItemClickListener3 implements View.OnClickListener {
	private final ZxListAdapter adapter;
	private final int position;

	ItemClickListener3(ZxListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.hexinStockSearchOnItemClick(
					adapter.getCode(position), adapter.getName(position),adapter.getMarket(position));
		}

	}
}
