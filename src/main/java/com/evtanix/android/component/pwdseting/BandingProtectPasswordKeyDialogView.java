package com.evtanix.android.component.pwdseting;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ActionCallback;
import unnamed.BindingAccountManager;
import unnamed.ToastMaker;

/**
 * Content of the dialog that asks for the protect password of the user's account binding
 * (BindingAccountManager.showProtectPasswordDialog): confirm hands the entered password to the
 * listener, the other button gives up on it, and a dialog closed otherwise reports that.
 */
public class BandingProtectPasswordKeyDialogView extends LinearLayout implements View.OnClickListener {

	private final EditText passwordEdit;
	private final Button confirmButton;
	private ActionCallback listener;
	/** Set once the user answered, so closing the dialog afterwards reports nothing more. */
	private boolean answered;

	public BandingProtectPasswordKeyDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TextView title = new TextView(context);
		title.setText("请输入账户保护密码");
		addView(title);
		passwordEdit = new EditText(context);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		addView(passwordEdit);
		confirmButton = new Button(context);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		addView(confirmButton);
		Button loginButton = new Button(context);
		loginButton.setText("登录交易账户");
		loginButton.setOnClickListener(this);
		addView(loginButton);
	}

	public void setOnBindingProtectPasswordKeyStatusChangeListener(ActionCallback listener) {
		this.listener = listener;
	}

	public void onShowThisView() {
		answered = false;
		passwordEdit.setText("");
		passwordEdit.requestFocus();
	}

	public void onHideThisView() {
		if (!answered && listener != null) {
			listener.onFinished(false);
		}
		listener = null;
	}

	@Override
	public void onClick(View v) {
		String password = passwordEdit.getText().toString();
		if (v == confirmButton && password.length() == 0) {
			ToastMaker.makeText(getContext(), "请输入保护密码", 2000, 0).show();
			return;
		}
		answered = true;
		ActionCallback callback = listener;
		BindingAccountManager.getInstance().dismissPasswordDialog();
		if (callback != null) {
			if (v == confirmButton) {
				callback.onCodeEntered(password);
			} else {
				callback.onCancel();
			}
		}
	}
}
