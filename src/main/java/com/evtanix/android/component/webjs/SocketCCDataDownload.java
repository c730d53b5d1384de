/*
 * Passes a request text from the page to a DataDownloadClient created with this object, which
 * performs the request. Requests come through the onEventAction that carries a callback id.
 * mRequestText is public and is rewritten on each call before request() is issued.
 * getResponseJsonObj formats content and a code into the shape the page expects. The client's
 * instance id is released in onInterfaceRemoved.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataDownloadClient;
import unnamed.InstanceIdManager;

/**
 * 与下端进行数据通讯的
 *
 */
public class SocketCCDataDownload extends BaseJavaScriptInterface {
	private static final String CODE = "code";
	private static final String CONTENT = "content";

	private static final String REQUESTTEXT = "requestText";	
	public String mRequestText = null;
	private static final int CODE_SUCCESS = 1;
	private static final int CODE_FAILD = 0;
	private DataDownloadClient mClient = null;
	
    public SocketCCDataDownload(){
    	mClient = new DataDownloadClient(this);
    }
    
    @Override
    public void onEventAction(WebView webView, String url, String callBackId, String message) {
    	super.onEventAction(webView, url, callBackId, message);
    	// A null or empty message reports code 0 with empty content, without contacting the
    	// client.
    	if (message == null || "".equals(message)) {
    		onActionCallBack(getResponseJsonObj(null, CODE_FAILD));
    		return;
    	}
    	parseMessage(message);
    	// Only a JSON parse failure leaves mRequestText null; a missing requestText field gives an
    	// empty string and still reaches request().
    	if (mRequestText == null) {
    		onActionCallBack(getResponseJsonObj(null, CODE_FAILD));
    		return;
    	}
    	mClient.request();
	}
    
    @Override
    public void onInterfaceRemoved() {
    	super.onInterfaceRemoved();
    	if (mClient != null) {
    		InstanceIdManager.releaseInstanceId(mClient);
    	}
    }
    
    
    /**
     * 解析传输过来的json格式信息
     * @param message
     */
	private void parseMessage(String message) {
		try {
			JSONObject json = new JSONObject(message);
			mRequestText = json.optString(REQUESTTEXT);
		} catch (JSONException e) {
			mRequestText = null;
			e.printStackTrace();
		}
	}
	
	/**
	 * 下载完数据后按照webview的数据格式要求将信息返回给主调
	 * @param content --- 下载的数据
	 * @param code --- 响应码
	 * @return 
	 */
	public JSONObject getResponseJsonObj(String content, int code) {
		JSONObject json = new JSONObject();
		// Null content becomes an empty string before encoding.
		content = content == null ? "" : content;
		try {
			// The code is stored as a string, for example 0 becomes "0".
			json.put(CODE, code + "");
			// URLEncoder writes a space as '+' and a literal plus as %2B, so swapping each '+' for
			// %20 changes only the spaces: "a b+c" becomes a%20b%2Bc.
			json.put(CONTENT, URLEncoder.encode(content, "utf-8").replaceAll("[+]", "%20"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	/**
	 * Issues a request with a fixed request text instead of one taken from a page.
	 */
	public void test() {
		mRequestText = "mobi_getdata_t.php?func=get_account&userid=12345678&param=";
		mClient.request();
	}
}
