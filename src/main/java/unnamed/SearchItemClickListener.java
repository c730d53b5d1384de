/*
 * Row click handler bound to one position. If the adapter has a listener, it passes that row's
 * name and code, with -1 as the third argument.
 */
package unnamed;

import android.view.View;

class SearchItemClickListener implements View.OnClickListener {
	final SearchLogAdapter adapter;
	final int position;

	SearchItemClickListener(SearchLogAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.hexinStockSearchOnItemClick(adapter
					.getName(position), adapter.getCode(position), -1);
		}
	}
}
