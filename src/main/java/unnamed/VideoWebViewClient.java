package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.view.VideoPlayWebView;
import com.evtanix.android.webviewjsinterface.WebviewJavaScriptBridge;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Sends page events of the video web view through its web controller. As a PayCallback it loads
 * the user-centre page after payment.
 */
public class VideoWebViewClient extends WebViewClient  implements PayCallback{
    
	final VideoPlayWebView videoView;
	
	public VideoWebViewClient(VideoPlayWebView videoPlayWebView) {
		this.videoView = videoPlayWebView;
	}
	
	public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap){
	      super.onPageStarted(paramWebView, paramString, paramBitmap);
	}
	
	  public void onLoadResource(WebView paramWebView, String paramString)
	    {
	      Logger.debug("VideoPlayWebView", "onLoadResource==>url" + paramString);
	      // The controller sees the resource first. The default handling runs only when it returns
	      // false.
	      if (!videoView.webController.loadResource(paramWebView, paramWebView.getContext(), paramString, null))
	        super.onLoadResource(paramWebView, paramString);
	    }

    public void onPageFinished(WebView paramWebView, String paramString)
    {
      super.onPageFinished(paramWebView, paramString);
      WebviewJavaScriptBridge.getInstance().onWebviewPageLoadFinish();
      // Each flag causes one call of the named page function with argument 1. The flag is then
      // cleared, so later page loads do not call it again.
      if (videoView.webController.isSupportClientCount())
      {
    	  videoView.loadUrl("javascript:" + videoView.webController.getMethodName() + "(1)");
    	  videoView.webController.setSupportClientCount(false);
      }
      if (videoView.webController.isSupportAliPay())
      {
    	  videoView.loadUrl("javascript:" + videoView.webController.getApilayMethodName() + "(1)");
    	  videoView.webController.setSupportAliPay(false);
      }
    }

    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
    {
      Logger.debug("VideoPlayWebView", "shouldOverrideUrlLoading==>url" + paramString);
      // Always returns true, so the web view never loads the URL itself; handleUrl or the
      // controller decides.
      if (!VideoPlayWebView.handleUrl(videoView, paramString))
    	  videoView.webController.urlLoading(paramWebView, paramString, videoView.getContext(), null, (Activity)videoView.getContext(), videoView.uiHandler, true);
        return true;
    }

    public void notifyPaySuccess()
    {
    	videoView.loadUrl(MiddlewareProxy.getUserCenterUrl(videoView.getContext()));
    }
}
