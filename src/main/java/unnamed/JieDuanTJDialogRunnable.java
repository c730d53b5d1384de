/*
 * Builds a one-button dialog from the owning table's stock name and code with the label "确定",
 * wires it up and shows it. Clicking OK dismisses the dialog through JieDuanTJDialogClickListener,
 * and every dismissal then reports through JieDuanTJDialogDismissListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evtanix.android.component.hangqing.HangQingJieDuanTJTable;
import com.evtanix.plat.android.R;

public class JieDuanTJDialogRunnable implements Runnable {
	final HangQingJieDuanTJTable owner;

	public JieDuanTJDialogRunnable(HangQingJieDuanTJTable hangQingJieDuanTJTable) {
		owner = hangQingJieDuanTJTable;
	}

	@Override
	public void run() {
		Context context = owner.getContext();
		String stockName = HangQingJieDuanTJTable.getStockName(owner);
		String stockCode = HangQingJieDuanTJTable.getStockCode(owner);
		Dialog confirmDialog = DialogFactory.createSingleButtonDialog(context, stockName, stockCode, "确定");

		// The dialog's layout must contain dialog_ok_button; otherwise findViewById yields null
		// and the next line throws.
		View confirmBtn = confirmDialog.findViewById(R.id.dialog_ok_button);
		confirmBtn.setOnClickListener(new JieDuanTJDialogClickListener(this, confirmDialog));
		confirmDialog.setOnDismissListener(new JieDuanTJDialogDismissListener(this));
		confirmDialog.show();
	}
}
