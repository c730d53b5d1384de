/*
 * Password change page with old, new and confirm fields bound to the app's own keyboard.
 * onFinishInflate binds the views, allocates the instance id used for requests and creates the
 * handler. onForeground then registers the keyboard and applies the theme, and onBackground hides
 * the system soft input. Submitting checks the fields in order, then either reports the first
 * failure as a handler message code or sends the old and new passwords in one request. Server
 * dialog replies are passed to the handler as message 1, and the dialog and exit helpers are
 * exposed through the static access methods.
 */
package com.evtanix.android.weituo.component.ggqq;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.ButtonListener;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.RevisePasswordDismissListener;
import unnamed.HexinKeyboard;
import unnamed.InstanceIdManager;
import unnamed.KeyboardBinding;
import unnamed.RevisePasswordImeListener;
import unnamed.MessageButtonListener;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.RevisePasswordHandler;
import com.evtanix.plat.android.R;

/**
 * Password change form with old, new and confirm fields on the custom keyboard. Validation errors
 * and server replies are routed through RevisePasswordHandler messages.
 */
public class StockOptionRevisePassword extends LinearLayout implements
		android.view.View.OnClickListener, PageLifecycle,
		RequestListener2 {
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private Button submitButton;

	private RevisePasswordHandler handler;
	private LinearLayout rootLayout;

	/**
	 * Stays -1 if allocation fails with a full queue, and submits then use -1.
	 */
	private int requestId = -1;

	/**
	 * Static accessors that expose a given instance's private methods and fields to code outside
	 * the class.
	 */
	public static void accessSendExitRequest(StockOptionRevisePassword page) {
		page.sendExitRequest();
	}

	public static void accessShowResultDialog(StockOptionRevisePassword page, DialogMessage struct) {
		page.showResultDialog(struct);
	}

	public static void accessShowMessageDialog(StockOptionRevisePassword page, String msgTitle,
			String errorContentString) {
		page.showMessageDialog(msgTitle, errorContentString);
	}

	public static RevisePasswordHandler getResultHandler(StockOptionRevisePassword page) {
		return page.handler;
	}

	public static EditText getOldPasswordEdit(StockOptionRevisePassword page) {
		return page.oldPasswordEdit;
	}

	public static EditText getNewPasswordEdit(StockOptionRevisePassword page) {
		return page.newPasswordEdit;
	}

	public static EditText getConfirmPasswordEdit(StockOptionRevisePassword page) {
		return page.confirmPasswordEdit;
	}

	public StockOptionRevisePassword(Context context) {
		super(context);
	}

	public StockOptionRevisePassword(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	/*
	 * 绑定控件
	 */
	private void bindViews() {
		rootLayout = (LinearLayout) findViewById(R.id.sub_layout_container);
		oldPasswordEdit = (EditText) findViewById(R.id.old_password);
		newPasswordEdit = (EditText) findViewById(R.id.new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);
		submitButton = (Button) findViewById(R.id.button_submit);
		submitButton.setOnClickListener(this);

		// Allocated once per inflation and released in onRemove; every submit in between reuses
		// this id.
		try {
			requestId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		handler = new RevisePasswordHandler(this, null);
	}

	/**
	 * Called on every foreground, so theme changes made while the page was hidden take effect when
	 * it returns.
	 */
	private void applyTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.new_empty_bg_color));

		rootLayout.setBackgroundResource(ThemeManager.getDrawableRes(
				getContext(), R.drawable.frame_dialog_bg));

		((TextView) (findViewById(R.id.first_item_txt))).setBackgroundColor(
				ThemeManager.getColor(getContext(), R.color.black_40));
		((TextView) (findViewById(R.id.second_item_txt))).setBackgroundColor(
				ThemeManager.getColor(getContext(), R.color.black_40));
		oldPasswordEdit.setTextColor(ThemeManager.getColor(getContext(),
				R.color.new_black));
		newPasswordEdit.setTextColor(ThemeManager.getColor(getContext(),
				R.color.new_black));
		confirmPasswordEdit.setTextColor(ThemeManager.getColor(getContext(),
				R.color.new_black));
        submitButton.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.general_dialog_button_bg_selector));
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			String oldPassword = oldPasswordEdit.getText().toString();
			String newPassword = newPasswordEdit.getText().toString();
			String confirmPassword = confirmPasswordEdit.getText().toString();
			boolean hasError = false;
			// Checks run in order and only the first failure is reported: 3, 4 and 5 for an empty
			// old, new or confirm field, and 6 when new and confirm differ. Example: old "a", new
			// "b", confirm "c" sends only 6.
			if (oldPassword == null || "".equals(oldPassword)) {
				hasError = true;
				handler.sendEmptyMessage(3);
			} else if (newPassword == null || "".equals(newPassword)) {
				hasError = true;
				handler.sendEmptyMessage(4);
			} else if (confirmPassword == null || "".equals(confirmPassword)) {
				hasError = true;
				handler.sendEmptyMessage(5);
			} else if (!newPassword.equals(confirmPassword)) {
				hasError = true;
				handler.sendEmptyMessage(6);
			}

			if (!hasError) {
				// The old password fills ctrlvalue_0 under control 34309, and the new one fills
				// ctrlvalue_1 under 34310.
				final String content = "ctrlcount=2\nctrlid_0=34309\nctrlvalue_0=%1$s\nctrlid_1=34310\nctrlvalue_1=%2$s";
				String requestContent = String.format(content, oldPassword,
						newPassword);
				MiddlewareProxy.request(3615, 22066, requestId,
						requestContent);
				// The keyboard is hidden only after a request is sent; after a validation error it
				// stays up.
				if (keyboard != null) {
					keyboard.hide();
				}
			}
		}
	}

	@Override
	public void request() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void onBackground() {
		hideKeyboard();
	}

	@Override
	public void onForeground() {
		// The keyboard is built only when none exists or the current one is no longer valid.
		registerKeyboard();
		applyTheme();
	}

	@Override
	public void onRemove() {
		// Dropping the keyboard makes the next foreground build a new one, but requestId is not
		// allocated again until the view is re-inflated.
		InstanceIdManager.releaseInstanceId(this);
		keyboard = null;
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void parseRuntimeParam(ActionItem arg0) {

	}

	@Override
	public void receive(ResponseData data) {
		if (data instanceof DialogMessage) {
			DialogMessage message = (DialogMessage) data;
			message.getId();

			// The reply goes to the handler as message 1 with the DialogMessage as obj, so showing
			// any dialog is left to the handler.
			Message uiMessage = new Message();
			uiMessage.what = 1;
			uiMessage.obj = message;
			handler.sendMessage(uiMessage);
		}
	}

	/**
	 * 弹出回调对话框
	 * 
	 * @param struct
	 *            服务器返回的信息
	 */
	private void showResultDialog(DialogMessage struct) {
		String dialogContent = struct.getContent();
		String dialogTitle = struct.getTitle();
		int dialogId = struct.getId();

		// No dialog is shown if the title or the content is null or empty.
		if (dialogContent == null || "".equals(dialogContent)
				|| dialogTitle == null || "".equals(dialogTitle)) {
			return;
		}

		String ok = getResources().getString(R.string.button_ok);
		Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(),
				dialogTitle == null ? "" : dialogTitle.toString(),
				dialogContent == null ? "" : dialogContent.toString(), ok);
		Button okButton = (Button) dialog
				.findViewById(R.id.dialog_ok_button);
		// The OK listener gets the server's dialog id and the dialog; closing the dialog runs
		// RevisePasswordDismissListener.
		okButton.setOnClickListener(new ButtonListener(this, dialogId, dialog));
		dialog.setOnDismissListener(new RevisePasswordDismissListener(this));
		dialog.show();
	}

	/**
	 * 执行跳转到页面 3600 的动作
	 */
	private void sendExitRequest() {
		MiddlewareProxy.executorAction(new ActionRequest2(0, 3600));
	}

	/**
	 * 输入不合法时的提示框
	 */
	private void showMessageDialog(String msgTitle, String errorContentString) {
		if (errorContentString == null || "".equals(errorContentString)
				|| msgTitle == null || "".equals(msgTitle)) {
			return;
		}
		String ok = getResources().getString(R.string.button_ok);
		Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(),
				msgTitle == null ? "" : msgTitle.toString(),
				errorContentString == null ? "" : errorContentString.toString(), ok);
		Button okButton = (Button) dialog
				.findViewById(R.id.dialog_ok_button);
		// Unlike the result dialog, this one has no dismiss listener, and its button listener gets
		// no dialog id.
		okButton.setOnClickListener(new MessageButtonListener(this, dialog));
		dialog.show();
	}

	private HexinKeyboard keyboard;

	private void registerKeyboard() {
		if (keyboard == null || !keyboard.isValid()) {
			keyboard = new HexinKeyboard(getContext());
			RevisePasswordImeListener listener = new RevisePasswordImeListener(this);
			keyboard.addKeyActionListener(listener);

			// All three fields are bound with the same input type 7, in the order old, new,
			// confirm.
			KeyboardBinding oldPasswordBinding = new KeyboardBinding(oldPasswordEdit,
					7);
			keyboard.addBinding(oldPasswordBinding);
			KeyboardBinding newPasswordBinding = new KeyboardBinding(newPasswordEdit,
					7);
			keyboard.addBinding(newPasswordBinding);
			KeyboardBinding confirmPasswordBinding = new KeyboardBinding(confirmPasswordEdit,
					7);
			keyboard.addBinding(confirmPasswordBinding);

			// The finished keyboard is handed to MiddlewareProxy for the current page.
			MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
		}
	}

	public void handleOnImeActionEvent(int actionId, View view) {
		// The action key moves focus from old to new to confirm, and on the confirm field it
		// submits as if the button were pressed.
		if (actionId == HexinKeyboard.KEY_ACTION) {
			if (view == confirmPasswordEdit) {
				onClick(submitButton);
			} else if (view == oldPasswordEdit) {
				newPasswordEdit.requestFocus();
			} else if (view == newPasswordEdit) {
				confirmPasswordEdit.requestFocus();
			}
		}
	}

	private void hideKeyboard() {
		InputMethodManager inputMgr = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the system input method for each field's window; the custom keyboard is hidden
		// separately in onClick.
		inputMgr.hideSoftInputFromWindow(oldPasswordEdit.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		inputMgr.hideSoftInputFromWindow(newPasswordEdit.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		inputMgr.hideSoftInputFromWindow(confirmPasswordEdit.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
