package com.evtanix.android.webviewjsinterface;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evtanix.middleware.HxURLIntent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

import unnamed.Logger;

/**
 * Joins the app's web views to the actions in component/webjs. Each web view gets the object
 * {@value #JS_OBJECT}; once a page has loaded, the bridge adds to it
 * {@code callNativeHandler(name, data, callback)}, which runs the action of that name (its class
 * name) on the main thread for a page of the app's own server, and
 * {@code hexinBridgeCallback(id, result)}, through which the action answers the callback.
 */
public class WebviewJavaScriptBridge {

	/** Name of the bridge object in the page's window. */
	public static final String JS_OBJECT = "hexinBridge";

	private static final String CALLBACK = "hexinBridgeCallback";

	private static final String PAGE_SCRIPT = "(function(){if(window.callNativeHandler)return;var n=0,cbs={};"
			+ "window.callNativeHandler=function(name,data,cb){var id='cb'+(++n);if(cb)cbs[id]=cb;"
			+ JS_OBJECT + ".call(name,id,typeof data=='string'?data:JSON.stringify(data||{}));};"
			+ "window." + CALLBACK + "=function(id,result){var cb=cbs[id];if(cb)cb(result);};})()";

	private static WebviewJavaScriptBridge instance;

	/** The actions a page may call: classes of component/webjs, by their simple names. */
	private static final String[] ACTIONS = { "ClientAction", "CommonUrlTransfer", "HXGobackBrowser",
			"HXJumpApplicationJSInterface", "HXMoniJSInterface", "HXNotificationListJSInterface", "HXQuickTrade",
			"HXShareJSInterface", "HXShowDatePickerJSInterface", "HttpGetFunc", "HttpPostFunc", "InitShare",
			"JumpAfterLogin", "NotifyLoginAccount", "QuitAccount", "RaskEvaluateSubmitInterface", "SaveExtraStatInfo",
			"SocketCCDataDownload", "SocketCCDataUpload", "StartPluginJSBridge" };

	private static final String ACTION_PACKAGE = "com.evtanix.android.component.webjs.";

	private final Set<String> actions = new HashSet<String>(Arrays.asList(ACTIONS));

	/** The actions living in each web view, by name. */
	private final Map<WebView, Map<String, BaseJavaScriptInterface>> live = new WeakHashMap<WebView, Map<String, BaseJavaScriptInterface>>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private WebView shownWebView;

	private WebviewJavaScriptBridge() {
	}

	public static synchronized WebviewJavaScriptBridge getInstance() {
		if (instance == null) {
			instance = new WebviewJavaScriptBridge();
		}
		return instance;
	}

	/**
	 * Gives the web view the bridge object.
	 */
	public void addJavascriptInterface(WebView webView) {
		webView.addJavascriptInterface(new PageCalls(webView), JS_OBJECT);
	}

	/**
	 * The web view is now the one on screen.
	 */
	public void onWebviewShow(WebView webView) {
		shownWebView = webView;
	}

	/**
	 * The web view left the screen: its actions are released.
	 */
	public void onWebviewPageRemove(WebView webView) {
		if (shownWebView == webView) {
			shownWebView = null;
		}
		Map<String, BaseJavaScriptInterface> removed = live.remove(webView);
		if (removed != null) {
			for (Iterator<BaseJavaScriptInterface> it = removed.values().iterator(); it.hasNext();) {
				it.next().onInterfaceRemoved();
			}
		}
	}

	/**
	 * The page of the shown web view has loaded: adds the bridge functions to it.
	 */
	public void onWebviewPageLoadFinish() {
		if (shownWebView != null) {
			shownWebView.loadUrl("javascript:" + PAGE_SCRIPT);
		}
	}

	/**
	 * Runs the named action for a call from the page of webView, a page of the app's own server.
	 * 
	 * @return false when no action has that name or the page is not the app's
	 */
	public boolean dispatch(WebView webView, String name, String callbackId, String message) {
		if (!new HxURLIntent().isHexinUrl(webView.getUrl())) {
			return false;
		}
		Map<String, BaseJavaScriptInterface> inView = live.get(webView);
		if (inView == null) {
			inView = new HashMap<String, BaseJavaScriptInterface>();
			live.put(webView, inView);
		}
		BaseJavaScriptInterface action = inView.get(name);
		if (action == null) {
			if (!actions.contains(name)) {
				Logger.warn("WebviewJavaScriptBridge", "no action " + name);
				return false;
			}
			try {
				action = (BaseJavaScriptInterface) Class.forName(ACTION_PACKAGE + name).newInstance();
			} catch (Exception e) {
				Logger.warn("WebviewJavaScriptBridge", "cannot create " + name + ": " + e);
				return false;
			}
			inView.put(name, action);
		}
		action.onEventAction(webView, webView.getUrl(), callbackId, message);
		return true;
	}

	/**
	 * Hands an action's result to the page's callback, on the main thread.
	 */
	void callBack(final WebView webView, String callbackId, Object result) {
		if (webView == null || callbackId == null) {
			return;
		}
		String value = result instanceof JSONObject ? result.toString() : JSONObject.quote(String.valueOf(result));
		final String script = "javascript:window." + CALLBACK + "&&" + CALLBACK + "(" + JSONObject.quote(callbackId) + "," + value + ")";
		mainHandler.post(new Runnable() {
			public void run() {
				webView.loadUrl(script);
			}
		});
	}

	/**
	 * The object the page calls; its calls come on a bridge thread and run on the main thread.
	 */
	class PageCalls {
		private final WebView webView;

		PageCalls(WebView webView) {
			this.webView = webView;
		}

		@JavascriptInterface
		public void call(final String name, final String callbackId, final String message) {
			mainHandler.post(new Runnable() {
				public void run() {
					dispatch(webView, name, callbackId, message);
				}
			});
		}
	}
}
