/*
 * Click handler for a result row's icon that passes that row's stock code to the adapter to add it
 * as a self-selected stock.
 */
package unnamed;

import android.view.View;

class AddStockClickListener implements View.OnClickListener {
	final SearchResultAdapter2 adapter;
	final String code;
	

	AddStockClickListener(SearchResultAdapter2 adapter, String code) {
		this.adapter = adapter;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		adapter.addSelfStock(code);
	}
}
