/*
 * Turns a server DialogMessage into a notice the user can see. onAlertMessage filters the message
 * and posts an AlertShowTask on the UI manager's handler, and that task later calls back into
 * createAlertDialog. The helper is a lazily created singleton and keeps no per-message state.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;

public class AlertDialogHelper
{
	private static AlertDialogHelper instance;

	private AlertDialogHelper()
	{
	}

	public static AlertDialogHelper getInstance()
	{
		if (instance == null)
		{
			instance = new AlertDialogHelper();
		}
		return instance;
	}

	/**
	 * 提示弹框
	 */
	public void onAlertMessage(ResponseData data)
	{
		if (data instanceof DialogMessage)
		{
			DialogMessage message = (DialogMessage) data;
			final String dialogStr = message.getContent();
			// Null or empty content stops here, so no task is posted.
			if (dialogStr == null || "".equals(dialogStr))
			{
				return;
			}
			UiManager uiManager = MiddlewareProxy.getUiManager();
			// Without a UI manager or handler the message is dropped silently.
			if (uiManager != null && uiManager.getHandler() != null)
			{
				uiManager.getHandler().post(new AlertShowTask(this, data, dialogStr));
			}
		}
	}

	/**
	 * 创建提示弹框
	 * 
	 * @param title 标题
	 * @param content 内容
	 * @param buttonText 按钮上的文字
	 */
	final AlertDialog createAlertDialog(Context context, String title,
			String content, String buttonText)
	{
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
		dlgBuilder.setMessage(content);
		dlgBuilder.setTitle(title);
		// The only button just dismisses the dialog and triggers no other action.
		dlgBuilder.setPositiveButton(buttonText, new DismissClickListener2(this));
		return dlgBuilder.create();
	}

}
