/*
 * Click listener that closes the dialog it was given; the stored Hexin reference is not used by
 * the click.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.Hexin;

/**
 * 全局弹框点击事件
 * 
 */
public class DialogDismissListener11 implements android.view.View.OnClickListener {

	final Hexin hexin;
	
	final Dialog dialog;
	/**
	 * 弹框点击事件
	 */
	public DialogDismissListener11(final Hexin hexin, final Dialog dialog) {
		this.hexin = hexin;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// A null dialog makes the click do nothing.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
