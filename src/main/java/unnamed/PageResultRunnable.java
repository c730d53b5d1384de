/*
 * Shows a DialogMessage on the page: id 3020 gets a confirm dialog, and any other id gets a plain
 * message dialog.
 */
package unnamed;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

public class PageResultRunnable implements Runnable {
	final GuoZhaiJiaoYiPage page;
	final DialogMessage response;

	public PageResultRunnable(GuoZhaiJiaoYiPage page, DialogMessage response) {
		this.page = page;
		this.response = response;
	}

	public void run() {
		int msgid = response.getId();
		String title = response.getTitle();
		String content = response.getContent();
		// For 3006, the current account's session is reset first, but only when both a current yyb
		// and an account exist; the dialog is shown either way.
		if (msgid == 3006 && WeituoYybManager.getInstance().getCurrentYyb() != null && WeituoYybManager.getInstance().getCurrentYyb().getCurrentAccount() != null) {
			WeituoYybManager.getInstance().getCurrentYyb().getCurrentAccount().resetSession();
		}
		if (msgid == 3020) {
			GuoZhaiJiaoYiPage.showConfirmDialog(page, content, title, msgid);
		} else {
			GuoZhaiJiaoYiPage.showMessageDialog(page, null, title, content, msgid);
		}
	}
}
