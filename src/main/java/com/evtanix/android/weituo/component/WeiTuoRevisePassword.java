/*
 * Takes the old password and the new one twice, checks them, and sends the change for either the
 * trade or the fund password. Which one depends on the frame that is current when the page comes
 * to the foreground. onForeground sets dialogResult, applies the theme colours and registers the
 * keyboard. The submit button and the keyboard's confirm key on the last field both lead to
 * submit. Valid input is posted as a task that reaches sendChange through the static accessors.
 * The server's DialogMessage answer is shown in a dialog and clears the three fields.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ComponentContainer;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.HexinKeyboard;
import unnamed.InstanceIdManager;
import unnamed.KeyboardBinding;
import unnamed.PageLifecycle;
import unnamed.PasswordClickListener;
import unnamed.PasswordDialogCloseListener;
import unnamed.PasswordDialogDismissListener;
import unnamed.PasswordDismissListener;
import unnamed.PasswordImeActionListener;
import unnamed.PasswordRequestTask;
import unnamed.PasswordResultDismissListener;
import unnamed.PasswordTouchListener;
import unnamed.PasswordUpdateTask;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.TitleStruct;
import com.evtanix.plat.android.R;

/**
 * Changes the trade password (frame 2613) or the fund password (frame 2614) of the account: the
 * old password, the new one twice; the change goes to the server (page 2016, reqctrl 2027, controls
 * 36708 old, 36709 new, 36710 which password) and its answer is shown in a dialog.
 */
public class WeiTuoRevisePassword extends LinearLayout implements PageLifecycle, ComponentContainer, RequestListener2 {

	/**
	 * Positional format: %1$s is the old password, %2$s the new one and %3$d the dialogResult. For
	 * example, old abc and new xyz on the fund password page give ctrlvalue_0=abc, ctrlvalue_1=xyz
	 * and ctrlvalue_2=2.
	 */
	private static final String REQUEST_TEMPLATE = "reqctrl=2027\nctrlcount=3\nctrlid_0=36708\nctrlvalue_0=%1$s\n"
			+ "ctrlid_1=36709\nctrlvalue_1=%2$s\nctrlid_2=36710\nctrlvalue_2=%3$d";

	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private Button submitButton;
	private HexinKeyboard keyboard;
	/** 1 trade password (frame 2613), 2 fund password (frame 2614). */
	private int dialogResult = 1;

	public WeiTuoRevisePassword(Context context) {
		super(context);
	}

	public WeiTuoRevisePassword(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		oldPwdEdit = (EditText) findViewById(R.id.oldPwdEdit);
		newPwdEdit = (EditText) findViewById(R.id.newPwdEdit);
		confirmPwdEdit = (EditText) findViewById(R.id.confirmPwdEdit);
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(new PasswordClickListener(this));
		setOnTouchListener(new PasswordTouchListener(this));
	}

	/**
	 * Builds a keyboard only when none is held or the held one is no longer valid, so coming back
	 * to the foreground reuses it. All three fields are bound the same way, and the keyboard is
	 * registered to the current page.
	 */
	private void registerKeyboard() {
		if (keyboard != null && keyboard.isValid()) {
			return;
		}
		keyboard = new HexinKeyboard(getContext());
		keyboard.addKeyActionListener(new PasswordImeActionListener(this));
		keyboard.addBinding(new KeyboardBinding(oldPwdEdit, 7));
		keyboard.addBinding(new KeyboardBinding(newPwdEdit, 7));
		keyboard.addBinding(new KeyboardBinding(confirmPwdEdit, 7));
		MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
	}

	/**
	 * The keyboard's confirm key moves from the old password to the new one and on; on the last
	 * field it submits.
	 */
	public void handleOnImeActionEvent(int actionId, View view) {
		// Any view other than the first two fields submits.
		if (view == oldPwdEdit) {
			newPwdEdit.requestFocus();
		} else if (view == newPwdEdit) {
			confirmPwdEdit.requestFocus();
		} else {
			submit();
		}
	}

