/*
 * Main-thread handler for the first page that switches on the message code. Depending on the code
 * it forwards the message to the dispatcher with the current activity, shows one of two message
 * dialogs, refreshes the action bar title and message image, or re-applies the VIP state; any
 * other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.firstpage.FirstPage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

/**
 * 首页消息
 * @see FirstPage
 * @see MessageDispatcher
 */
public class FirstPageHandler extends Handler {
	final FirstPage page;
	
	public FirstPageHandler(FirstPage page) {
		this.page = page;
	}
	
	public void handleMessage(Message msg) {
		UiManager uiManager;
		switch (msg.what) {
		case 8:
			uiManager = MiddlewareProxy.getUiManager();
			// Without a UI manager there is no activity to dispatch to, so the message is dropped.
			if (uiManager != null) {
				MessageDispatcher.getInstance().dispatch(msg, uiManager.getActivity());
			}
			break;
		case 23:
			DialogHelper.showMessageDialog(page.getContext(), page.getContext().getResources().getString(R.string.browser_message_dialog_title), page.getContext().getResources().getString(R.string.browser_message_dialog_message));
			break;
		case 3:
			DialogHelper.showMessageDialog(page.getContext(), page.getContext().getResources().getString(R.string.message_dialog_title), page.getContext().getResources().getString(R.string.message_dialog_message));
			break;
		case 4:
			if (page.getCustomView() != null) {
				page.getCustomView().setActionBarTitle();
			}
			// setMsgImage runs only when the page already holds a message image.
			if (FirstPage.getMsgImage(page) != null) page.setMsgImage();
			break;
		case 9: // 刷新VIP状态
			// Reads the state held at handling time, not at send time.
			FirstPage.applyVipState(page);
			break;
		default:
			break;
		}
	}
	
}
