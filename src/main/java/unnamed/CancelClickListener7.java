/*
 * Click listener for a dialog's cancel button. It only dismisses the dialog it was built with and
 * leaves the page untouched.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.View.AccountBindListPage;

// 取消按钮：关闭对话框
public class CancelClickListener7 implements View.OnClickListener {

	final AccountBindListPage page;

	final SafeDialog dialog;

	public CancelClickListener7(
			AccountBindListPage page, SafeDialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
