/*
 * Row click listener that AccountBindAdapter sets, and its click handler has an empty body.
 */
package unnamed;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener {

	final AccountBindAdapter adapter;
	ItemClickListener2(AccountBindAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
