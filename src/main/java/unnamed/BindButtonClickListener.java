/*
 * Click listener for a row's bind button. It passes that row's AccountItem account to
 * BindingAccountManager.executeOrderAction with fixed flags, code 2940 and a new PendingRequest on
 * each click.
 */
package unnamed;

import android.view.View;

class BindButtonClickListener implements View.OnClickListener {
	final AccountBindAdapter adapter;
	final AccountItem item;

	BindButtonClickListener(AccountBindAdapter adapter, AccountItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		BindingAccountManager.getInstance().executeOrderAction(item.account, false,
				2940, new PendingRequest(), true);
	}
}
