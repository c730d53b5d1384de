/*
 * Handles the password prompt for a bound trading account. An entered code is saved for the
 * current user and then drives a bind-key login on the ZCChiCangList, while cancelling falls back
 * to selecting the list's account.
 */
package unnamed;

import com.evtanix.android.view.chicang.ZCChiCangList;
import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.middleware.MiddlewareProxy;

public class BindingDialogCallback implements ActionCallback {
	final ZCChiCangList list;
	final BindingWTInfo info;
	final LoginCallback callback;

	public BindingDialogCallback(ZCChiCangList list, BindingWTInfo info,
			LoginCallback callback) {
		this.list = list;
		this.info = info;
		this.callback = callback;
	}

	@Override
	public void onFinished(boolean flag) {

	}

	@Override
	public void onCodeEntered(String password) {
		// Saved before the login call, keyed by the middleware user id, with 1 as the third
		// argument.
		BindingAccountManager.getInstance().putValue(MiddlewareProxy.getUserId(), password, 1);
		list.loginAccountByBindKey(info, callback, true, 4);
	}

	@Override
	public void onCancel() {
		TradeAccountHelper.selectAccount(ZCChiCangList.getAccount(list),
				true, true);
	}
}
