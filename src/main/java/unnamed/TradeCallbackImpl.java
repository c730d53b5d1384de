package unnamed;

import android.app.Dialog;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * The result of a login the capital page started for one of its accounts: the waiting dialog
 * closes; a refusal (a message other than 3044, the success message) is shown by the page, a
 * success reloads the page's capital and holdings.
 */
public class TradeCallbackImpl implements LoginCallback {

	final MyTradeCaptialPage page;

	public TradeCallbackImpl(MyTradeCaptialPage page) {
		this.page = page;
	}

	@Override
	public void onResult(ResponseData rd, StockRecord stock) {
		if (rd instanceof DialogMessage && ((DialogMessage) rd).getId() != 3044) {
			MyTradeCaptialPage.handleLoginResult(page, (DialogMessage) rd, stock);
		}
	}

	@Override
	public void onSuccess(String yybid, String zjzh, StockRecord stock) {
		finish();
		MyTradeCaptialPage.refreshData(page, true);
	}

	@Override
	public void onFailure(String yybid, String zjzh, StockRecord stock) {
		finish();
	}

	private void finish() {
		MyTradeCaptialPage.setLoginPending(page, false);
		Dialog progress = MyTradeCaptialPage.getProgressDialog(page);
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}
}
