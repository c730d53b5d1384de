/*
 * Handles messages for LoginAndRegisterActivity. Message 0 inflates a layout by resource id and
 * pushes it onto the activity's page stack as the content, 1 shows a single-button error dialog, 3
 * creates and shows a loading dialog, and 4 dismisses that dialog if it is showing. Page views
 * that implement PageLifecycle receive msg.obj before they are shown.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;

/**
 * Login form's message handler.
 */
public class LoginMessageHandler2 extends Handler {
	
	final LoginAndRegisterActivity activity;
	
	public LoginMessageHandler2(final LoginAndRegisterActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		
		case 0: { // Go to a specified page.
			final Object data = msg.obj;
			final int id = msg.arg1;
			final View view = LoginAndRegisterActivity.getInflater(activity).inflate(id, null);
			// Runtime data reaches the page only when msg.obj is non-null and the inflated root
			// implements PageLifecycle; the data is wrapped in an ActionItem of type 26.
			if (data != null && view instanceof PageLifecycle) {
				PageLifecycle page = (PageLifecycle) view;
				page.parseRuntimeParam(new ActionItem(26, data));
			}
			
			// With no page stack, the new view is discarded and the page is closed instead.
			if (LoginAndRegisterActivity.getPageStack(activity) == null) {
				activity.closePage();
			} else {
				LoginAndRegisterActivity.getPageStack(activity).push(view);
				activity.setContentView(view);
				LoginAndRegisterActivity.setCurrentView(activity, view);
			}

			break;
		}
		
		case 1: {
			final String errorMessage = (String) msg.obj;

			final Dialog dialog = DialogFactory.createSingleButtonDialog(
					this.activity, 
					this.activity.getResources().getString(R.string.message_dialog_title), 
					errorMessage, 
					this.activity.getResources().getString(R.string.button_ok));
			// The OK button only dismisses the dialog, so every dismissal, including the button,
			// goes through the dismiss listener's event.
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DismissDialogClickListener3(this, dialog));
			dialog.setOnDismissListener(new LoginDialogDismissListener2(this));
			dialog.show();
			break;
		}
		
		case 3: { // Show loading dialog.
			final String message = this.activity.getResources().getString(R.string.dialog_loggingin);
			// Each message 3 creates a new loading dialog and replaces the stored one; message 4
			// dismisses only the stored dialog.
			final LoadingDialog dialog = new LoadingDialog(this.activity);
			LoginAndRegisterActivity.setLoadingDialog(this.activity, dialog);
			LoginAndRegisterActivity.getLoadingDialog(this.activity).setMessage(message);
			LoginAndRegisterActivity.getLoadingDialog(this.activity).setCancelable(true);
			LoginAndRegisterActivity.getLoadingDialog(this.activity).show();
			break;
		}
		
		case 4: { // Dismiss loading dialog.
			if (LoginAndRegisterActivity.getLoadingDialog(this.activity) != null
					&& LoginAndRegisterActivity.getLoadingDialog(this.activity).isShowing()) {
				LoginAndRegisterActivity.getLoadingDialog(this.activity).dismiss();
			}
			break;
		}
		
		}
	}
	
}
