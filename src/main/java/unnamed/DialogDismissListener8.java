/*
 * Click listener that closes the dialog it was built with whenever the view it is attached to is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.YKBasePage;

public class DialogDismissListener8
		implements View.OnClickListener
{
	final SafeDialog dialog;
	final YKBasePage page;
	
	public DialogDismissListener8(YKBasePage page, SafeDialog dialog)
	{
		this.page = page;
		this.dialog = dialog;
	}
	
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
