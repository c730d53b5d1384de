/*
 * Handler that shows the result popup for what 10 messages, using the title, msg and result keys
 * from the message data; other codes are ignored.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

public class ResultHandler extends Handler {

	final StockDiaryDialog owner;

	public ResultHandler(final StockDiaryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 10:
			final String title = msg.getData().getString("title");
			final String message = msg.getData().getString("msg");
			final boolean result = msg.getData().getBoolean("result");
			// The result flag decides whether pressing the button refreshes the passport.
			final DialogInterface.OnClickListener dialogClick = new RefreshPassportClickListener(
					this, result);
			// The popup is built on the middleware's current activity, not on the owner dialog.
			new AlertDialog.Builder(
					MiddlewareProxy.getUiManager().getActivity()).setTitle(title)
					.setMessage(message)
					.setPositiveButton(R.string.button_next, dialogClick)
					.create().show();
			break;
		default:
			break;
		}
	}

}
