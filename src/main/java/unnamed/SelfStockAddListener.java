/*
 * Icon click handler that asks the adapter to add its fixed code to the self stocks.
 */
package unnamed;

import android.view.View;

class SelfStockAddListener implements View.OnClickListener {
	final SearchLogAdapter adapter;
	final String code;

	SelfStockAddListener(SearchLogAdapter adapter, String code) {
		this.adapter = adapter;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		adapter.addSelfStock(code);
	}
}
