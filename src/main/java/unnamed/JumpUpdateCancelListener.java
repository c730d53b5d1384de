/*
 * A click listener for the decline button of an install prompt: clicking only dismisses the dialog
 * it was built with, so no download starts.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.webjs.HXJumpApplicationJSInterface;

/**
 * Declines installing the app the page wanted to open.
 */
public class JumpUpdateCancelListener implements View.OnClickListener {

	final HXJumpApplicationJSInterface jsInterface;
	private final HXJumpApplicationJSInterface.JumpApplicationData data;
	private final Dialog dialog;

	public JumpUpdateCancelListener(HXJumpApplicationJSInterface jsInterface,
			HXJumpApplicationJSInterface.JumpApplicationData data, Dialog dialog) {
		this.jsInterface = jsInterface;
		this.data = data;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissing is all that declining does; nothing is reported back to the page.
		dialog.dismiss();
	}
}
