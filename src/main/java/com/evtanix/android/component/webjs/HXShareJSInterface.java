/*
 * Turns a web page's share message into share data through ShareManager, using the WebView. When
 * that succeeds, it shows a share pop-up window built from the data.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;

import unnamed.ShareManager;
import unnamed.ShareHXDataModel;
import unnamed.SharePopWindowFactory;
import unnamed.Logger;

public class HXShareJSInterface extends BaseJavaScriptInterface {
	
	@Override
	public void onEventAction(WebView webView, String callbackId, String message) {
		super.onEventAction(webView, callbackId, message);
		if(webView!=null &&message != null && !"".equals(message.trim())){
			Logger.info("AM_SHARE", "HXShareJSInterface onEventAction message="+message);
			ShareHXDataModel data = ShareManager.getInstance(webView.getContext()).createShareData(message,webView);
			// A null result from createShareData means no pop-up is shown and nothing is sent back
			// to the page.
			if(data!=null){
				SharePopWindowFactory.createWebShowPopWindow(data, webView.getContext()).show();//弹出分享窗口
			}
		}
	}

}
