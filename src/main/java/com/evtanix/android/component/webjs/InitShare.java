/*
 * Lets a page ask for a banner: the JSON message supplies url, title, actionKey and showFlag, and
 * when the WebView sits inside a BannerHost those values go to its displayBanner.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.view.ViewParent;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BannerHost;

public class InitShare extends BaseJavaScriptInterface{
	
	private static final String URL = "url";
	private static final String TITLE = "title";
	private static final String ACTION_KEY = "actionKey";
	private static final String SHOWFLAG = "showFlag";
    public InitShare(){

    }
    
    @Override
    public void onEventAction(WebView webView, String url, String message) {
    	super.onEventAction(webView, url, message);
    	// Any null argument ends the call with no banner and no reply.
    	if (webView == null || url == null || message == null) {
			return;
		}
    	try {
    		JSONObject json = new JSONObject(message);
    		String targetUrl = json.optString(URL);
    		String title = json.optString(TITLE);
    		String actionKey = json.optString(ACTION_KEY);
    		// optInt gives 0 when showFlag is absent or not a number.
    		int showflag = json.optInt(SHOWFLAG);
    		// A missing title or url comes back from optString as an empty string and stops the
    		// call here.
    		if(isZXEmpty(title, targetUrl)){
    			return;
    		}
    		ViewParent parent = webView.getParent();
    		// A parent of any other type is ignored silently.
    		if(parent instanceof BannerHost){
    			((BannerHost)parent).displayBanner(showflag,title, targetUrl, actionKey);
    		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * True when either value is null or empty.
     */
    public boolean isZXEmpty(String title, String url) {
        return TextUtils.isEmpty(title)|| TextUtils.isEmpty(url);
    }

}
