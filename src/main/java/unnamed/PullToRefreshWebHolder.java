/*
 * Holds one pull-to-refresh web view, fixed at construction and read from within the package.
 */
package unnamed;

import com.handmark.pulltorefresh.library.extras.PullToRefreshWebView2;

public final class PullToRefreshWebHolder
{

    final PullToRefreshWebView2 webView;

    public PullToRefreshWebHolder(PullToRefreshWebView2 webView)
    {
        this.webView = webView;
    }

}
