package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonUrlRequest;

/**
 * Passes a page's address request ({"host", "url", "flag"}) to the server through the app's
 * connection (frame 2605); the answer comes back to the page as {"code": "1", "content"}.
 */
public class CommonUrlTransfer extends BaseJavaScriptInterface {

	private static final int FRAME_ID = 2605;
	private static final int CODE_FAIL = 0;

	@Override
	public void onEventAction(WebView webView, String url, String message) {
		super.onEventAction(webView, url, message);
		try {
			JSONObject json = new JSONObject(message);
			new CommonUrlRequest(this, FRAME_ID, json.optString("host"), json.optString("url"),
					json.optString("flag")).request();
		} catch (Exception e) {
			onActionCallBack(getResponseJsonObj(null, CODE_FAIL));
		}
	}

	/**
	 * The answer in the form the page reads: the code and the URL-encoded content.
	 */
	public JSONObject getResponseJsonObj(String content, int code) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", code + "");
			json.put("content", URLEncoder.encode(content == null ? "" : content, "utf-8").replaceAll("[+]", "%20"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return json;
	}
}
