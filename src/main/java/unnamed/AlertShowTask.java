/*
 * Runs on the UI handler and chooses how one alert text is shown: a modal alert dialog for
 * messages of type 2, and a toast for every other type.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

class AlertShowTask implements Runnable
{
	final AlertDialogHelper helper;
	final ResponseData data;
	final String dialogStr;

	AlertShowTask(AlertDialogHelper helper, ResponseData data, String dialogStr)
	{
		this.helper = helper;
		this.data = data;
		this.dialogStr = dialogStr;
	}

	@Override
	public void run()
	{
		if (data.getType() == 2)
		{
			// When the activity is finished, a type-2 message is dropped and does not fall back to
			// a toast.
			if (!HexinUtils.isHexinActivityFinished())
			{
				// The title and button text come from the current activity's resources, the same
				// context used to build the dialog.
				Context context = MiddlewareProxy.getUiManager().getActivity();
				String title = context.getString(R.string.ok_order);
				String buttonText = context.getString(R.string.button_ok);
				AlertDialog alertdialog = helper.createAlertDialog(context, title, dialogStr, buttonText);
				alertdialog.show();
			}
		}
		else
		{
			ToastMaker.makeText(HexinApplication.getInstance(), dialogStr, 4000, 1).show();
		}
	}
}
