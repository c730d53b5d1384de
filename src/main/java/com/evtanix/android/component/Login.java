/*
 * Builds the sign-in form and sends each button press to the hosting LoginAndRegisterActivity.
 * onFinishInflate binds the fields and fills in the saved user name. It registers this view for
 * five buttons, creates the KefuNumberHandler and then starts a thread that requests the service
 * number. onKefuNumberReceived writes the number into the text when the answer carries one. The
 * static getters expose the private views and the handler to those helper classes.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.KefuNumberHandler;
import unnamed.KefuNumberRequestThread;
import unnamed.LoginAuthTask;
import unnamed.LoginFocusClearer;
import unnamed.PreferenceUtil;

/**
 * The sign-in page of the login screen: user name (the name last signed in with) and password,
 * links to register and to a lost password, QQ and Weibo sign-in, and the service number, which
 * it fetches when shown.
 */
public class Login extends LinearLayout implements View.OnClickListener {

	private EditText accountView;
	private EditText passwordView;
	private TextView kefuView;
	private Handler kefuHandler;

	public Login(Context context) {
		super(context);
	}

	public Login(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		accountView = (EditText) findViewById(R.id.login_account);
		passwordView = (EditText) findViewById(R.id.login_pwd);
		kefuView = (TextView) findViewById(R.id.login_kefu);
		// This is null when no name was saved, and the account field then stays empty.
		String lastName = PreferenceUtil.getString(getContext(), "_sp_login_record_state", "ths_last_user_name");
		if (lastName != null) {
			accountView.setText(lastName);
		}
		int[] clickable = { R.id.login_button, R.id.login_register, R.id.login_forget_pwd, R.id.login_qq,
				R.id.login_weibo };
		for (int id : clickable) {
			findViewById(id).setOnClickListener(this);
		}
		// The handler is set before the thread starts, so getKefuHandler already returns it when
		// the thread begins.
		kefuHandler = new KefuNumberHandler(this);
		new KefuNumberRequestThread(this, getResources().getString(R.string.kefu_number_url)).start();
	}

	@Override
	public void onClick(View v) {
		// The page only works inside LoginAndRegisterActivity; any other host makes this cast
		// throw.
		LoginAndRegisterActivity activity = (LoginAndRegisterActivity) getContext();
		int id = v.getId();
		if (id == R.id.login_button) {
			// The name is trimmed but the password is not, so a name of only spaces counts as
			// empty while a password of spaces is submitted.
			String name = accountView.getText().toString().trim();
			String password = passwordView.getText().toString();
			if (name.length() == 0) {
				activity.showTip(getResources().getString(R.string.user_account_empty));
			} else if (password.length() == 0) {
				activity.showTip(getResources().getString(R.string.user_password_empty));
			} else {
				// Clearing focus is posted to run after this click finishes, while the sign-in
				// task is handed to the middleware at once.
				post(new LoginFocusClearer(this));
				MiddlewareProxy.submitAuthNetWorkClientTask(new LoginAuthTask(name, password, activity));
			}
		} else if (id == R.id.login_register) {
			activity.gotoPage(R.layout.page_register_browser, RegisterAndForgetpwdBrowserLayout.TYPE_REGISTER);
		} else if (id == R.id.login_forget_pwd) {
			activity.gotoPage(R.layout.page_register_browser, RegisterAndForgetpwdBrowserLayout.TYPE_FORGET_PASSWORD);
		} else if (id == R.id.login_qq) {
			activity.startThirdLogin(LoginAndRegisterActivity.THIRD_QQ);
		} else if (id == R.id.login_weibo) {
			activity.startThirdLogin(LoginAndRegisterActivity.THIRD_WEIBO);
		}
	}

	public static Handler getKefuHandler(Login login) {
		return login.kefuHandler;
	}

	/**
	 * The service number came as {"tel": "..."}.
	 */
	public static void onKefuNumberReceived(Login login, String json) {
		try {
			// optString gives an empty string when "tel" is missing, and the text is then left
			// unchanged; JSON that does not parse is caught and only logged.
			String tel = new JSONObject(json).optString("tel");
			if (tel.length() > 0) {
				login.kefuView.setText(login.getResources().getString(R.string.login_kefu_format, tel));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static EditText getAccountView(Login login) {
		return login.accountView;
	}

	public static EditText getPasswordView(Login login) {
		return login.passwordView;
	}
}
