/*
 * Reads the page's message as JSON and, for the sign-in action only, looks up the matching trade
 * account and starts its login with the current user id and a callback bound to this object. Reply
 * objects are assembled from getReturnJsonObject wrapping the status object built by
 * buildLoginZHFXReExdata, and handlerOnActionCallBack moves the reply onto the main thread.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo2;
import unnamed.LoginZhfxManager;
import unnamed.WeituoYybManager;
import unnamed.ZhfxLoginCallback;

/**
 * Client actions a page asks for by name ({"action": name, ...}); the answer is
 * {"action": name, "exdata": {...}}. loginZHFXAccount signs in the trade account given by qsid,
 * zjzh, accountnaturetype and accounttype (exdata status "1" signed in, "2" failed).
 */
public class ClientAction extends BaseJavaScriptInterface {

	private static final String ACTION = "action";
	private static final String LOGIN_ZHFX = "loginZHFXAccount";

	/**
	 * Bound to the main looper, so posts reach the UI thread whichever thread created or calls
	 * this object.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void onEventAction(WebView webView, String url, String message) {
		super.onEventAction(webView, url, message);
		try {
			JSONObject json = new JSONObject(message);
			// optString returns "" when "action" is absent, so such messages and any other action
			// get no reply.
			if (LOGIN_ZHFX.equals(json.optString(ACTION))) {
				// Absent keys fall back to "" for strings and 0 for ints rather than throwing.
				AccountInfo2 account = WeituoYybManager.getInstance().findAccountByNameAndType(json.optString("qsid"),
						json.optString("zjzh"), json.optInt("accountnaturetype"), json.optInt("accounttype"));
				LoginZhfxManager.getInstance().loginZhfxAccount(webView.getContext(), account,
						MiddlewareProxy.getUserId(), 2, new ZhfxLoginCallback(this));
			}
		} catch (JSONException e) {
			// Malformed JSON is only printed; the page receives no answer.
			e.printStackTrace();
		}
	}

	/**
	 * Answers the page on the main thread.
	 */
	public void handlerOnActionCallBack(final Object result) {
		handler.post(new Runnable() {
			public void run() {
				onActionCallBack(result);
			}
		});
	}

	public JSONObject getReturnJsonObject(String action, JSONObject exdata) {
		JSONObject json = new JSONObject();
		try {
			json.put(ACTION, action);
			json.put("exdata", exdata);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public JSONObject buildLoginZHFXReExdata(String status, String message) {
		JSONObject json = new JSONObject();
		try {
			json.put("status", status);
			json.put("msg", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
