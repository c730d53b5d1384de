package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.evtanix.android.component.webjs.HXJumpApplicationJSInterface;

/**
 * Installs the app that the page wanted to open: its download address opens in the system, or,
 * with no storage to download to, the storage notice is shown.
 */
public class JumpUpdateConfirmListener implements View.OnClickListener {

	final HXJumpApplicationJSInterface jsInterface;
	private final HXJumpApplicationJSInterface.JumpApplicationData data;
	private final Context context;
	private final Dialog dialog;

	public JumpUpdateConfirmListener(HXJumpApplicationJSInterface jsInterface,
			HXJumpApplicationJSInterface.JumpApplicationData data, Context context, Dialog dialog) {
		this.jsInterface = jsInterface;
		this.data = data;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			jsInterface.showNeedSdcardDialog(context);
			return;
		}
		String url = data.getDownloadurl();
		if (url != null && url.length() > 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
