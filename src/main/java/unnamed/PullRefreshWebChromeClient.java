/*
 * Ends the pull-to-refresh state once the web view reports full progress. Lower progress values
 * are ignored.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * 页面加载完成后结束下拉刷新
 */
public class PullRefreshWebChromeClient extends WebChromeClient{
    
    final PullToRefreshWebView refreshView;

    public PullRefreshWebChromeClient(PullToRefreshWebView refreshView){
        this.refreshView = refreshView;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // WebView progress runs from 0 to 100, and only 100 counts as loaded.
        if (progress == 100) {
            refreshView.onRefreshComplete();
        }
    }
}
