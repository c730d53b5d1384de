package unnamed;

import com.evtanix.android.component.webjs.SocketCCDataUpload;

/**
 * Continues the account-data upload once the bound account has signed in (its data is then loaded
 * through frame 4601); a failed sign-in answers the page with code 0.
 */
public class ZhfxLoginCallbackImpl implements LoginResultListener2 {

	final SocketCCDataUpload upload;
	private final AccountInfo2 account;

	public ZhfxLoginCallbackImpl(SocketCCDataUpload upload, AccountInfo2 account) {
		this.upload = upload;
		this.account = account;
	}

	@Override
	public void onLoginSucceeded() {
		WtBindInfo bindInfo = YKAccountFactory.getInstance().getAccount(account);
		upload.startLoadUserData(bindInfo, 4601);
	}

	@Override
	public void onLoginFailed() {
		upload.onActionCallBack(upload.getResponseJsonObj(null, 0));
	}

	@Override
	public void onResult(ResponseData rd, StockRecord stock) {
	}

	@Override
	public void onSuccess(String yybid, String zjzh, StockRecord stock) {
		onLoginSucceeded();
	}

	@Override
	public void onFailure(String yybid, String zjzh, StockRecord stock) {
		onLoginFailed();
	}
}
