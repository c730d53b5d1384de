package unnamed;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * Closing the login waiting dialog of the trade capital page stops the login.
 */
public class ProgressWaitingListener implements CancelListener {
	final MyTradeCaptialPage page;

	public ProgressWaitingListener(MyTradeCaptialPage page) {
		this.page = page;
	}

	@Override
	public void onCancel() {
		BehaviorReporter.reportLog("jiaoyi.duozhanghu.dengluzhong.quxiao");
		MyTradeCaptialPage.getProgressDialog(page).dismiss();
		WeituoLoginManager.getInstance().reset();
	}
}
