package unnamed;

import com.evtanix.android.component.MyTradeCaptialPage;
import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * The protect password asked before the capital page logs a bound account in: entered, it is
 * kept for the user and the login by the binding starts; given up, the trade login opens.
 */
public class BindCallback implements ActionCallback {

	final MyTradeCaptialPage page;
	final BindingWTInfo info;

	public BindCallback(MyTradeCaptialPage page, BindingWTInfo info) {
		this.page = page;
		this.info = info;
	}

	@Override
	public void onCancel() {
		TradeAccountHelper.selectAccount(MyTradeCaptialPage.getAccount(page), true, true);
	}

	@Override
	public void onCodeEntered(String code) {
		BindingAccountManager.getInstance().putValue(MiddlewareProxy.getUserId(), code, 1);
		page.loginAccountByBindKey(info, page.tradeCallback, true, 6);
	}

	@Override
	public void onFinished(boolean completed) {
	}
}
