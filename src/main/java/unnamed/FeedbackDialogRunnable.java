/*
 * Records that the feedback dialog has been shown, then shows it with a FeedbackDialogCallback and
 * the feedback dialog options from Hexin.
 */
package unnamed;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

public class FeedbackDialogRunnable implements Runnable {
	final Hexin hexin;

	public FeedbackDialogRunnable(Hexin hexin) {
		this.hexin = hexin;
	}

	@Override
	public void run() {
		// The flag is written first, so the dialog counts as shown even if showing it fails.
		PreferenceUtil.putBoolean(hexin, "sp_firstpage", "sp_key_has_show_feedback",
				true);
		DialogUtil
				.showFeedbackDialog(hexin,
						R.style.dialog_no_title,
						new FeedbackDialogCallback(this),
						Hexin.getFeedbackDialogOption(hexin));
	}
}
