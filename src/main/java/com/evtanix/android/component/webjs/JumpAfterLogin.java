/*
 * Builds a QuoteRequest from the message's M object, tags it with the message title, enables it
 * and passes it to ChannelAd's handleReward.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.component.ad.ChannelAd;
import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.QuoteRequest;

/**
 * 直接跳到目标页面，该页面在登录后
 */
public class JumpAfterLogin extends BaseJavaScriptInterface{
	
    public JumpAfterLogin(){

    }
    
    @Override
    public void onEventAction(WebView webView, String url, String message) {
    	super.onEventAction(webView, url, message);
		try {
			JSONObject json = new JSONObject(message);
			QuoteRequest item = HexinUtils.parseJsonToModel(json.optJSONObject("M"));
			// A null model from parseJsonToModel ends the call before anything is tagged or
			// handled.
			if(item == null){
				return;
			}
			item.tag = json.optString("title");
			item.enabled = true;
			if(item == null){
				return ;
			}
			ChannelAd.getInstance().handleReward(item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
