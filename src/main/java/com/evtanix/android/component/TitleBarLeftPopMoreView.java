package com.evtanix.android.component;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The popup of further entries a list page opens from the left of its title bar.
 */
public class TitleBarLeftPopMoreView extends PopupWindow {

	public TitleBarLeftPopMoreView(Context context) {
		super(context);
	}

	/**
	 * Closes the popup if it is shown.
	 */
	public void closePoupWin() {
		if (isShowing()) {
			dismiss();
		}
	}
}
