/*
 * Chrome client for VideoPlayWebView. It supplies a loading view, hands full-screen custom view
 * callbacks to the widget, and tells the JavaScript bridge the page has loaded once progress
 * passes 10.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.android.view.VideoPlayWebView;
import com.evtanix.android.webviewjsinterface.WebviewJavaScriptBridge;
import com.evtanix.plat.android.R;

public class VideoChromeClient extends WebChromeClient {
	final VideoPlayWebView videoView;
	
	public VideoChromeClient(VideoPlayWebView videoPlayWebView) {
		this.videoView = videoPlayWebView;
	}
	
	 public Bitmap getDefaultVideoPoster() {
	      return super.getDefaultVideoPoster();
	    }

	    public View getVideoLoadingProgressView() {
	      // Inflated fresh from the layout on each call, with no parent.
	      return VideoPlayWebView.getInflater(videoView).inflate(R.layout.video_loading_progress_view, null);
	    }

	    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
	      VideoPlayWebView.setCustomViewCallback(videoView, callback);
	      // The callback is stored first so onHideCustomView can later report the view hidden; the
	      // two controlVideo codes then run in order, 2 then 4.
	      videoView.controlVideo(2);
	      videoView.controlVideo(4);
	    }

	    public void onHideCustomView() {
	      if (VideoPlayWebView.getCustomViewCallback(videoView) != null)
	    	  VideoPlayWebView.getCustomViewCallback(videoView).onCustomViewHidden();
	    }

	    public void onProgressChanged(WebView view, int newProgress) {
	      super.onProgressChanged(view, newProgress);
	      // Fires on every report above 10, so progress values 30, 70 and 100 notify the bridge
	      // three times.
	      if (newProgress > 10)
	        WebviewJavaScriptBridge.getInstance().onWebviewPageLoadFinish();
	    }
}
