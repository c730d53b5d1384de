/*
 * Handles a web page's request to go back from the embedded browser. The message must be JSON
 * whose type is "component", and the current activity must be a Hexin in its active state. When
 * these hold, a success reply is sent and a GobackBrowserTask is posted to the WebView. Every
 * other outcome, including malformed JSON, replies with code -1. A handler bound to the main
 * looper is created with a reference back to this object.
 */
package com.evtanix.android.component.webjs;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GobackBrowserHandler;
import unnamed.GobackBrowserTask;
import unnamed.UiManager;
import unnamed.Logger;

public class HXGobackBrowser extends BaseJavaScriptInterface{
	private static final String TYPE="type";
	private static final String COMPONENT="component";
	private static final String RESPONSE_CODE = "responsecode";
	private static final String RESPONSE_MSG = "responsemsg";
	private static final int RESPONSE_VALUE_OK = 0;
	private static final int RESPONSE_VALUE_ERROR = -1;
	private static final String RESPONSE_MSG_OK = "请求成功";
	private static final String RESPONSE_MSG_ERROR = "请求失败";
	private static final int HANDLER = 1;
	/**
	 * Built on the main looper, so messages it handles run on the UI thread whichever thread
	 * creates this object.
	 */
	public Handler handler =new GobackBrowserHandler(this, Looper.getMainLooper());
	@Override
	public void onEventAction(WebView view, String callbackId, String message) {
		super.onEventAction(view, callbackId, message);
		// Stays false unless every check below passes, so one error reply at the end covers null
		// arguments, a wrong type, no activity, an inactive state and a JSON parse failure alike.
		boolean isGoback=false;
		Logger.info("HXGobackBrowser", "onEventAction message="+message);
		if((view!=null)&&(callbackId!=null)&&(message!=null)){
			try {
				JSONObject json = new JSONObject(message);
				// getString throws JSONException when "type" is absent, which jumps to the catch
				// and ends in the error reply.
				String type = json.getString(TYPE); //type类型
				if(COMPONENT.equals(type)){
					UiManager uiManager = MiddlewareProxy.getUiManager();
					if(uiManager!=null){
						Activity activity = uiManager.getActivity();
						if(activity!=null&&(activity instanceof Hexin)){//判断activity是否为Hexin以及当前页面类型
							if(((Hexin)activity).getState() == Hexin.STATE_ACTIVE){
								isGoback=true;
								// The reply is sent before the task is queued, and the task runs
								// later on the view's thread, after this method has returned.
								callBack(RESPONSE_VALUE_OK, RESPONSE_MSG_OK);
								view.post(new GobackBrowserTask(this));
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(!isGoback){
			callBack(RESPONSE_VALUE_ERROR, RESPONSE_MSG_ERROR);
		}
	}
	
	// 回调方法
	private void callBack(int code, String msg){
		// Builds {"responsecode": code, "responsemsg": msg}, for example code 0 with the OK text,
		// and passes its string form to onActionCallBack.
		JSONObject jsonRes = new JSONObject();
		try {
			jsonRes.put(RESPONSE_CODE, code);
			jsonRes.put(RESPONSE_MSG, msg);
			onActionCallBack(jsonRes.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
