/*
 * Login listener that reports the outcome to the web client action as a loginZHFXAccount result.
 * Both success callbacks send status "1" and onLoginFailed sends "2"; onFailure and onResult send
 * nothing.
 */
package unnamed;

import com.evtanix.android.component.webjs.ClientAction;

public class ZhfxLoginCallback implements LoginResultListener2 {

	final ClientAction action;

	public ZhfxLoginCallback(ClientAction action) {
		this.action = action;
	}

	@Override
	public void onSuccess(String userName, String transactionPswd,
			StockRecord loginParams) {
		// 登录成功
		action.handlerOnActionCallBack(action.getReturnJsonObject("loginZHFXAccount",
				action.buildLoginZHFXReExdata("1", "")));
	}

	/**
	 * No result reaches the caller from this path; only onLoginFailed reports a failure.
	 */
	@Override
	public void onFailure(String errorCode, String errorMsg,
			StockRecord loginParams) {
	}

	@Override
	public void onResult(ResponseData reponse, StockRecord loginParams) {
	}

	@Override
	public void onLoginFailed() {
		// 登录失败
		action.handlerOnActionCallBack(action.getReturnJsonObject("loginZHFXAccount",
				action.buildLoginZHFXReExdata("2", "")));
	}

	@Override
	public void onLoginSucceeded() {
		// 登录成功
		action.handlerOnActionCallBack(action.getReturnJsonObject("loginZHFXAccount",
				action.buildLoginZHFXReExdata("1", "")));
	}

}
