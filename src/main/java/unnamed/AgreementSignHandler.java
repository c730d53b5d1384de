/*
 * Handles the agreement request result on the given looper: what 1 is success and what 2 is
 * failure, and each is logged through BehaviorReporter. Both outcomes re-enable the sign button.
 * Success then marks the page signed and calls skip, while failure shows msg.obj in a tip dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.ykfx.View.AccountProtocolSignListPage;

public class AgreementSignHandler extends Handler {

	final AccountProtocolSignListPage page;

	public AgreementSignHandler(AccountProtocolSignListPage page, Looper looper) {
		super(looper);
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			BehaviorReporter.reportLog(
					new Object[] { "yk.agreement.succ" });
			AccountProtocolSignListPage.getSignButton(page).setEnabled(true);
			AccountProtocolSignListPage.markSigned(page);
			AccountProtocolSignListPage.skip(page);
			break;
		case 2:
			BehaviorReporter.reportLog(
					new Object[] { "yk.agreement.fail" });
			AccountProtocolSignListPage.getSignButton(page).setEnabled(true);
			// A failure without String text only re-enables the button, and other what values are
			// ignored.
			if (msg.obj instanceof String) {
				String text = (String) msg.obj;
				AccountProtocolSignListPage.showTipDialog(page, text);
			}
			break;
		}
	}
}
