/*
 * Records statistics sent by a page. The message's top-level fields are copied into a string map,
 * and a DelayedStatTask holding it is posted to the main looper 30 ms later. The page is answered
 * at once with is_fanhui, taken from the position of BehaviorReporter's last page data, or of its
 * previous page data. The handler is built on the main looper in the constructor, so the posted
 * task runs on the main thread whichever thread calls onEventAction.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BehaviorReporter;
import unnamed.DelayedStatTask;
import unnamed.Logger;
import unnamed.StockInfo2;

/**
 * 数据统计
 *
 */
public class SaveExtraStatInfo extends BaseJavaScriptInterface {
	private static final String TAG = "SaveExtraStatInfo"; 
	/**
	 * Milliseconds, since postDelayed takes its delay in ms.
	 */
	private static final int TIME_DELAY = 30; //时延
	private Handler mHandler;
    public SaveExtraStatInfo(){
    	mHandler = new Handler(Looper.getMainLooper());
    }
    
    @Override
    public void onEventAction(WebView webView, String url, String message) {
    	super.onEventAction(webView, url, message);
    	if (TextUtils.isEmpty(message)) {
    		return;
    	}
    	Logger.error(TAG,"SaveExtraStatInfo.onEventAction() message=" + message);
    	HashMap map = parseMessage(message);
    	// If the message is not valid JSON, parseMessage returns an empty map rather than null,
    	// and the task still gets posted.
    	mHandler.postDelayed(new DelayedStatTask(this, map),TIME_DELAY);
    	JSONObject json = buildCallbackJsonData();
    	if (json != null) {
    		onActionCallBack(json);
    	}
	}
    
  
    /**
     * 构建返回数据
     * @return
     */
    private JSONObject buildCallbackJsonData() {
		JSONObject json = new JSONObject();
		try {
			int is_return = 0;
			StockInfo2	lastPageData = BehaviorReporter.getLastPageData();
			StockInfo2  prevPageData = BehaviorReporter.getPrevPageData();
			// The last page's position wins; the previous page is used only when there is no last
			// page, and with neither is_fanhui is "0".
			if (lastPageData != null) {
				is_return = lastPageData.position;
			} else if(prevPageData != null){
				is_return = prevPageData.position;
			}
			// The position is sent as a string, for example position 3 becomes "3".
			json.put("is_fanhui", String.valueOf(is_return));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}


	/**
     * 解析传入的json字符串，存入HashMap中
     * @param message
     * @return
     */
	private HashMap parseMessage(String message) {
		if (TextUtils.isEmpty(message)) {
			return null;
		}
		HashMap mHashMap = new HashMap();
		try {
			JSONObject json = new JSONObject(message);
			Iterator<String> iterator = json.keys();
			String key = null;
			String value = null;
			while (iterator.hasNext()) {
				key = iterator.next();
				// optString turns numbers and nested values into their string form, so every map
				// value is a String.
				value = json.optString(key);
				mHashMap.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mHashMap;
	}
	
	
}
