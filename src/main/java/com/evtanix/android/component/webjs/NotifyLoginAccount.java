/*
 * Starts a login from a page hosted in LoginAndRegisterActivity. The message's tel and passwd
 * fields are checked in that order, and the first empty one makes the activity show a tip.
 * Otherwise a LoginAuthTask holding both values and the activity goes to MiddlewareProxy's auth
 * network queue.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginAuthTask;

public class NotifyLoginAccount extends BaseJavaScriptInterface{
	private static final String PASSWD = "passwd";
	private static final String TEL = "tel";
	
	public NotifyLoginAccount(){

	}

	@Override
	public void onEventAction(WebView webView, String url, String message) {
		super.onEventAction(webView, url, message);
		if (TextUtils.isEmpty(message)) {
			return;
		}
		try {
			// Only a LoginAndRegisterActivity can show the tips and receive the task, so any other
			// host is ignored without feedback.
			if (webView.getContext()==null || !(webView.getContext() instanceof LoginAndRegisterActivity)) {
				return;
			}
			LoginAndRegisterActivity ca = (LoginAndRegisterActivity)webView.getContext();
			JSONObject js = new JSONObject(message);
			String account = js.optString(TEL);
			String pwd = js.optString(PASSWD);
			// A missing field comes back from optString as an empty string, which this check
			// catches; the password is not examined until the account passes.
			if (account == null || "".equals(account)) {
				ca.showTip(ca.getResources().getString(R.string.user_account_empty));
				return;
			}
			if (pwd == null || "".equals(pwd)) {
				ca.showTip(ca.getResources().getString(R.string.user_password_empty));
				return;
			}
			MiddlewareProxy.submitAuthNetWorkClientTask(new LoginAuthTask(account, pwd, ca));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	
}
