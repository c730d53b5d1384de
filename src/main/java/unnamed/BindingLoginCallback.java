/*
 * Login callback that acts only on success: it records a page source and the account to jump to,
 * then fires action request 2635. Failure and raw results are ignored.
 */
package unnamed;

import com.evtanix.android.view.chicang.ZCChiCangList;
import com.evtanix.middleware.MiddlewareProxy;

public class BindingLoginCallback implements LoginCallback {
	final ZCChiCangList list;
	final int actionId;
	final String accountId;
	final String accountName;

	public BindingLoginCallback(ZCChiCangList list, int actionId,
			String accountId, String accountName) {
		this.list = list;
		this.actionId = actionId;
		this.accountId = accountId;
		this.accountName = accountName;
	}

	@Override
	public void onFailure(String errorMsg, String responseText,
			StockRecord stockRecord) {

	}

	@Override
	public void onSuccess(String function, String message, StockRecord stockRecord) {
		RuntimeDataManager runtimeDataManager = MiddlewareProxy
				.getmRuntimeDataManager();
		if (runtimeDataManager != null) {
			// An actionId of 2682 gives page source 0; any other id, such as 2681, gives 1.
			int mPageSource = actionId == 2682 ? 0 : 1;
			runtimeDataManager.setPageSource(mPageSource);
			StockInfo context = new StockInfo(accountId,
					accountName);
			runtimeDataManager.setJumpStock(context);
		}
		// Runs even when the runtime data manager is null, just without the page source and jump
		// stock set.
		ActionRequest request = new ActionRequest(1, 2635);
		MiddlewareProxy.executorAction(request);

	}

	@Override
	public void onResult(ResponseData page, StockRecord stockRecord) {

	}
}
