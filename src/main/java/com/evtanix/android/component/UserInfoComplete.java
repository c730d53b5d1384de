/*
 * Collects the detail rows, edit fields, switch and submit button after inflation, fills them from
 * the signed-in user and leaves hiding rows to posted tasks. Submit checks both values locally,
 * keeps them as pending and sends a modify_userinfo request through UserInfoReceiver. When the
 * server's success arrives, getSuccessMessage copies the pending values into the user and saves
 * it. The static accessors give the helper classes the private views, handler and texts.
 */
package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.DialogDismissListener10;
import unnamed.DialogFactory;
import unnamed.PreferenceUtil;
import unnamed.UserInfo2;
import unnamed.UserInfoCheckedListener;
import unnamed.UserInfoDismissAltListener;
import unnamed.UserInfoDismissListener;
import unnamed.UserInfoHandler;
import unnamed.UserInfoHideOptionalTask;
import unnamed.UserInfoHideViewsTask;
import unnamed.UserInfoReceiver;

/**
 * A page of the login screen, shown after a sign-in when the user has no mobile number: the user
 * gives a mobile number and an e-mail address, which the account service (page 1101,
 * reqtype=modify_userinfo) stores; a switch keeps the user's choice of the simple database. The
 * rows of the details go once the user has both; the switch goes when no one is signed in.
 */
public class UserInfoComplete extends LinearLayout implements View.OnClickListener {

	private View mobileRow;
	private View emailRow;
	private View submitView;
	private View optionalView;
	private View optionalExtraView;
	private EditText mobileEdit;
	private EditText emailEdit;
	/**
	 * Created in onFinishInflate and handed out only through getResultHandler.
	 */
	private Handler resultHandler;
	/**
	 * These hold the last values that passed both checks. They stay null until then, and
	 * getSuccessMessage reads them.
	 */
	private String pendingMobile;
	private String pendingEmail;

	public UserInfoComplete(Context context) {
		super(context);
	}

