package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.HXProgressDialogWithCloseBtn;
import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

/**
 * Hides the dialog view on every dismissal, whether from a button, the back key, or code.
 */
public class ProgressDismissListener implements DialogInterface.OnDismissListener {

	final WeiTuoLoginBindListPage page;

	final HXProgressDialogWithCloseBtn progressDialog;

	public ProgressDismissListener(
			WeiTuoLoginBindListPage page,
			HXProgressDialogWithCloseBtn dialog) {
		this.page = page;
		this.progressDialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		progressDialog.hideDialogView();
	}

}
