/*
 * Dispatches messages for the Hexin activity by msg.what on the handler's looper thread. The work
 * includes exiting, routing ActionRequests, toasts, tip and push dialogs, starting the upgrade
 * service, loading a cookie URL, changing orientation and brightness, and managing one progress
 * dialog. Every message is dropped once the activity is in exit mode 2, which case 7 sets itself.
 * Tip and push dialogs share one tip-dialog slot on the activity, and the click listeners
 * LoginDialogClickListener, DialogCancelClickListener and PushDialogConfirmListener reach that
 * slot through this handler's activity field. The progress dialog is kept in a field so that
 * messages 14 and 15 can close it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.stockdiary.StockDiaryInfo;
import com.evtanix.android.service.update.AppUpgradeService;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.business.CookieUpdateWebView;

import java.util.List;
import com.evtanix.plat.android.R;

/**
 * Handle Hexin main activity's messages.
 */
public class HexinMessageHandler extends Handler {
	/**
	 * Mirrors the assertion status of the Hexin class; with assertions enabled, case 12 rejects a
	 * null or empty URL with an AssertionError.
	 */
	private static final boolean assertionsDisabled = !Hexin.class.desiredAssertionStatus();

	final Hexin activity;
	
	/**
	 * At most one progress dialog is tracked; case 13 replaces it only when none is showing.
	 */
	public ProgressDialog progressDialog = null; // 加载进度条
	
