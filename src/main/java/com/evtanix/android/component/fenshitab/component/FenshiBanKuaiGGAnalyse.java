/*
 * Web tab that shows a block analysis page for one stock. onForeground applies the theme
 * background and calls jumpByUrlFromServer. When the stock type starts with "885", it schedules a
 * UrlRequestTask at once on the ThreadPool scheduler and cancels any earlier one. Otherwise it
 * loads a default URL chosen by theme. parseServerResponse turns the JSON reply into a URL. The
 * static accessors expose the private parser, removed flag, handler and browser to code outside
 * the class. onActivity and onRemove cancel the pending task and handler message 1.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.TabCommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyseHandler;
import unnamed.UrlRequestTask;
import unnamed.ToastMaker;
import unnamed.ActionItem;
import unnamed.StockInfo;
import unnamed.ThreadPool;
import com.evtanix.plat.android.R;

public class FenshiBanKuaiGGAnalyse extends TabCommonBrowserLayout {

    private StockInfo stockItem;
    /**
     * Holds the pending scheduled request, so a new jump, onActivity or onRemove can cancel it.
     */
    private ScheduledFuture refreshTask = null;
    private Handler uiHandler = new AnalyseHandler(this);
    /**
     * Set to true only in onRemove and read through isRemoved.
     */
    private boolean removed = false;

    public FenshiBanKuaiGGAnalyse(Context context) {
        super(context);
    }

    public FenshiBanKuaiGGAnalyse(Context context, AttributeSet attrs) {
        super(context, attrs);
        removed = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 应用主题
     */
    private void applyThemeBackground() {
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.page_background));
    }

    /**
     *是否有效的板块代码
     * 
     * @param item
     *                StockInfo
     * @return boolean
     */
    private boolean isValidStock(StockInfo item) {

        // A type beginning with "885" passes; a null or empty type, or any other prefix, fails and
        // leads to the default URL.
        if (item != null && item.type != null && !"".equals(item.type)) {
            if (item.type.startsWith("885"))
                return true;
        }

        return false;
    }

    /**
     *jump by server url
     */
    public void jumpByUrlFromServer() {
        // 根据code得到url jump
        if (this.isValidStock(stockItem)) {
            // 发起异步请求
            String url = String.format(getContext().getResources().getString(R.string.blOptGGFXUrlFormat),
                    stockItem.type);
            UrlRequestTask requestTask = new UrlRequestTask(this, url);
            // Cancelling first keeps at most one request pending from this page; the true argument
            // allows a running task to be interrupted.
            ThreadPool.cancelTask(refreshTask, true);
            refreshTask = ThreadPool.getScheduler().schedule(requestTask, 0L, TimeUnit.SECONDS);
        } else {
            loadThemeUrl();
        }
    }

    private void loadThemeUrl() {

        // Skipped while the refresh indicator is showing.
        if (!isRefreshIng()) {
            int theme = ThemeManager.getCurrentTheme();
            int resId = R.string.blOptGGFXDefaultUrl_white;
            // Theme 0 selects the black default URL, and any other theme selects the white one.
            if (theme == 0) {
                resId = R.string.blOptGGFXDefaultUrl_black;
            }
            String url = getResources().getString(resId);
            // browser is null after onRemove, so nothing is loaded then.
            if (browser != null) {
                browser.loadUrl(url);
            }
        }
    }

    private String parseServerResponse(String response) {
        String url = null;
        ToastMaker toastMaker = null;
        try {
            if (response != null) {
                JSONObject json = new JSONObject(response);
                String execResult = json.getString("success");
                String resultTitle = json.getString("message");
                // Both success "true" and message "ok" are required, and the url comes from the
                // first element of the data array. A missing key or an empty array throws
                // JSONException, which is caught. Every failure path shows the same toast and
                // returns null.
                if ("true".equals(execResult) && "ok".equals(resultTitle)) {
                    JSONArray dataStr = new JSONArray(json.getString("data"));
                    JSONObject objDataObject = dataStr.getJSONObject(0);
                    if (objDataObject == null) {
                        toastMaker = ToastMaker.makeText(getContext(), getResources().getString(R.string.syncance_data_err), 2000, 3);
                        toastMaker.show();
                    } else {
                        url = objDataObject.getString("url");
                    }
                } else {
                    toastMaker = ToastMaker.makeText(getContext(), getResources().getString(R.string.syncance_data_err), 2000, 3);
                    toastMaker.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            toastMaker = ToastMaker.makeText(getContext(), getResources().getString(R.string.syncance_data_err), 2000, 3);
            toastMaker.show();
        }
        return url;
    }

    @Override
    public void parseRuntimeParam(ActionItem item) {
        // item must be non-null here, and only ids 1 and 21 replace stockItem.
        int id = item.getId();
        if (id == 1 || id == 21) {
            stockItem = (StockInfo) item.getPayload();
            // Fills a missing code from the stock name looked up by type, falling back to the type
            // itself; this changes the payload object in place.
            if (stockItem != null && !TextUtils.isEmpty(stockItem.type) && TextUtils.isEmpty(stockItem.code)) {
                stockItem.code = MiddlewareProxy.getStockName(stockItem.type);
                if (TextUtils.isEmpty(stockItem.code)) {
                    stockItem.code = stockItem.type;
                }
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Hides the refresh indicator when the page leaves the foreground.
        if (this.isRefreshIng()) {
            this.dismissRefreshIng();
        }

    }

    @Override
    public void onForeground() {
        applyThemeBackground();
        jumpByUrlFromServer();
    }

    @Override
    public void onRemove() {
        // Cancels the request, marks the page removed, drops pending message 1, then destroys the
        // browser and clears its reference.
        ThreadPool.cancelTask(this.refreshTask, true);
        this.removed = true;
        this.uiHandler.removeMessages(1);
        if (browser != null) {
            browser.destroy();
        }

        browser = null;
    }

    @Override
    public void onActivity() {
        // Unlike onRemove, this leaves removed false and keeps the browser.
        ThreadPool.cancelTask(this.refreshTask, true);
        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(1);
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void notifyShowProgressBar() {
        // The check avoids starting the indicator twice.
        if (!isRefreshIng()) {
            setRefreshIng();
        }
    }

    @Override
    public void notifyDismissProgressBar() {
        if (this.isRefreshIng()) {
            this.dismissRefreshIng();
        }
    }

    /**
     * Static so code outside the class can reach the private parser and fields of a given page.
     */
    public static String parseUrl(FenshiBanKuaiGGAnalyse page, String response) {
        return page.parseServerResponse(response);
    }

    public static boolean isRemoved(FenshiBanKuaiGGAnalyse page) {
        return page.removed;
    }

    public static Handler getHandler(FenshiBanKuaiGGAnalyse page) {
        return page.uiHandler;
    }

    public static Browser getWebView(FenshiBanKuaiGGAnalyse page) {
        return page.browser;
    }

}
