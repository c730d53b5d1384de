/*
 * Login callback that resets the login's lastRequestTime to 0 on success, failure and result
 * alike. onResult has the login parse a text or binary response into jumpToTradeCapital. When that
 * is false, it asks WeituoYybManager to relogin with defaults and both flags false.
 */
package unnamed;

import com.evtanix.android.weituo.component.SimpleWeituoLogin;

public class SimpleWeituoLoginCallback implements LoginCallback {
	final SimpleWeituoLogin login;

    public SimpleWeituoLoginCallback(SimpleWeituoLogin login) {
        this.login = login;
    }

	@Override
	public void onSuccess(String message, String level, StockRecord data) {
		login.lastRequestTime = 0;
	}

	@Override
	public void onFailure(String message, String level, StockRecord data) {
		login.lastRequestTime = 0;
	}

	@Override
	public void onResult(ResponseData parsed, StockRecord data) {
		login.lastRequestTime = 0;
		if (parsed instanceof DialogMessage) {
			// A response of neither type leaves jumpToTradeCapital at its previous value, and that
			// value still decides the relogin below.
			login.jumpToTradeCapital = login.handleTextStruct((DialogMessage) parsed);
		} else if (parsed instanceof BinaryMessage) {
			// data must be non-null here, because its stockName is read directly.
			login.jumpToTradeCapital = login.handleDataStruct(
					(BinaryMessage) parsed, data.stockName);
		}
		if (!login.jumpToTradeCapital) {
			WeituoYybManager.getInstance().reloginWithDefault(false, false);
		}
	}
}
