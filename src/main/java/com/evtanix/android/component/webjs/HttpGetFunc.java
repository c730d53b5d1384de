/*
 * Performs an HTTP GET for a web page and returns the status and body. onEventAction parses the
 * JSON message into the host and paramsMap fields. An empty or non-JSON message gets code -1 at
 * once; otherwise an HttpGetRunnable is queued on the shared ThreadPool. doHttp then builds the
 * URL from those fields, sends it with 5-second timeouts and calls back with the result. Both
 * fields are shared between parsing and the background call, so doHttp uses whatever the latest
 * parse left there.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpGetRunnable;
import unnamed.ThreadPool;

/**
 * 提供HttpClient发送Get请求能力
 *
 */
public class HttpGetFunc extends BaseJavaScriptInterface{
	
	/**
	 * Milliseconds, applied to both the connect timeout and the socket read timeout.
	 */
	protected static final int  TIME_OUT = 5000;
	private static final String CODE = "code";
	private static final int CODE_PARAMS_ERROR = -1;
	private static final String CONTENT = "content";
	private static final String HOST= "host";
	private static final String PARAMS = "params";
	
	protected String host = null;
	// 参数
	protected HashMap paramsMap = new HashMap();

	@Override
	public void onEventAction(WebView webView, String callbackId, String message) {
		super.onEventAction(webView, callbackId, message);
		//判断参数
		if(message == null || "".equals(message)){
			onActionCallBack(getResponseJsonObj(null, CODE_PARAMS_ERROR));
			return;
		}
		if(!parseMessage(message)){
			onActionCallBack(getResponseJsonObj(null, CODE_PARAMS_ERROR));
			return;
		}
		
		ThreadPool.getInstance().execute(new HttpGetRunnable(this));
	}
	
	private boolean parseMessage(String message){
		boolean result = true;
		if(message != null && !"".equals(message)){
			try {
				JSONObject jsonObject = new JSONObject(message);
				// Cleared only after the message parses as JSON, so a malformed message leaves the
				// earlier host and parameters in place.
				paramsMap.clear();
				// optString returns "" when host is absent, which makes doHttp skip the request.
				host = jsonObject.optString(HOST);
				JSONObject params = jsonObject.optJSONObject(PARAMS);
				if(params != null){
					Iterator it = params.keys();
					while(it.hasNext()){
						String key = it.next().toString();
						// Non-string values are stored in string form, so 5 becomes "5".
						String value = params.optString(key);
						if(key != null  && value != null){
							paramsMap.put(key, value);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = false;
			}
		}else{
			result = false;
		}
		return result;
	}
	
	public boolean doHttp(){
		
		boolean result = false;
		// With an empty host nothing is sent and no callback is made; only the false return
		// reports it.
		if(host != null && !"".equals(host)){
			HttpClient httpClient = null;
			try {
				StringBuilder url = new StringBuilder(host);
				Iterator it = paramsMap.keySet().iterator();
				while(it.hasNext()){
					Object key = it.next();
					// The first parameter gets '?' unless the host already has one, and the rest
					// get '&'. For example, host "h/p?x=1" plus a=1 gives "h/p?x=1&a=1". Parameter
					// order follows HashMap iteration, and URLEncoder writes spaces as '+'.
					url.append(url.indexOf("?") < 0 ? '?' : '&');
					url.append(URLEncoder.encode(key.toString(), "utf-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(paramsMap.get(key)), "utf-8"));
				}
				HttpGet httpGet = new HttpGet(url.toString());
				BasicHttpParams httpParams = new BasicHttpParams();
				httpGet.setParams(httpParams);
				HttpConnectionParams.setConnectionTimeout(httpParams,TIME_OUT);
				HttpConnectionParams.setSoTimeout(httpParams,TIME_OUT);
				httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(httpGet);
				int code = response.getStatusLine().getStatusCode();
				String content = null;
				// Only status 200 with an entity reads the body; any other code is reported with
				// empty content.
				if (code == 200 && response.getEntity() != null) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					InputStream in = response.getEntity().getContent();
					byte[] buff = new byte[1024];
					int len;
					while ((len = in.read(buff)) != -1) {
						bos.write(buff, 0, len);
					}
					in.close();
					// The bytes are decoded with the platform default charset.
					content = new String(bos.toByteArray());
				}
				// Runs on the pool thread executing doHttp. An exception before this point skips
				// the callback and leaves the result false.
				onActionCallBack(getResponseJsonObj(content, code));
				result = true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if(httpClient != null){
					// Shutting the connection manager down in finally releases its connections
					// whether or not the request succeeded.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
		return result;
	}
	
	/**
	 * 获取返回参数的json格式
	 */
	public JSONObject getResponseJsonObj(String content , int code){
		JSONObject responseJsonObj = new JSONObject();
		String contents = content;
		if(contents == null){
			contents = "";
		}
		try {
			// The code is stored as a string, e.g. "200" or "-1".
			responseJsonObj.put("code", ""+code);
			// URLEncoder writes spaces as '+', and those are replaced with "%20", so "a b" becomes
			// "a%20b". A literal '+' in the content was already encoded as "%2B", so the
			// replacement leaves it alone.
			responseJsonObj.put("content", URLEncoder.encode(contents, "utf-8").replaceAll("[+]","%20"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return responseJsonObj;
	}

}
