/*
 * Runs UI work for LandscapeActivity by msg.what: swapping content views, toasts, showing dialogs
 * by id or by instance, routing ActionRequests, changing orientation and brightness, and one
 * progress dialog handled the same way as in HexinMessageHandler. Unlike that handler, it has no
 * exit-mode check, so every message is processed whenever it arrives.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evtanix.plat.android.LandscapeActivity;

/**
 * Handle LandscapeActivity's messages.
 *
 */
public class LandscapeMessageHandler extends Handler {
	
	final LandscapeActivity activity;
	
	public ProgressDialog progressDialog = null; // 加载进度条
	
	private LandscapeMessageHandler(final LandscapeActivity activity) {
		super();
		this.activity = activity;
	}
	
	public LandscapeMessageHandler(final LandscapeActivity activity, final AddViewRunnable addViewRunnable) {
		this(activity);
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		
		case 1: {
			// Content is swapped through the activity's switchContent, then the new group takes
			// focus.
			final ViewGroup viewGroup = (ViewGroup) msg.obj;
			LandscapeActivity.switchContent(this.activity, viewGroup);
			viewGroup.requestFocus();
			break;
		}
		
		case 2: {
			final Bundle bundle = (Bundle) msg.obj;
			final String toastBody = bundle.getString("toastBody");
			if (toastBody != null && !"".equals(toastBody)) {		
				ToastMaker.makeText(this.activity, toastBody, 4000, 0).show();
			}
			break;
		}
		
		// msg.obj must be an Integer dialog id, which is passed to the activity's showDialog.
		case 5: {
			final Integer id = (Integer) msg.obj;
			this.activity.showDialog(id);
			break;
		}

		case 6: {
			((Dialog) msg.obj).show();
			break;
		}
		
		case 8: {
			final ActionRequest request = (ActionRequest) msg.obj;
			
			this.activity.uiController.handleAction(request);
			break;
		}
		
		case 11: {
			final Bundle data = msg.getData();
			final int orientation = data.getInt("screenOrientation");
			this.activity.setRequestedOrientation(orientation);
			break;
		}
		
		// Unlike case 1, sets the view group directly as the content view, without switchContent
		// or a focus request.
		case 16: {
			final ViewGroup viewGroup = (ViewGroup) msg.obj;
			this.activity.setContentView(viewGroup);
			break;
		}
		
		// 显示加载Dialog
		case 13: {
			DialogInterface.OnCancelListener onCancelListener = null;
			// A new progress dialog is made only when none is showing, and only then is the cancel
			// listener from msg.obj attached.
			if (!(progressDialog != null && progressDialog.isShowing())) {
				onCancelListener = (DialogInterface.OnCancelListener) msg.obj;
				
				Bundle progressdiaMessage = msg.getData();
				msg.getData();
				String progressdiaBody = progressdiaMessage.getString("progressDialigBody");
				String progressTitle = progressdiaMessage.getString("progressDialigTitle");
				progressDialog = ProgressDialog.show(activity, progressTitle, progressdiaBody, true, true);
			}
			if (onCancelListener != null) {
				progressDialog.setOnCancelListener(onCancelListener);
			}
			break;
		}
		// 关闭加载Dialog
		case 14: {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			break;
		}
		
		// 取消加载Dialog
		case 15: {
			// cancel also fires the cancel listener attached in case 13, unlike dismiss in case
			// 14.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			break;
		}
		// 改变手机亮度
		case 23: {
			SharedPreferences sharedPreferences = activity.getSharedPreferences("electric_setting.dat",
					Context.MODE_PRIVATE);
			if (sharedPreferences != null) {
				// Brightness stored as 0 to 255 is divided by 255, so 255 gives full brightness
				// 1.0; -1 means none was saved.
				int brightenValue = sharedPreferences.getInt("brighten", -1);
				if (brightenValue != -1) {
					WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
					lp.screenBrightness = brightenValue / 255f;
					activity.getWindow().setAttributes(lp);
				}
			}
			break;
		}
		}
	}
}