	/**
	 * Checks the three fields; when they are filled and the new password is typed the same twice,
	 * the change is sent.
	 */
	private void submit() {
		// The keyboard is hidden first, whichever way the check ends.
		if (keyboard != null) {
			keyboard.hide();
		}
		String oldPwd = oldPwdEdit.getText().toString();
		String newPwd = newPwdEdit.getText().toString();
		String confirmPwd = confirmPwdEdit.getText().toString();
		String problem = null;
		// Only the first failing check is reported, in this order: old empty, new empty,
		// confirmation empty, then mismatch. So an empty confirmation is reported before any
		// mismatch.
		if (oldPwd.length() == 0) {
			problem = "请输入原密码！";
		} else if (newPwd.length() == 0) {
			problem = "请输入新密码！";
		} else if (confirmPwd.length() == 0) {
			problem = "请再次输入新密码！";
		} else if (!newPwd.equals(confirmPwd)) {
			problem = "新密码输入不一致！";
		}
		if (problem != null) {
			Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(), "提示", problem,
					getResources().getString(R.string.alert_dialog_yes));
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new PasswordDialogDismissListener(this, dialog));
			dialog.setOnDismissListener(new PasswordDismissListener(this));
			dialog.show();
		} else if (dialogResult == 2) {
			post(new PasswordUpdateTask(this, oldPwd, newPwd));
		} else {
			post(new PasswordRequestTask(this, oldPwd, newPwd));
		}
	}

	/**
	 * The request goes to frame 2614 for the fund password and 2613 otherwise, always with page
	 * 2016. An id that cannot be allocated is sent as -1.
	 */
	private void sendChange(String oldPwd, String newPwd) {
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		MiddlewareProxy.request(dialogResult == 2 ? 2614 : 2613, 2016, id,
				String.format(REQUEST_TEMPLATE, oldPwd, newPwd, dialogResult));
	}

	/**
	 * The three fields are cleared whatever the server's message says, once the dialog is shown.
	 */
	private void showResult(DialogMessage message) {
		Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(), message.getTitle(), message.getContent(),
				getResources().getString(R.string.alert_dialog_yes));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new PasswordDialogCloseListener(this, dialog));
		dialog.setOnDismissListener(new PasswordResultDismissListener(this));
		dialog.show();
		oldPwdEdit.setText("");
		newPwdEdit.setText("");
		confirmPwdEdit.setText("");
	}

	@Override
	public void receive(ResponseData data) {
		// Only DialogMessage answers are handled, and the dialog is built in a runnable posted to
		// the view's queue.
		if (data instanceof DialogMessage) {
			final DialogMessage message = (DialogMessage) data;
			post(new Runnable() {
				@Override
				public void run() {
					showResult(message);
				}
			});
		}
	}

	@Override
	public void request() {
	}

	@Override
	public void onForeground() {
		// On page 2614 this becomes 2 (fund password), on any other page 1 (trade password).
		dialogResult = MiddlewareProxy.getCurrentPageId() == 2614 ? 2 : 1;
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_personal_root_bg_color));
		int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
		oldPwdEdit.setTextColor(textColor);
		newPwdEdit.setTextColor(textColor);
		confirmPwdEdit.setTextColor(textColor);
		registerKeyboard();
	}

	@Override
	public void onBackground() {
		if (keyboard != null) {
			keyboard.hide();
		}
	}

	@Override
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
		// Dropping the keyboard makes the next registerKeyboard build a new one.
		keyboard = null;
	}

	@Override
	public void onPageFinishInflate() {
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
	public TitleStruct getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	// Accessors used by the page's listeners and tasks in unnamed/
	public static void onPasswordClick(WeiTuoRevisePassword page, View v) {
		page.submit();
	}

	public static int getDialogResult(WeiTuoRevisePassword page) {
		return page.dialogResult;
	}

	/**
	 * Lets the posted tasks send the change through sendChange.
	 */
	public static void updatePassword(WeiTuoRevisePassword page, String oldPwd, String newPwd) {
		page.sendChange(oldPwd, newPwd);
	}

	public static HexinKeyboard getKeyboard(WeiTuoRevisePassword page) {
		return page.keyboard;
	}
}
