/*
 * Appends one line per navigation, page start and resource load to the activity's log file, and
 * passes page-start and resource URLs to the activity's recordUrl. Each callback opens the file in
 * append mode, writes one line and closes it. Lines from all callbacks therefore accumulate in the
 * order the WebView calls them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.dumptool.MainActivity;

import java.io.FileWriter;
import java.io.IOException;

/**
 * 自定义WebViewClient, 用于记录加载的URL
 */
public class LoggingWebViewClient extends WebViewClient {
    final MainActivity activity;

    public LoggingWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning false lets this same view carry on with the load, which keeps every navigation
     * inside this WebView instead of handing it to another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Write failures are printed and swallowed, so the navigation result below is still
        // returned.
        FileWriter fw = null;
        try {
            fw = new FileWriter(MainActivity.getLogFile(), true);
            fw.write("shouldOverrideUrlLoading:" + url + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        FileWriter fw = null;
        try {
            fw = new FileWriter(MainActivity.getLogFile(), true);
            fw.write("onPageStarted:" + url + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Recording happens after the logging attempt, so a failed write does not stop the URL
        // from being recorded.
        this.activity.recordUrl(url);
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Nothing is logged or recorded when a page finishes.
        super.onPageFinished(webView, url);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        FileWriter fw = null;
        try {
            fw = new FileWriter(MainActivity.getLogFile(), true);
            fw.write("onLoadResource:" + url + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Sub-resource URLs are recorded as well as top-level pages.
        this.activity.recordUrl(url);
        super.onLoadResource(webView, url);
    }
}
