/*
 * Handles picks from the function-items list that the adapter shows for a special keyword; the
 * position is the item's index in the FUNCTION_ITEMS string array. Several entries call back into
 * the adapter to show a dialog or open a screen. Two entries open web pages whose URL carries the
 * current user's name and id. One entry clears the mobile data cache on the thread pool, and one
 * sends a login action.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

class FunctionItemClickListener implements DialogInterface.OnClickListener
{
	final SearchResultAdapter2 adapter;

	FunctionItemClickListener(SearchResultAdapter2 adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int position)
	{
		// Positions with no case, such as 5 or any past 10, do nothing.
		switch (position)
		{
		case 0:
			adapter.showQaInfoDialog();
			break;

		case 1:
			String operatorT = "";
			String userid = "";
			// Missing user info or a null name leaves the name empty, so the URL still carries the
			// username parameter with no value; the user id below is handled the same way.
			if (MiddlewareProxy.getUserInfo() == null) {
				operatorT = "";
			}else if (MiddlewareProxy.getUserInfo().getUserName() == null) {
				operatorT = "";
			}else{
				operatorT = MiddlewareProxy.getUserInfo().getUserName();
			}
			if (MiddlewareProxy.getUserInfo() == null) {
				userid = "";
			}else if (MiddlewareProxy.getUserInfo().getUserId() == null) {
				userid = "";
			}else{
				userid = MiddlewareProxy.getUserInfo().getUserId();
			}
			// The query parameters are appended with no separator, so they follow the
			// forum_suggestion_url resource text directly.
			StringBuffer suggestionTemplete = new StringBuffer();
			suggestionTemplete.append(adapter.context.getResources().getString(R.string.forum_suggestion_url));
			suggestionTemplete.append("platform=gphone").append("&appver=").append("GN037.08.160.1.32").append("&username=")
					.append(operatorT).append("&userid=").append(userid);

			EventLogger.getInstance().openSuggestionPage(adapter.context, suggestionTemplete.toString(), operatorT);
			break;

		// Builds the same URL as case 1; only the EventLogger page that opens differs.
		case 2:
			String operatorName = "";
			String userId = "";
			if (MiddlewareProxy.getUserInfo() == null) {
				operatorName = "";
			}else if (MiddlewareProxy.getUserInfo().getUserName() == null) {
				operatorName = "";
			}else{
				operatorName = MiddlewareProxy.getUserInfo().getUserName();
			}
			if (MiddlewareProxy.getUserInfo() == null) {
				userId = "";
			}else if (MiddlewareProxy.getUserInfo().getUserId() == null) {
				userId = "";
			}else{
				userId = MiddlewareProxy.getUserInfo().getUserId();
			}
			StringBuffer scoreTemplete = new StringBuffer();
			scoreTemplete.append(adapter.context.getResources().getString(R.string.forum_suggestion_url));
			scoreTemplete.append("platform=gphone").append("&appver=").append("GN037.08.160.1.32").append("&username=")
					.append(operatorName).append("&userid=").append(userId);
			EventLogger.getInstance().openScorePage(adapter.context, scoreTemplete.toString(), operatorName);
			break;

		case 3:
			adapter.showSwitchServerDialog();
			break;

		case 4:
			// The cache is cleared on the thread pool rather than inside this click handler.
			ThreadPool.getInstance().execute(new MobileCacheClearTask(this));
			break;

		case 6:
			EventLogger.getInstance().openLogPage(adapter.context);
			break;

		case 7:
			MiddlewareProxy.executorAction(new ActionLoginRequest(1, 3, false));
			break;

		case 8:
			adapter.showHangQingInfoDialog();
			break;
		case 9:
			adapter.openMainActivity();
			break;
		case 10:
			adapter.showConnectInfoDialog();
			break;

		default:
			break;
		}
	}
}
