/*
 * Holds one code, captured when the row is bound, and hands it to the adapter's removeSelfStock on
 * each click.
 */
package unnamed;

import android.view.View;

/**
 * 点击时删除对应的自选股。
 * 
 */
class SelfStockDeleteListener2 implements View.OnClickListener {
	final ZxListAdapter adapter;
	final String stockCode;

	SelfStockDeleteListener2(ZxListAdapter adapter, String code) {
		this.adapter = adapter;
		this.stockCode = code;
	}

	@Override
	public void onClick(View v) {
		adapter.removeSelfStock(stockCode);
	}
}
