/*
 * Holds one code, captured when the row is bound, and hands it to the adapter's addSelfStock on
 * each click.
 */
package unnamed;

import android.view.View;

/**
 * 点击时加入对应的自选股。
 * 
 */
class SelfStockAddListener2 implements View.OnClickListener{
	final ZxListAdapter adapter;
	final String stockCode;

	SelfStockAddListener2(ZxListAdapter adapter,String code) {
		this.adapter = adapter;
		this.stockCode = code;
	}

	@Override
	public void onClick(View v) {
		
		adapter.addSelfStock(stockCode);
		
	}

}