	public UserInfoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mobileRow = findViewById(R.id.userinfo_mobile_row);
		emailRow = findViewById(R.id.userinfo_email_row);
		submitView = findViewById(R.id.userinfo_submit);
		optionalView = findViewById(R.id.userinfo_optional);
		optionalExtraView = findViewById(R.id.userinfo_optional_tip);
		mobileEdit = (EditText) findViewById(R.id.userinfo_mobile);
		emailEdit = (EditText) findViewById(R.id.userinfo_email);
		resultHandler = new UserInfoHandler(this, null);
		submitView.setOnClickListener(this);
		CompoundButton simpleSwitch = (CompoundButton) findViewById(R.id.userinfo_simple_switch);
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		// For no user or a temporary user, the fields stay empty and the optional part is hidden
		// by a posted task.
		if (user == null || user.isTemp()) {
			post(new UserInfoHideOptionalTask(this));
		} else {
			// The switch's state is read from the "simple_database" preference under the user's
			// id; it defaults to false.
			simpleSwitch.setChecked(PreferenceUtil.getBoolean(getContext(), "simple_database", user.getUserId(), false));
			mobileEdit.setText(user.getMobile());
			emailEdit.setText(user.getEmail());
		}
		// The listener is attached after setChecked, so pre-filling the switch does not trigger
		// it.
		simpleSwitch.setOnCheckedChangeListener(new UserInfoCheckedListener(this));
		// Deferred through post rather than run during inflation, so the rows are hidden from the
		// UI thread's queue.
		post(new UserInfoHideViewsTask(this));
	}

	/**
	 * Submit: the details are checked here, then sent for the signed-in user.
	 */
	@Override
	public void onClick(View v) {
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		// A missing or temporary user is sent to the login activity, and nothing is checked or
		// sent.
		if (user == null || user.isTemp()) {
			MiddlewareProxy.gotoLoginActivity();
			return;
		}
		// Both values are trimmed, so leading or trailing spaces do not fail the checks.
		String mobile = mobileEdit.getText().toString().trim();
		String email = emailEdit.getText().toString().trim();
		if (!HexinUtils.checkMobilePhonenumber(mobile)) {
			showCheckTip(R.string.userinfo_mobile_invalid);
			return;
		}
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			showCheckTip(R.string.userinfo_email_invalid);
			return;
		}
		// These are stored before sending, because the success path reads them to update the user.
		pendingMobile = mobile;
		pendingEmail = email;
		try {
			// The request has a host line and a url line joined by CRLF. The account, sid and
			// email are URL-encoded as UTF-8.
			new UserInfoReceiver(this).sendRequest("host=auth\r\nurl=verify?reqtype=modify_userinfo&account="
					+ URLEncoder.encode(user.getUserName(), "UTF-8") + "&sid=" + URLEncoder.encode(user.getSid(), "UTF-8")
					+ "&mobile=" + mobile + "&email=" + URLEncoder.encode(email, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Java requires every platform to support UTF-8, so this branch is not expected to
			// run.
			e.printStackTrace();
		}
	}

	/**
	 * The dialog for a failed check gets UserInfoDismissAltListener on dismiss, unlike the result
	 * dialog, which gets UserInfoDismissListener.
	 */
	private void showCheckTip(int textId) {
		Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(), getDialogTitle(this),
				getResources().getString(textId), getConfirmText(this));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DialogDismissListener10(dialog));
		dialog.setOnDismissListener(new UserInfoDismissAltListener(this));
		dialog.show();
	}

	public static String getDialogTitle(UserInfoComplete complete) {
		return complete.getResources().getString(R.string.dialog_alert_title);
	}

	public static String getConfirmText(UserInfoComplete complete) {
		return complete.getResources().getString(R.string.button_ok);
	}

	/**
	 * The server stored the details: they become the user's (and the rows go), and the text that
	 * tells so is returned.
	 */
	public static String getSuccessMessage(UserInfoComplete complete) {
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		// Nothing is applied without a user or before a valid submit. The success text is returned
		// either way.
		if (user != null && complete.pendingMobile != null) {
			user.setMobile(complete.pendingMobile);
			user.setEmail(complete.pendingEmail);
			user.save();
			// The rows are hidden by a posted task after the user is saved, not immediately.
			complete.post(new UserInfoHideViewsTask(complete));
		}
		return complete.getResources().getString(R.string.userinfo_saved);
	}

	public static void showResultTip(UserInfoComplete complete, String title, String content) {
		Dialog dialog = DialogFactory.createSingleButtonDialog(complete.getContext(), title, content,
				getConfirmText(complete));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DialogDismissListener10(dialog));
		dialog.setOnDismissListener(new UserInfoDismissListener(complete));
		dialog.show();
	}

	public static Handler getResultHandler(UserInfoComplete complete) {
		return complete.resultHandler;
	}

	/**
	 * @return whether the signed-in user has a mobile number and an e-mail address
	 */
	public static boolean isInfoComplete(UserInfoComplete complete) {
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		// The argument is not read; the answer comes from the current user alone. An empty or null
		// field counts as missing.
		return user != null && !TextUtils.isEmpty(user.getMobile()) && !TextUtils.isEmpty(user.getEmail());
	}

	/**
	 * First, second and third are the mobile row, the email row and the submit button, in that
	 * order.
	 */
	public static View getFirstInfoView(UserInfoComplete complete) {
		return complete.mobileRow;
	}

	public static View getSecondInfoView(UserInfoComplete complete) {
		return complete.emailRow;
	}

	public static View getThirdInfoView(UserInfoComplete complete) {
		return complete.submitView;
	}

	public static View getOptionalView(UserInfoComplete complete) {
		return complete.optionalView;
	}

	public static View getOptionalExtraView(UserInfoComplete complete) {
		return complete.optionalExtraView;
	}
}
