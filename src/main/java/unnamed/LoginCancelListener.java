/*
 * Cancel callback for the login progress dialog. It logs the cancel through BehaviorReporter,
 * dismisses the page's progress dialog and resets the login manager.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

public class LoginCancelListener implements CancelListener {
	final WeiTuoLoginBindListPage page;

	public LoginCancelListener(WeiTuoLoginBindListPage page) {
		this.page = page;
	}

	@Override
	public void onCancel() {
		BehaviorReporter.reportLog(new Object[] {
				"jiaoyi.duozhanghu.dengluzhong.quxiao" });

		// Expects the page's progress dialog to be non-null at this point.
		WeiTuoLoginBindListPage.getProgressDialog(page).dismiss();
		// 点击弹窗中关闭按钮要通知登录管理器
		WeituoLoginManager.getInstance().reset();
	}
}
