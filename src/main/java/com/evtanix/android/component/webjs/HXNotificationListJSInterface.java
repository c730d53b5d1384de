/*
 * Passes a web page's raw message, unparsed, to StockDiaryManager.saveAllStockDiary with the
 * current user's trimmed id. No reply is sent back to the page.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.StockDiaryManager;
import unnamed.UserInfo2;
import unnamed.Logger;

/**
 * 将web上的所有个股投顾存入本地
 *
 */
public class HXNotificationListJSInterface extends BaseJavaScriptInterface {

	@Override
	public void onEventAction(WebView webView, String callbackId, String message) {
		super.onEventAction(webView, callbackId, message);
		Logger.info("HXNotificationListJSInterface", " message="+message);
		if(webView!=null&&message!=null&&!"".equals(message.trim())){
			UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
			// Without user info or a user id nothing is saved, and only a warning is logged.
			if(userInfo!=null&&userInfo.getUserId()!=null){
				StockDiaryManager.saveAllStockDiary(message,userInfo.getUserId().trim());
			}else{
				Logger.warn("HXNotificationListJSInterface", " UserInfo is null");
			}
		}
	}

}
