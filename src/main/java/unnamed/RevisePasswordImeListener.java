package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionRevisePassword;

/**
 * Passes the keyboard's key actions on to the option password page.
 */
public class RevisePasswordImeListener extends ImeActionListener {
	final StockOptionRevisePassword page;

	public RevisePasswordImeListener(StockOptionRevisePassword page) {
		this.page = page;
	}

	@Override
	public void onImeAction(int actionId, View view) {
		page.handleOnImeActionEvent(actionId, view);
	}
}
