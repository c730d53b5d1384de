/*
 * Click listener for the confirmation dialog on the binding page.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.View.AccountBindListPage;

// 确认按钮：关闭对话框并提交
public class ConfirmClickListener9 implements View.OnClickListener {

	final AccountBindListPage page;

	final SafeDialog dialog;

	public ConfirmClickListener9(AccountBindListPage page,
			SafeDialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first, and only then does
		// AccountBindListPage.performCancelBinding run for the page.
		dialog.dismiss();
		AccountBindListPage.performCancelBinding(page);
	}

}
