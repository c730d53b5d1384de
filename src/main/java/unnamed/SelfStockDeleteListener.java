/*
 * Icon click handler that asks the adapter to delete its fixed code from the self stocks.
 */
package unnamed;

import android.view.View;

class SelfStockDeleteListener implements View.OnClickListener {
	final SearchLogAdapter adapter;
	final String code;

	SelfStockDeleteListener(SearchLogAdapter adapter, String code) {
		this.adapter = adapter;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		adapter.deleteSelfStock(code);
	}
}
