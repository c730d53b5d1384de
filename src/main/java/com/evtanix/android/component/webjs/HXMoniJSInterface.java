/*
 * Logs in with data sent by a web page. The JSON message must carry yybname, account and yybid.
 * These are copied into a MoniLoginInfo and passed to MoniLoginManager using the WebView's
 * context.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MoniLoginInfo;
import unnamed.MoniLoginManager;
import unnamed.Logger;

public class HXMoniJSInterface extends BaseJavaScriptInterface {

	@Override
	public void onEventAction(WebView webView, String callbackId, String message) {
		super.onEventAction(webView, callbackId, message);
		// The page gets "accept succ" before any check, so the reply is the same even when the
		// message is empty or its login data cannot be parsed.
		onActionCallBack("accept succ");
		Logger.info("HXMoniJSInterface", "onEventAction message="+message);
		if(webView!=null&&message!=null&&!"".equals(message.trim())){
			parseData(message.trim(),webView.getContext());
		}
	}
	
	private void parseData(String message,Context context){
		if(message!=null&&!"".equals(message.trim())){
			try{
				JSONObject result=new JSONObject(message);
				// getString throws when any of the three keys is missing, and the catch then skips
				// the login entirely.
				String yybname=result.getString("yybname");
				String account=result.getString("account");
				String yybid=result.getString("yybid");
				MoniLoginInfo mli=new MoniLoginInfo();
				mli.account=account;
				mli.yybId=yybid;
				mli.yybName=yybname;
				MoniLoginManager.getInstance(context).login(mli,context);				
			}catch(JSONException e){e.printStackTrace();}
		}
	}

}
