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
	public void onEventAction(WebView webView, String action, String paramString) {
		super.onEventAction(webView, action, paramString);
		onActionCallBack("accept succ");
		Logger.info("HXMoniJSInterface", "onEventAction message="+paramString);
		if(webView!=null&&paramString!=null&&!"".equals(paramString.trim())){
			parseData(paramString.trim(),webView.getContext());
		}
	}
	
	private void parseData(String paramString,Context context){
		if(paramString!=null&&!"".equals(paramString.trim())){
			try{
				JSONObject result=new JSONObject(paramString);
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
