/*
 * Button listener for dialogs built by AlertDialogHelper.createAlertDialog; any button press
 * simply dismisses the dialog it belongs to.
 */
package unnamed;

import android.content.DialogInterface;

class DismissClickListener2
	implements android.content.DialogInterface.OnClickListener
{
	final AlertDialogHelper helper;

	DismissClickListener2(AlertDialogHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