	public HexinMessageHandler(final Hexin activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * 系统消息处理。
	 * 所有从别的线程发过来的消息，都是在这里做集中的处理。
	 */
	@Override
	public void handleMessage(final Message msg) {
		
		// Checked before the switch, so once case 7 has finished the activity, queued messages no
		// longer act on it.
		if (activity.isExitMode(2)) {
			return;
		}
		
		switch (msg.what) {
		
		case 7: {
			// Teardown order: destroy the trade router, set exit mode 2 so later messages are
			// ignored, notify an optional exit listener, release the frame manager, then finish.
			QsTradeRouter.getInstance().destroy(HexinApplication.getInstance());
			Hexin.setExitMode(activity, 2);
			if (Hexin.getExitListener(activity) != null) {
				Hexin.getExitListener(activity).onExit();
			}
			AppFrameManager.release();
			activity.finish();
			break;
		}
		
		case 8: {
			ActionRequest request = (ActionRequest) msg.obj;
			Hexin.uiController.handleAction(request);
			break;
		}
		
		case 32: {
			PopupManager.getInstance().handle(Hexin.getPopupData(activity));
			break;
		}
		
		case 10: { // 显示提示对话框
			if (activity != null && !activity.isFinishing()) {
				Bundle bundle = (Bundle) msg.obj;
				String titleString = bundle.getString("tipDialogTitle");
				String toastBody = bundle.getString("tipDialogBody");
				if (toastBody != null && !"".equals(toastBody.trim())) {
					AlertDialog.Builder ad = new AlertDialog.Builder(activity);
					// A missing title falls back to the default tip title; a blank or
					// whitespace-only body skips the dialog and is only logged.
					ad.setTitle(titleString == null ? activity.getResources().getString(R.string.tip_title) : titleString);
					ad.setMessage(toastBody);
					ad.setPositiveButton(R.string.button_ok, new LoginDialogClickListener(this, bundle));
					// Only one tip dialog is kept: a showing one is cancelled before the new one
					// takes the slot that the click listeners read.
					if (Hexin.getTipDialog(activity) != null && Hexin.getTipDialog(activity).isShowing()) {
						Hexin.getTipDialog(activity).cancel();
					}
					
					Hexin.setTipDialog(activity, ad.create());
					Hexin.getTipDialog(activity).show();
				} else {
					Logger.log("Hexin -> handleMessage -> null content for dialog  dialogTitle = " + titleString);
				}
			}
			break;
		}
		
		case 26: {
			String url = msg.obj.toString();
			String title = activity.getResources().getString(R.string.weixin);
			ActionRequest request = new ActionRequest(1, 2804);
			request.setParam(new FrameActionBase(19, 
					CommonBrowserLayout.createCommonBrowserEnity(title, url)));
			MiddlewareProxy.executorAction(request);
			break;
		}
		case 30: {
			StockDiaryInfo diaryInfo = (StockDiaryInfo) msg.obj;
			TradeRequest request = new ActionRequest(1, 2804);
			request.setParam(new FrameActionBase(19, diaryInfo.getBrowserEntity()));
			MiddlewareProxy.executorAction(request);
			break;
		}
		
		case 3: {
			Bundle data = msg.getData();
			int switchTabIndex = data.getInt("toTabIndex");
			activity.gotoTab(switchTabIndex);
			// Switches the visible tab and also records the index on the activity.
			Hexin.setTabIndex(activity, switchTabIndex);
			break;
		}
		case 17: {
			Bundle data = msg.getData();
			int tabIndex = data.getInt("resetTabIndex");
			Hexin.uiController.resetTabPage(tabIndex);
			break;
		}
		
		case 29: { // Finish current the application.
			// Unlike case 7, this only sets exit mode 4 and finishes, without destroying the trade
			// router or releasing the frame manager.
			Hexin.setExitMode(activity, 4);
			activity.finish();
			break;
		}
		
		case 4: {
			List list = (List) msg.obj;
			Hexin.onListUpdated(activity, list);
			break;
		}
		
		case 2: {
			Bundle bundle = (Bundle) msg.obj;
			String toastBody = bundle.getString("toastBody");
			if (toastBody != null && !"".equals(toastBody)) {		
				ToastMaker.makeText(activity, toastBody, 4000, 0).show();
			}
			break;
		}
		
		case 9: {
			Bundle bundle = (Bundle) msg.obj;
			String toastBody = bundle.getString("toastBody");
			if (toastBody != null && !"".equals(toastBody)) {		
				
				// toastInCenter centers the toast, and toastLengthShort picks 2000 instead of 4000
				// as the length argument. A NullPointerException while building or showing the
				// toast is printed and swallowed.
				boolean toastFocus = bundle.getBoolean("toastInCenter", false);
				boolean toastLengthShort = bundle.getBoolean("toastLengthShort", false);
				int length;
				if(toastLengthShort == false){
					length = 4000;
				}
				else{
					length = 2000;
				}
				try {
					ToastMaker toast = ToastMaker.makeText(activity, toastBody, length, 0);
					
					if(toastFocus){
						toast.setGravity(Gravity.CENTER);
					}
					toast.show();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			break;
		}


		case 25: { // 推送消息对话框
			if (activity != null && !activity.isFinishing()) {
				Bundle bundle = (Bundle) msg.obj;
				String titleString = bundle.getString("pushDialogTitle");
				String toastBody = bundle.getString("pushDialogBody");
				// A missing push_db_id reads as 0 from the bundle and is handed to
				// PushDialogConfirmListener unchanged.
				int push_db_id = bundle.getInt("push_db_id");
				AlertDialog.Builder ad = new AlertDialog.Builder(activity);
				ad.setTitle(titleString);
				ad.setMessage(toastBody);
				ad.setNegativeButton(R.string.button_cancel, new DialogCancelClickListener(this));
				ad.setPositiveButton(R.string.open_notification, new PushDialogConfirmListener(this, push_db_id));
				// Unlike case 10, an open tip dialog is dismissed rather than cancelled and the
				// slot is cleared before the push dialog takes it.
				if (Hexin.getTipDialog(activity) != null && Hexin.getTipDialog(activity).isShowing()) {
					Hexin.getTipDialog(activity).dismiss();
					Hexin.setTipDialog(activity, null);
				}
				
				Hexin.setTipDialog(activity, ad.create());
				Hexin.getTipDialog(activity).show();
			}
			break;
		}
		
		case 27: {
			// Without a usable SD card the upgrade service is not started, and the activity is
			// told to report this instead.
			if (HexinUtils.isCanUseSdcard() == false) {
				Hexin.showSdcardUnavailable(activity);
				break;
			}
			// 在service中处理下载功能
			
			Bundle bundle = msg.getData();
			Intent intent = new Intent(activity, AppUpgradeService.class);
			intent.putExtras(bundle);
			activity.startService(intent);
			break;
		}
		case 28: {
			Intent intent = new Intent(activity, AppUpgradeService.class);
			Integer adFlag = (Integer) msg.obj;
			intent.putExtra("ad_flag", adFlag);
			activity.startService(intent);
			break;
		}
		case 12: {
			String toGoUrl = msg.getData().getString("zixunCookieUrl");
			if (assertionsDisabled == false) {
				if (toGoUrl == null || toGoUrl.length() == 0) {
					throw new AssertionError();
				}
			}
			
			CookieUpdateWebView cookieWebView = new CookieUpdateWebView(activity);
			cookieWebView.loadCookieUrl(toGoUrl);
			break;
		}
		case 11: {
			Bundle data = msg.getData();
			int orientation = data.getInt("screenOrientation");
			activity.setRequestedOrientation(orientation);
			break;
		}
		// 显示加载Dialog
		case 13: {
			DialogInterface.OnCancelListener onCancelListener = null;
			// A new progress dialog, indeterminate and cancelable, is created only if none is
			// showing. The cancel listener from msg.obj is attached only in that branch, so a
			// request arriving while one is showing keeps the old listener.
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
			// dismiss closes without firing the cancel listener, whereas cancel in case 15 fires
			// it before closing.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			break;
		}
		// 取消加载Dialog
		case 15: {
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
				// The stored brightness is treated as 0 to 255 and scaled to the window's 0 to 1
				// range, so 128 becomes about 0.502. A stored -1 or a missing key leaves
				// brightness unchanged.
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
