/*
 * WebViewClient for VideoPlayWebView that routes resource loads and link navigation through the
 * widget's webController. It runs one-shot JavaScript callbacks after a page finishes, and reloads
 * the user center page when told a payment succeeded.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.view.VideoPlayWebView;
import com.evtanix.android.webviewjsinterface.WebviewJavaScriptBridge;
import com.evtanix.middleware.MiddlewareProxy;

public class VideoWebViewClient extends WebViewClient  implements PayCallback{
    
	final VideoPlayWebView videoView;
	
	public VideoWebViewClient(VideoPlayWebView videoPlayWebView) {
		this.videoView = videoPlayWebView;
	}
	
	public void onPageStarted(WebView view, String url, Bitmap favicon){
	      super.onPageStarted(view, url, favicon);
	}
	
	  public void onLoadResource(WebView view, String url)
	    {
	      Logger.debug("VideoPlayWebView", "onLoadResource==>url" + url);
	      // Calls super only when the controller reports it did not handle the resource.
	      if (!videoView.webController.loadResource(view, view.getContext(), url, null))
	        super.onLoadResource(view, url);
	    }

    public void onPageFinished(WebView view, String url)
    {
      super.onPageFinished(view, url);
      WebviewJavaScriptBridge.getInstance().onWebviewPageLoadFinish();
      if (videoView.webController.isSupportClientCount())
      {
    	  // Calls the page function named by the controller with argument 1, then clears the flag
    	  // so later page loads do not repeat the call; the getApilayMethodName branch below works
    	  // the same way.
    	  videoView.loadUrl("javascript:" + videoView.webController.getMethodName() + "(1)");
    	  videoView.webController.setSupportClientCount(false);
      }
      if (videoView.webController.isSupportAliPay())
      {
    	  videoView.loadUrl("javascript:" + videoView.webController.getApilayMethodName() + "(1)");
    	  videoView.webController.setSupportAliPay(false);
      }
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
      Logger.debug("VideoPlayWebView", "shouldOverrideUrlLoading==>url" + url);
      // Always returning true keeps the WebView from loading the URL itself. URLs that handleUrl
      // rejects go to urlLoading, whose cast needs the widget's context to be an Activity.
      if (!VideoPlayWebView.handleUrl(videoView, url))
    	  videoView.webController.urlLoading(view, url, videoView.getContext(), null, (Activity)videoView.getContext(), videoView.uiHandler, true);
        return true;
    }

    public void notifyPaySuccess()
    {
    	videoView.loadUrl(MiddlewareProxy.getUserCenterUrl(videoView.getContext()));
    }
}
