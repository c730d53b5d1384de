/*
 * WebViewClient for the stock-pool page that turns action URLs from the page into native work and
 * feeds results back through javascript: calls. Resource loads arrive through onLoadResource and
 * link clicks through shouldOverrideUrlLoading, and both pass action URLs to handleHexinAction.
 * That method splits the URL into ^-separated name=value fields. It then sends a data request,
 * sends an SMS, dials, opens mail, closes or switches pages, adds to or reads the self code list,
 * or starts login. Data requests take an id from InstanceIdManager, kept in requestId. receive
 * releases that id and posts the binary reply to the owner's handler for delivery to the page.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.StockPoolWebClinet;
import com.evtanix.android.webviewjsinterface.WebviewJavaScriptBridge;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import com.evtanix.plat.android.R;

public class StockPoolWebViewClient extends WebViewClient implements RequestListener2{
    /**
     * Tells which URLs are actions. It also carries one-shot flags asking this client to call back
     * into the page once loading finishes.
     */
    private HxURLIntent urlIntent = new HxURLIntent();
	/**
	 * Id of the latest request made by sendRequest or addselfstock. Each new request overwrites
	 * it, and receive releases whatever id it holds at that moment.
	 */
	private int requestId;
	
	final StockPoolWebClinet webClient;
	
	public StockPoolWebViewClient(StockPoolWebClinet webClient){
		this.webClient = webClient;
	}
	
    /**
     * Each flagged callback is called once with argument 1 and its flag is cleared, so later loads
     * do not repeat it. A pending history clear is done here, after the new page is in place. The
     * load is counted with kind 1, matching the kind 0 count in onPageStarted.
     */
    public void onPageFinished(WebView view, final String url) 
    {        
        super.onPageFinished(view, url);
        
        WebviewJavaScriptBridge.getInstance().onWebviewPageLoadFinish();
        webClient.cancelProgressbar();
        
        if (urlIntent.isSupportClientCount()) {
            StockPoolWebClinet.getWebView(webClient).loadUrl("javascript:"+urlIntent.getMethodName()+"("+1+")");
            urlIntent.setSupportClientCount(false);
        }
        
        if (urlIntent.isSupportAliPay()) {
            StockPoolWebClinet.getWebView(webClient).loadUrl("javascript:"+urlIntent.getApilayMethodName()+"("+1+")");
            urlIntent.setSupportAliPay(false);
        }
        
        if(StockPoolWebClinet.isClearHistory(webClient)){
        	StockPoolWebClinet.setClearHistory(webClient,false);
        	StockPoolWebClinet.getWebView(webClient).clearHistory();
        }
        StockPoolWebClinet.getWebView(webClient).countUrl(1, url);
    }

	/**
	 * The loading dialog is shown only while the WebView is on screen, so loads in a hidden view
	 * stay silent. The first-load flag is cleared at that same point.
	 */
	public void onPageStarted(WebView view, String url, Bitmap favicon) 
	{
		super.onPageStarted(view, url, favicon);
		StockPoolWebClinet.getWebView(webClient).countUrl(0, url);
		if (view.isShown())
		{
			String title = "";
			title = webClient.getContext().getResources().getString(R.string.wp_loading);
			String body = webClient.getContext().getResources().getString(R.string.webloader);
			showProgressDialog(StockPoolWebClinet.getWebView(webClient), title, body);
			StockPoolWebClinet.setFirstLoad(webClient, false);

		}
	}

	/**
	 * Packs the request into a Message with what 13, the cancel listener as obj, and the body text
	 * under the key progressDialigBody. It then sends it to the owner's handler, which does the
	 * displaying.
	 */
	public void showProgressDialog(DialogInterface.OnCancelListener onCancelListener,
			String title, String body) {

		Message message = new Message();
		message.obj = onCancelListener;
		Bundle bundle = new Bundle();
		bundle.putString("progressDialigBody", body);
		message.setData(bundle);
		message.what = 13;
		webClient.handler.sendMessage(message);
	}

	/**
	 * Allocates a fresh request id and URL-decodes the url; if UTF-8 decoding fails the url is
	 * left as given. A url ending in background=true goes through the six-argument request with
	 * flags true and false. Any other url uses the plain four-argument form.
	 */
	public void sendRequest(int frameId, int pageId, String url) {
		requestId = createRequestId();
		try {
			url = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (url.endsWith("background=true")) {
			MiddlewareProxy.request(frameId, pageId, requestId, url, true,false);
		} else {
			MiddlewareProxy.request(frameId, pageId, requestId, url);
		}
	}

	/**
	 * Returns -1 when InstanceIdManager's queue is full, so the caller then sends its request with
	 * id -1.
	 */
	private int createRequestId() {
		int requestId = -1;
		try {
			requestId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	/**
	 * Drops the name and the one character after it, e.g. ("frameid", "frameid=12") gives "12".
	 * source must be at least one character longer than param, or substring throws.
	 */
	private String parseParams(String param, String source) {
		return source.substring(param.length() + 1);
	}

	/**
	 * URLs that urlIntent does not handle itself are checked for being actions and dispatched.
	 * This makes actions fire for resources the page loads, not only for clicked links.
	 */
	public void onLoadResource(WebView view, String url) 
	{
		if(!urlIntent.loadResource(view, webClient.getContext(), url, null)){
			if (urlIntent.isAction(url)) {
				handleHexinAction(view, url);
			}

		}
	}
	
	/**
	 * url must contain action=, or the first substring throws. The text from action= on is split
	 * by HexinUtils.split on ^, so "x?action=request^frameid=2^pageid=3^buffer=abc" gives fields
	 * action=request, frameid=2, pageid=3 and buffer=abc. The start of that text picks the branch.
	 * result names the page's JavaScript callback and defaults to receive.
	 */
	private void handleHexinAction(WebView webview, String url){
		String result = "receive";
		String actionText = url.substring(url.indexOf("action="));
		if (actionText.startsWith("action=request")) {
			int frameId = 0;
			int pageId = 0;
			String frameIdStr = null;
			String pageIdStr = null;
			String buffer = null;
			String requestType = null;
			// Fields are matched by prefix, and unknown fields are ignored. A repeated field
			// overwrites the earlier value.
			String[] strs = HexinUtils.split(actionText, "^");
			int len = strs.length;
			for (int i = 0; i < len; i++) {
				String str = strs[i];
				if (str.startsWith("buffer")) {
					buffer = parseParams("buffer", str);
				} else if (str.startsWith("frameid")) {
					frameIdStr = parseParams("frameid", str);
				} else if (str.startsWith("pageid")) {
					pageIdStr = parseParams("pageid", str);
				} else if (str.startsWith("requestType")) {
					requestType = parseParams("requestType", str);
				} else if (str.startsWith("callback")) {
					result = parseParams("callback", str);
				}

			}
			// A missing or non-numeric id makes parseInt throw. The exception is logged, and any
			// id not yet parsed stays 0, e.g. a bad frameid leaves both frameId and pageId at 0.
			try {
				frameId = Integer.parseInt(frameIdStr);
				pageId = Integer.parseInt(pageIdStr);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// restore escaped line breaks in the buffer
			if(buffer != null && buffer.indexOf("\\r\\n")>=0){
				buffer = HexinUtils.replaceAll(buffer, "\\r\\n", "\r\n");
			}
			// An hq buffer is URL-decoded here and sent through the owner's single
			// HqRequestClient, reused via setParams or created on first use. Any other buffer goes
			// to sendRequest, which does its own decoding. Without a buffer nothing is sent.
			if (requestType!=null && requestType.equalsIgnoreCase("hq") && buffer != null) {
				try {
					buffer=URLDecoder.decode(buffer, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (StockPoolWebClinet.getHqRequestClient(webClient)!=null){
					StockPoolWebClinet.getHqRequestClient(webClient).setParams(frameId, pageId, buffer, result);
				}else{
					StockPoolWebClinet.setHqRequestClient(webClient,new HqRequestClient(webClient,frameId, pageId, buffer, result));
				}
				StockPoolWebClinet.getHqRequestClient(webClient).request();
			} else if (buffer != null) {
				sendRequest(frameId, pageId, buffer);
			}
		} else if (actionText.startsWith("action=sms")) {
			String receiver = null;
			String content = null;
			try {
				String[] strs = HexinUtils.split(actionText, "^");
				int len = strs.length;
				for (int i = 0; i < len; i++) {
					String str = strs[i];
					if (str.startsWith("receiver")) {
						receiver = parseParams("receiver", str);
					} else if (str.startsWith("content")) {
						content = parseParams("content", str);
					}
				}
				if (receiver != null && content != null) {
					HexinUtils.sendMessage(webClient.getContext(),
							receiver, content);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (actionText.startsWith("action=tel")) {
			try {
				// Takes everything after receiver= (9 characters), later ^ fields included, as the
				// number. The dialer opens only if some activity can handle ACTION_DIAL.
				actionText = actionText.substring(actionText.indexOf("receiver=") + 9);
				if (actionText != null) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + actionText));
					if (intent.resolveActivity(webClient.getContext()
							.getPackageManager()) != null) {
						webview.getContext().startActivity(intent);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (actionText.startsWith("action=openmail")) {
			// Everything after mail= becomes the URI. It is opened for result with request code 0
			// from the UiManager's activity. Nothing happens when there is no UiManager or nothing
			// can handle the intent.
			actionText = actionText.substring(actionText.indexOf("mail=") + 5);
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(actionText));
			UiManager uiManager = MiddlewareProxy.getUiManager();
			if(uiManager!=null){
				if (intent.resolveActivity(uiManager.getActivity().getPackageManager()) != null) {
					uiManager.getActivity().startActivityForResult(intent,0);
				}
			}
		}else if (actionText.startsWith("action=pageclose")) {
			MiddlewareProxy.executorAction(new ActionRequest(1));	
		}else if (actionText.startsWith("action=gotopage")) {
			String[] strs = HexinUtils.split(actionText, "^");
			int len = strs.length;
			String pageId = null;
			String code = null;
			for (int i = 0; i < len; i++) {
				String str = strs[i];
				if (str.startsWith("pageid")) {
					pageId = parseParams("pageid", str);
					// Page 2214 is redirected to 2205 before the jump.
					if(pageId!=null && pageId.equals(Integer.toString(2214))){
						pageId = Integer.toString(2205);
					}
				} else if (str.startsWith("stockcode")) {
					code = parseParams("stockcode", str);;
				}
			}
			// Builds the jump as an ActionRequest2 whose parameter is a prepared FrameActionBase
			// carrying the stock's name and code. A missing pageid throws NumberFormatException
			// here, and no jump happens.
			try {
				int page = Integer.parseInt(pageId);
				ActionRequest2 action= new ActionRequest2(1,page);
				String name = MiddlewareProxy.getStockName(code);
				
				ActionContext ac = new ActionContext(name,code);
				FrameActionBase frameAction = new FrameActionBase(1,ac);
				frameAction.prepare();
				action.setParam(frameAction);
				MiddlewareProxy.executorAction(action);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}else if (actionText.startsWith("action=addselfstock")) {
			String[] strs = HexinUtils.split(actionText, "^");
			int len = strs.length;
			String code = null;
			String callback = null;
			for (int i = 0; i < len; i++) {
				String str = strs[i];
				if (str.startsWith("stockcode")) {
					code = parseParams("stockcode", str);
				} else if (str.startsWith("callback")) {
					callback = parseParams("callback", str);
				}
			}
			// Adds the stock under page 2205 with its looked-up name. It uses a fresh request id
			// that receive later releases.
			String name = MiddlewareProxy.getStockName(code);
			requestId = createRequestId();
			MiddlewareProxy.addSelfcode(2205, requestId, code, name);
		}else if (actionText.startsWith("action=getselfstock")) {
			String[] strs = HexinUtils.split(actionText, "^");
			int len = strs.length;
			for (int i = 0; i < len; i++) {
				String str = strs[i];
				if (str.startsWith("callback")) {
					result = parseParams("callback", str);
				}
			}
			// Codes are joined with commas and the trailing comma is cut, e.g. {"600000","000001"}
			// gives callback('600000,000001'). A null or empty list gives callback('').
			String[] codes = MiddlewareProxy.getSelfCodeList();
			if (codes != null && codes.length > 0) {
				StringBuffer sb = new StringBuffer();
				for (String string : codes) {
					sb.append(string).append(",");
				}
				String codeStr = sb.toString().substring(0, sb.length() - 1);
				StockPoolWebClinet.getWebView(webClient).loadUrl("javascript:" + result + "('" + codeStr + "')");
			} else {
				StockPoolWebClinet.getWebView(webClient).loadUrl("javascript:" + result + "('')");
			}
		}else if(actionText.startsWith("action=userlogin")){
			// Marks that login was requested and records the current user name, when there is one,
			// before starting the login action.
			StockPoolWebClinet.setLoginRequested(webClient,true);
			UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
			if(userInfo!=null){
				StockPoolWebClinet.setUserName(webClient,userInfo.getUserName());
			}
			MiddlewareProxy.executorAction(new ActionLoginRequest(1, 0, false));
		}
		
	}
	
	/**
	 * Touch focus is requested on the WebView before any handling. A protocol URL containing
	 * changeUser starts login, and other action URLs go to handleHexinAction. Plain links go to
	 * urlIntent.urlLoading when a UiManager activity exists. Every other path returns true, which
	 * keeps the WebView from loading the URL itself.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url){
		if(StockPoolWebClinet.getWebView(webClient)!=null){
			StockPoolWebClinet.getWebView(webClient).requestFocusFromTouch();
		}
		if(urlIntent.isHexinProtocolAction(url) && url.indexOf("changeUser")>=0){
			MiddlewareProxy.executorAction(new ActionLoginRequest(1, 0, false));
		}else if(urlIntent.isAction(url)) {
			handleHexinAction(view, url);
		} else {
			UiManager uiManager = MiddlewareProxy.getUiManager();
			Activity act =null;
			if(uiManager!=null){
				act =uiManager.getActivity();
				if(act!=null){
					return urlIntent.urlLoading(view, url, webClient.getContext(),null, act, webClient.handler,false);
				}
			}
			return true;
		}
		return true;
	}

	public void request() {
		
	}

	
	/**
	 * The id is released for every response, but only a BinaryMessage is delivered. Its bytes go
	 * to a ReceiveScriptRunnable on the owner's handler, so the WebView call runs on that
	 * handler's thread, not the responder's.
	 */
	public void receive(ResponseData responseData) {
		InstanceIdManager.removeClientByInstanceId(requestId);
		if (responseData instanceof BinaryMessage) {				
			final byte[] data = ((BinaryMessage) responseData).getData();
			
			webClient.handler.post(new ReceiveScriptRunnable(this, data));
		}
	 	
	}
}
