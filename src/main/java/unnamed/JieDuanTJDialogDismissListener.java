/*
 * When the dialog closes, calls BehaviorReporter.reportVersion with 2236 and the list position
 * read from the HangQingJieDuanTJTable behind the JieDuanTJDialogRunnable that created this
 * listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.hangqing.HangQingJieDuanTJTable;

class JieDuanTJDialogDismissListener implements DialogInterface.OnDismissListener {
	final JieDuanTJDialogRunnable owner;

	JieDuanTJDialogDismissListener(JieDuanTJDialogRunnable jieDuanTJDialogRunnableParam) {
		owner = jieDuanTJDialogRunnableParam;
	}

	public void onDismiss(DialogInterface dialogInterface) {
		BehaviorReporter.reportVersion(2236, HangQingJieDuanTJTable.getListPosition(owner.owner));
	}
}
