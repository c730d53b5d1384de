/*
 * Opens a plugin activity at a page's request. The JSON message names a scheme, a plugin package
 * and a class, plus an optional params object whose fields are copied into paramsMap and from
 * there into a DLIntent as string extras. BullBundleManager starts the activity only when all
 * three names are non-empty and the scheme has a registered receiver. An empty message, empty
 * names or a scheme without a receiver is reported to the page as code 0 with a reason, while a
 * successful launch sends no reply.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.bull.BullBundleManager;
import com.ryg.dynamicload.internal.DLIntent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StartPluginJSBridge extends BaseJavaScriptInterface {
  
	private static final String SCHEME = "scheme";
	private static final String PNAME = "pname";
	private static final String CNAME = "cname";
	private static final String PARAMS = "params";
	
	private String mScheme = null;  //scheme协议，唯一
	private String mPname = null;   //插件的包名 (含插件插件在Manifest中的packagename)
	private String mCname = null;   //插件的类名 (含插件插件在Manifest中的name字段)
	/**
	 * Entries are only ever added, so keys from earlier calls remain and a repeated key keeps the
	 * newest value.
	 */
	private HashMap paramsMap = new HashMap();   //传入的参数Map
	
	private static final String CODE = "code";
	private static final String CONTENT = "content";
	private static final int CODE_FAIL = 0;
	
    public StartPluginJSBridge(){

    }
    
    @Override
    public void onEventAction(WebView webView, String url, String message) {
    	super.onEventAction(webView, url, message);
    	// An empty message answers with code 0 and a reason, without parsing.
    	if (TextUtils.isEmpty(message)) {
    		onActionCallBack(getResponseJsonObj("参数为空", CODE_FAIL));
    		return;
    	}
    	try {
    		JSONObject json = new JSONObject(message);
        	mScheme = json.optString(SCHEME);
        	mPname = json.optString(PNAME);
        	mCname = json.optString(CNAME);
        	mScheme = json.optString(SCHEME);
        	// Params are parsed before the names are checked, so they enter paramsMap even when
        	// the call is then rejected.
        	parseParamsMessage(json.optString(PARAMS));
        	if (TextUtils.isEmpty(mScheme) || TextUtils.isEmpty(mPname) || TextUtils.isEmpty(mCname)) {
        		onActionCallBack(getResponseJsonObj("参数错误", CODE_FAIL));
        		return;
        	}
        	
        	// A scheme with no receiver ends the call before any intent is built.
        	if (!BullBundleManager.getInstance().isSchemeHasReceiver(mScheme)) {
        		onActionCallBack(getResponseJsonObj("scheme没有接受者",CODE_FAIL));
        		return;
        	}
        	//启动插件页面
        	DLIntent intent = new DLIntent(mPname, mCname);
        	String key = null;
        	for (Object object : paramsMap.keySet()) {
        		key = (String) object;
        		// Each value is a String, because parseParamsMessage stores optString results.
        		intent.putExtra(key, (String)paramsMap.get(key));
			}
        	// Without a WebView there is no context to start from, so nothing starts and no reply
        	// is sent.
        	if (webView != null) {
        		BullBundleManager.getInstance().startBundleActivity(webView.getContext(), intent);
        	}
		} catch (JSONException e) {
			// A malformed message is only logged, with no reply to the page.
			e.printStackTrace();
		}
    }
    /**
     * 按照webview的数据格式要求将信息返回给主调
     * 
     * @param content
     *            --- 返回的信息
     * @param code
     *            --- 响应码
     * @return
     */
    protected JSONObject getResponseJsonObj(String content, int code) {
        // Same shape as the other bridges: the code as a string, and the content percent-encoded
        // in UTF-8 with %20 for spaces.
        JSONObject json = new JSONObject();
        content = content == null ? "" : content;
        try {
            json.put(CODE, code + "");
            json.put(CONTENT, URLEncoder.encode(content, "utf-8").replaceAll("[+]", "%20"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return json;
    }
	
	
	private boolean parseParamsMessage(String params) {
		// Null or empty params return false and leave paramsMap unchanged.
		if (params == null || "".equals(params)) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(params);
			Iterator iterator = json.keys();
			String key = null;
			String value = null;
			while(iterator.hasNext()) {
				key = iterator.next().toString();
				// optString turns nested values into their string form, so {"n":5} stores n as
				// "5".
				value = json.optString(key);
				if (key != null && value != null) {
					paramsMap.put(key, value);
				}
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
