/*
 * Click handler for a result row's icon when the stock is already self-selected; it asks the
 * adapter to delete that code.
 */
package unnamed;

import android.view.View;

class DeleteStockClickListener implements View.OnClickListener {
	final SearchResultAdapter2 adapter;
	final String code;
	

	DeleteStockClickListener(SearchResultAdapter2 adapter, String code) {
		this.adapter = adapter;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		adapter.deleteSelfStock(code);
	}
}
