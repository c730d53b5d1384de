/*
 * Extends WebView into the app's embedded browser. onFinishInflate applies settings, a user-agent
 * suffix, font zoom, clients, the download listener and the JavaScript bridge. After that the view
 * loads client-format or plain URLs, shows a loading dialog or forwards that job to a progress
 * listener, and reacts to cookie, payment, theme and font-preference changes. Back navigation
 * pairs the WebView back-forward list with a separate stack of BrowserTab entries that countUrl
 * fills. goBack pops an entry, finds its URL in the back-forward list and jumps that many steps;
 * when nothing matches, it falls back to a clear listener or a middleware action. destroy sets a
 * flag that touch, scroll and cookie handling check first.
 */
package com.evtanix.android.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.webviewjsinterface.WebviewJavaScriptBridge;
import com.evtanix.dumptool.MainActivity;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import unnamed.ThemeChangeListener;
import unnamed.UiManager;
import unnamed.OnBackActionListener;
import unnamed.BrowserHandler;
import unnamed.BrowserClickListener;
import unnamed.BrowserChromeClient;
import unnamed.BrowserWebViewClient;
import unnamed.FailedToLoadUrlListener;
import unnamed.StringPairCallback;
import unnamed.UrlViewCallback;
import unnamed.TitleBarRefreshable;
import unnamed.CustomTitleViewListener;
import unnamed.BrowserTab;
import unnamed.BrowserProxyHandler;
import unnamed.BackStackClearListener;
import unnamed.PageTitleLoadListener;
import unnamed.AppNetOperationManager;
import unnamed.ActionRequest;
import unnamed.ActionLoginRequest;
import unnamed.CookieListener;
import unnamed.PayCallback;
import unnamed.StyleAttrs;
import unnamed.BehaviorReporter;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import unnamed.UserInfoCookieListener;
import unnamed.OnBrowserGoBackListener;
import unnamed.ViewFactory;
import unnamed.WebViewProgressListener;
import unnamed.PageLoadFinishedListener;
import com.evtanix.plat.android.R;

/**
 * 应用内网页浏览控件：处理客户端url、字体大小、回退历史和加载进度框。
 */
@SuppressWarnings({ "deprecation", "unused" })
public class Browser extends WebView implements DialogInterface.OnCancelListener,
        SharedPreferences.OnSharedPreferenceChangeListener, DownloadListener,
        ThemeChangeListener, OnBackActionListener, CookieListener, PayCallback {

    public static int AD;
    public static String APPVER;
    public static String QSID;
    public static int REVIEW;
    // Matched as a substring by handleUrlCommand, where it starts a login request.
    public static final String WEBVIEW_ACTION_CHANGE_USER = "changeUser";

    // Created in initAttributes, so it is set by every constructor; it detects and rewrites
    // client-format URLs and receives download URLs.
    public HxURLIntent hexinUrlIntent;
    // Assigned in onFinishInflate and null until then.
    public BrowserWebViewClient webViewClient;

    public boolean visible = true;
    // Styled attribute index 1; when true, text size follows the news_font_size preference instead
    // of the fixed 110% zoom.
    private boolean newsFontEnabled = false;
    // Styled attribute index 3; when true, onFinishInflate registers this view with the UiManager.
    private boolean registerUiManager = false;
    // onKeyDown turns the back key into goBack only when this, isNeedShowProgressbar and canGoBack
    // are all true.
    private boolean goBackEnable = true;
    private PageTitleLoadListener pageTitleLoadListener = null;
    // Fallback loading dialog, used only when no progress listener is set.
    public ProgressDialog myDialog = null;
    // Set first in destroy, so onTouchEvent, onScrollChanged and cookieUpdated skip their work on
    // a destroyed view.
    private boolean destroyed = false;
    private boolean focusNeeded = true;
    // Zero-length array used only as a monitor for onTouchEvent.
    private final byte[] touchLock = new byte[0];
    // Read here only by onKeyDown, as one condition for handling the back key.
    public boolean isNeedShowProgressbar = true;

    // Raw stack of BrowserTab entries with the newest on top; countUrl pushes onto it, and
    // popHistoryEntry and removeHistoryEntry pop from it. countUrl and computeBackSteps
    // synchronize on the stack itself. Each entry's title is compared with back-forward list URLs
    // and with download URLs.
    protected Stack history = new Stack();
    protected boolean backStackEnabled = false;
    // When set, it receives onBackStackClear in place of the middleware ActionRequest(1) whenever
    // goBack finds nothing to go back to.
    private BackStackClearListener backStackClearListener = null;

    // Set only by replaceWebCoreHandler on API 15, and non-null afterwards even when the
    // reflection fails.
    private Handler webCoreHandler = null;
    /** Set by subclasses that sit in a scrolling page: they follow whether the page is on top. */
    protected Handler topViewHandler;
    protected boolean isWebviewOnTop;
    // Read and written only through the static isPendingRefresh and setPendingRefresh.
    private boolean pendingRefresh = false;

    // All three constructors go through initAttributes, so customerUrl, the styled flags and
    // hexinUrlIntent exist before onFinishInflate runs.
    public Browser(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public Browser(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public Browser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public void setBackStackClearListener(BackStackClearListener backStackClearListener) {
        this.backStackClearListener = backStackClearListener;
    }

    public void setPageTitleLoadListener(PageTitleLoadListener l) {
        pageTitleLoadListener = l;
    }

    // When set, showProgressBar and dismissProgressBar forward to it and no ProgressDialog is
    // created.
    private WebViewProgressListener onWebViewLoadProgressListener;

    public WebViewProgressListener getOnWebViewLoadProgressListener() {
        return onWebViewLoadProgressListener;
    }

    public void setOnWebViewLoadProgressListener(WebViewProgressListener onWebViewLoadProgressListener) {
        this.onWebViewLoadProgressListener = onWebViewLoadProgressListener;
    }

    // Passing false stops onTouchEvent from requesting focus on each touch.
    public void setFocusNeeded(boolean focusNeeded) {
        this.focusNeeded = focusNeeded;
    }

    public PageLoadFinishedListener loadFinishedListener;

    public PageLoadFinishedListener getLoadFinishedListener() {
        return loadFinishedListener;
    }

    public void setLoadFinishedListener(PageLoadFinishedListener loadFinishedListener) {
        this.loadFinishedListener = loadFinishedListener;
    }

    private OnBrowserGoBackListener onBrowserGoBackListener;

    public void setOnBrowserGoBackListener(OnBrowserGoBackListener onBrowserGoBackListener) {
        this.onBrowserGoBackListener = onBrowserGoBackListener;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    // Initial URL from styled attribute index 0; it is null when the attribute is absent.
    public String customerUrl;

    /**
     * 初始化自己定义的一些属性
     * 
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, the array yields the defaults, so
        // the flags stay false and the URL stays null. The array is recycled once the three values
        // are read.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleAttrs.Browser);
        this.setCustomerUrl(array.getString(0));
        newsFontEnabled = array.getBoolean(1, false);
        registerUiManager = array.getBoolean(3, false);
        array.recycle();
        hexinUrlIntent = new HxURLIntent();
    }

    @Override
    public void onFinishInflate() {
        // setLayerType exists from API 11, so older versions keep their default rendering.
        if (Build.VERSION.SDK_INT >= 11) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.backgroud_bg_color));
        // Registration depends on the styled flag and on the middleware having a UiManager;
        // without one the step is silently skipped.
        if (registerUiManager) {
            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (null != uiManager) {
                uiManager.register(this);
            }
        }
        setHorizontalScrollBarEnabled(false);
        // getSettings returns null when WebView throws, and then no settings, user agent or font
        // are applied, although the clients below are still installed.
        WebSettings webSettings = getSettings();
        if (null != webSettings) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);// 是否支持缩放
            // 添加WebView缓存功能设置
            webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");

            // The suffix is added to whatever user agent is current, so each run appends it again;
            // notifyThemeChanged resets to the default first for that reason.
            String userAgent = webSettings.getUserAgentString();
            String userAgentString = userAgent + " " + HexinUtils.getHexinUA(getContext());
            webSettings.setUserAgentString(userAgentString);
            // The preference listener keeps later changes to news_font_size in step; the stored
            // value, default 1, is applied now.
            if (newsFontEnabled) {
                getContext().getSharedPreferences("_sp_font_size", Context.MODE_PRIVATE)
                        .registerOnSharedPreferenceChangeListener(this);
                applyFontSize(webSettings, PreferenceUtil.getInt(this.getContext(), "_sp_font_size", "news_font_size", 1));
            }
            else {
                // Without the news font option, text zoom is fixed at 110%, the same as size 1 on
                // API 14 and up, or MEDIUM density on older versions.
                if (Build.VERSION.SDK_INT >= 14) {
                    webSettings.setTextZoom(110);
                }
                else {
                    webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                }
            }
        }
        // The bridge gets this view as a JavaScript interface target; onAttachedToWindow,
        // onDetachedFromWindow and destroy later report show and removal to the same singleton.
        WebviewJavaScriptBridge.getInstance().addJavascriptInterface(this);

        if (Build.VERSION.SDK_INT >= 8) {
            webViewClient = new BrowserWebViewClient(this);
        }
        else {
            webViewClient = new BrowserWebViewClient(this);
        }
        this.setWebViewClient(webViewClient);
        this.setWebChromeClient(new BrowserChromeClient(this));

        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Downloads come back to onDownloadStart, which passes the URL to hexinUrlIntent and trims
        // it from history.
        this.setDownloadListener(this);
        // Does work only on API 15.
        fixWebViewBug();
        // When MainActivity.isDumping() is true, the networkaddress.cache.ttl and
        // networkaddress.cache.negative.ttl system properties are set to 0 if they are not
        // already. The WebView's cache, form data, history and find matches are also cleared.
        if (MainActivity.isDumping()) {
            String ttl = System.getProperty("networkaddress.cache.ttl");
            if (ttl == null || !ttl.equals("0")) {
                System.setProperty("networkaddress.cache.ttl", "0");
            }
            String negativeTtl = System.getProperty("networkaddress.cache.negative.ttl");
            if (negativeTtl == null || !negativeTtl.equals("0")) {
                System.setProperty("networkaddress.cache.negative.ttl", "0");
            }
            this.clearCache(true);
            this.clearFormData();
            this.clearHistory();
            this.clearMatches();
        }
    }

    // Uses the same 0 to 3 scale as the news_font_size preference; applyTextZoom gives the
    // percentages.
    public void setFontSize(int size) {
        WebSettings settings = getSettings();
        if (null != settings) {
            applyFontSize(settings, size);
        }
    }

    /**
     * 客户端自有格式的url 和 普通网页 的 url 有差异， 所以要分别处理
     * 
     * @param url
     */
    public void loadCustomerUrl(String url) {
        Logger.info("Browser", "loadCustomerUrl url##" + url);
        // A null URL is ignored. A client-format URL is rewritten by generateGphoneUrl before
        // loading; any other URL is loaded unchanged.
        if ((null != url) && hexinUrlIntent.isHexinUrl(url)) {
            loadUrl(hexinUrlIntent.generateGphoneUrl(url));
        }
        else if (null != url) {
            loadUrl(url);
        }
    }

    public String getLoadUrl(String url) {
        // Same conversion as loadCustomerUrl without loading anything; null comes back as null.
        return null != url && hexinUrlIntent.isHexinUrl(url) ? hexinUrlIntent.generateGphoneUrl(url) : url;
    }

    protected CustomTitleViewListener synchCustomTitleViewListener;

    private void updateCustomTitleView(String title) {
        // Reached through the static setCustomTitleText, and does nothing when no listener is set.
        if (getSynchCustomTitleViewListener() != null) {
            synchCustomTitleViewListener.updateCustomTitleView(title);
        }
    }

    protected UrlViewCallback customUrlViewListener;

    private void updateCustomUrlView(String url) {
        if (getCustomUrlViewListener() != null) {
            customUrlViewListener.updateCustomUrlView(url);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Exceptions thrown by WebView here are printed and swallowed, so a configuration change
        // never crashes the host; onSizeChanged, onWindowFocusChanged and onKeyUp follow the same
        // pattern.
        try {
            super.onConfigurationChanged(newConfig);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        try {
            super.onSizeChanged(w, h, ow, oh);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void applyFontSize(WebSettings settings, int size) {
        // Does nothing for null settings. API 14 and up use percentage text zoom; older versions
        // fall back to zoom density.
        if (null != settings) {
            if (Build.VERSION.SDK_INT >= 14) {
                applyTextZoom(settings, size);
            }
            else {
                applyDefaultZoom(settings, size);
            }
        }
    }

    private void applyDefaultZoom(WebSettings settings, int size) {
        // Sizes 2 and 3 both map to CLOSE. Any value outside 0 to 3 leaves the current density
        // unchanged.
        switch (size) {
        case 0:
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            break;
        case 1:
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            break;
        case 2:
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            break;
        case 3:
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            break;
        }
    }

    private void applyTextZoom(WebSettings settings, int size) {
        // For example, size 2 gives 130% text; any value outside 0 to 3 falls back to 110%, the
        // same as size 1.
        switch (size) {
        case 0:
            settings.setTextZoom(100);
            break;
        case 1:
            settings.setTextZoom(110);
            break;
        case 2:
            settings.setTextZoom(130);
            break;
        case 3:
            settings.setTextZoom(140);
            break;
        default:
            settings.setTextZoom(110);
            break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Focus is requested before WebView sees the event, so taps move input focus into the
        // page; cancel events and destroyed views skip the request.
        synchronized (touchLock) {
            if (this != null && !destroyed) {
                boolean canceled = event.getAction() == MotionEvent.ACTION_CANCEL;
                if (focusNeeded && canceled == false) {
                    requestFocus();
                }
            }
        }
        // The event always reaches WebView, even after destroy.
        return super.onTouchEvent(event);
    }

    /**
     * Called when the cookie is updated.
     */
    @Override
    public void cookieUpdated(boolean isSessionCookie, String cookie) {
        // cookie must be non-null. The loading indicator is dismissed in both branches.
        dismissProgressBar();
        // A cookie without uname=mt_ reloads the page and notifies every listener in the static
        // list, in the order they were added. Nothing happens on a destroyed view beyond the
        // dismissal.
        if (cookie.indexOf("uname=mt_") < 0) {
            if (this == null || destroyed) {
                return;
            }
            this.reload();
            if (cookieUpdatedListeners != null) {
                UserInfoCookieListener listener;
                for (Object object : cookieUpdatedListeners) {
                    listener = (UserInfoCookieListener) object;
                    listener.notityUserInfoCookieUpdate(cookie);
                }
            }
        }
        else {
            // A cookie containing uname=mt_ starts a login request instead of a reload.
            MiddlewareProxy.executorAction(new ActionLoginRequest(1, 0, false));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Called when the user cancels the fallback ProgressDialog.
        dismissProgressBar();
    }

    public void setGoBackEnable(boolean goBackEnable) {
        this.goBackEnable = goBackEnable;
    }

    public void dismissProgressBar() {
        if (onWebViewLoadProgressListener != null) {
            onWebViewLoadProgressListener.notifyDismissProgressBar();
        }
        else {
            // The dialog is cancelled and cleared only while it is showing, so showProgressBar
            // builds a fresh one next time.
            if (myDialog != null && myDialog.isShowing()) {
                myDialog.cancel();
                myDialog = null;
            }
        }
    }

    public void showProgressBar() {
        if (onWebViewLoadProgressListener != null) {
            onWebViewLoadProgressListener.notifyShowProgressBar();
        }
        else {
            // A new dialog is built only when none is showing. It is indeterminate and cancelable,
            // and cancelling it runs onCancel.
            if (myDialog == null || !myDialog.isShowing()) {
                String text = getContext().getResources().getString(R.string.loading_tips);
                myDialog = ProgressDialog.show(getContext(), null, text, true, true);
                myDialog.setOnCancelListener(this);
            }
        }
    }

    public boolean handleUrlCommand(String url, String[] paramStrAry, Object paramsObj) {
        // close_window_refresh_passport also contains close_window, so it has to be tested first.
        // url must be non-null. The method returns true only when one of the four commands
        // matched.
        if (url.indexOf("close_window_refresh_passport") >= 0) {
            closeWindow();
            MiddlewareProxy.refreshPassport();
        }
        else if (url.indexOf("close_window") >= 0) {
            closeWindow();
        }
        else if (url.indexOf("docookie") >= 0) {
            syncCookies();
        }
        else if (url.indexOf(WEBVIEW_ACTION_CHANGE_USER) >= 0) {// 用户变更
            MiddlewareProxy.executorAction(new ActionLoginRequest(1, 0, false));
        }
        else {
            return false;
        }
        return true;
    }

    private void syncCookies() {
        // Cookie sync here means sending the login parameters again through the network manager.
        AppNetOperationManager.getInstance().sendLoginParams();
    }

    public void showDownloadBar() {
        // Runs showDownload(true) in the page, which takes effect only if the loaded page defines
        // that function.
        loadUrl("javascript:showDownload(true)");
    }

    protected void closeWindow() {
        // Protected so subclasses can extend it; here it only dismisses the loading indicator.
        dismissProgressBar();
    }

    @Override
    public WebSettings getSettings() {
        try {
            // Returns null instead of throwing, so every caller in this class checks for null.
            return super.getSettings();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        try {
            super.onWindowFocusChanged(hasWindowFocus);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys in the same preferences file are ignored. A missing value reads as 1, and
        // exceptions are printed and swallowed.
        if (key.equals("news_font_size")) {
            try {
                WebSettings webSettings = getSettings();
                int size = sharedPreferences.getInt("news_font_size", 1);
                applyFontSize(webSettings, size);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getPageTitle() {
        // Returns WebView's title for the current page.
        return this.getTitle();
    }

    protected int computeBackSteps() {
        // Returns 0 or a negative step count. It returns 0 when the stack has one entry or fewer,
        // when the popped entry is null or has an empty title, or when no back-forward item
        // matches. A history entry is consumed even when 0 is returned.
        int step = 0;
        if (this.history != null && this.history.size() > 1) {
            BrowserTab node = null;
            synchronized (this.history) {
                node = popHistoryEntry();
            }
            if (node == null || node.title == null || "".equals(node.title)) {
                return 0;
            }
            WebBackForwardList backForwardList = this.copyBackForwardList();
            int currentIndex = backForwardList.getCurrentIndex();
            // Walks back from the current item. Example: with list [X, Y, Z] at index 2 and a
            // popped title equal to X's URL, Z fails at step 0, Y fails at step -1 and X matches
            // at step -2, so the result is -2. A match on the current item gives 0.
            while (currentIndex >= 0) {
                WebHistoryItem item = backForwardList.getItemAtIndex(currentIndex);
                if (TextUtils.equals(item.getUrl(), node.title)) {
                    return step;
                }
                else {
                    currentIndex--;
                    step--;
                }
            }
            return 0;
        }
        return step;
    }

    private BrowserTab popHistoryEntry() {
        // Returns null unless the stack holds at least two entries. Example with A(t=0),
        // B(t=1000), C(t=3000): C is popped, B differs from C, and A below B differs from B, so
        // resolveBackEntry(C, B, false) runs; 2000 ms exceeds 500, so B is popped and returned,
        // leaving [A].
        BrowserTab backTitle = null;
        if (history != null && history.size() > 1) {
            BrowserTab last = (BrowserTab) history.pop();
            BrowserTab last1 = (BrowserTab) history.lastElement();
            // When the new top repeats the popped title, the method recurses on the shorter stack,
            // so runs of equal titles collapse into one step.
            if (!TextUtils.equals(last.title, last1.title)) {
                int count = history.size();
                // With one entry left after the pop, that entry is popped and returned, which
                // empties the stack.
                if (count == 1) {
                    backTitle = (BrowserTab) history.pop();
                }
                else {
                    count -= 2;
                    if (count < 0) {
                        return backTitle;
                    }
                    BrowserTab before = (BrowserTab) history.elementAt(count);
                    // When the entry below the top repeats the top's title, isMatch makes
                    // resolveBackEntry drop that duplicate too and compare timestamps against the
                    // lower entry.
                    if (TextUtils.equals(before.title, last1.title)) {
                        backTitle = resolveBackEntry(last, before, true);
                    }
                    else {
                        backTitle = resolveBackEntry(last, last1, false);
                    }
                }
            }
            else {
                // 栈顶两条记录相同
                backTitle = popHistoryEntry();
            }
        }
        return backTitle;
    }

    /**
     * 分析history记录
     * 
     * @param last
     * @param last1
     * @param isMatch
     * @return
     */
    private BrowserTab resolveBackEntry(BrowserTab last, BrowserTab last1, boolean isMatch) {
        BrowserTab temp = null;
        // Returns null, leaving the stack untouched, when either entry is missing or one entry or
        // fewer remain.
        if (last == null || last1 == null || history == null || history.size() <= 1) {
            return temp;
        }
        else {
            if (isMatch) {
                history.pop();
            }
            // An entry pushed within 500 ms of the popped one counts as part of the same
            // navigation and is skipped by recursing. For example, timestamps 1000 and 1300 differ
            // by 300, so the search continues further down.
            if (last.timestamp - last1.timestamp > 500) {
                // 间隔超过0.5秒才取出该记录，否则忽略
                temp = (BrowserTab) history.pop();
            }
            else {
                temp = popHistoryEntry();
            }
        }
        return temp;
    }

    /**
     * 处理返回事件
     */
    @Override
    public void onBackAction() {
        // The back action of the hosting page goes through the same history logic as the back key.
        goBack();
    }

    /**
     * 遍历返回
     */
    @Override
    public void goBack() {
        // Each call pops at least one custom history entry whenever the stack holds two or more,
        // so repeated back presses walk down that stack.
        if (this.canGoBack()) {
            int steps = computeBackSteps();
            // A zero result covers both no match and a match on the current page, and both end in
            // goBackOrExit. Negative steps go back through goBackOrForward after checking that
            // they do not pass index 0.
            if (steps == 0) {
                goBackOrExit();
            }
            else if (Math.abs(steps) <= this.copyBackForwardList().getCurrentIndex()) {
                // 如果回退步骤小于url栈的深度
                this.goBackOrForward(steps);
                // The listener is told only about back moves inside the WebView, not about exits.
                if (null != onBrowserGoBackListener) {
                    onBrowserGoBackListener.onGoBack(true);
                }
            }
        }
        else {
            // With no WebView history the page itself is left.
            goBackOrExit();
        }
    }

    private void goBackOrExit() {
        // Without a clear listener, the middleware ActionRequest(1) leaves the page; with one, the
        // listener decides.
        if (null == this.backStackClearListener) {
            MiddlewareProxy.executorAction(new ActionRequest(1));
        }
        else {
            this.backStackClearListener.onBackStackClear();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.debug("Browser", "onAttachedToWindow");
        // The bridge is told each time the view is attached, and again about removal on detach and
        // on destroy.
        WebviewJavaScriptBridge.getInstance().onWebviewShow(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("Browser", "onDetachedFromWindow");
        WebviewJavaScriptBridge.getInstance().onWebviewPageRemove(this);
    }

    @Override
    public void destroy() {
        destroyed = true;
        // Pending messages with code 1000 are removed from delayHandler so they are not delivered
        // after destroy.
        delayHandler.removeMessages(1000);
        WebviewJavaScriptBridge.getInstance().onWebviewPageRemove(this);
        super.destroy();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Scroll callbacks after destroy are dropped before they reach WebView.
        if (!destroyed) {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 先判断返回的条件,再返回true
        if (keyCode == KeyEvent.KEYCODE_BACK && goBackEnable && isNeedShowProgressbar && this.canGoBack()) {
            // The back state is reported as 2 before navigating, and the key is consumed.
            BehaviorReporter.setBackState(2);
            goBack();
            return true;
        }
        // Other keys go to WebView; if it throws, the key is reported as handled.
        try {
            return super.onKeyDown(keyCode, event);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            return super.onKeyUp(keyCode, event);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    // Static, so listeners added through any Browser are notified by every instance's
    // cookieUpdated. A listener added twice is notified twice, and remove drops one occurrence.
    private static List cookieUpdatedListeners;

    public void addCookieUpdatedListener(UserInfoCookieListener l) {
        if (l != null) {
            if (cookieUpdatedListeners == null) {
                cookieUpdatedListeners = new ArrayList();
            }
            cookieUpdatedListeners.add(l);
        }
    }

    public void removeCookieUpdatedListener(UserInfoCookieListener l) {
        if (l != null && cookieUpdatedListeners != null) {
            cookieUpdatedListeners.remove(l);
        }
    }

    public void countUrl(int historyType, String historyTab) {
        // Null or empty titles are ignored. Type 1 entries are pushed only when the stack is empty
        // or their title equals the current top's title; any other type is always pushed,
        // timestamped with the current time in milliseconds.
        if (historyTab == null || "".equals(historyTab)) {
            return;
        }
        synchronized (this.history) {
            long timeStamp = System.currentTimeMillis();
            BrowserTab tab = new BrowserTab(this, historyType, historyTab, timeStamp);
            int historyCount = this.history.size();
            if (historyType == 1 && historyCount > 0) {
                BrowserTab last = (BrowserTab) this.history.elementAt(historyCount - 1);
                if (!TextUtils.equals(tab.title, last.title)) {
                    return;
                }
            }
            this.history.push(tab);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        // The URL is passed on with two empty strings, then matching entries are pruned so back
        // navigation does not return to the download link.
        hexinUrlIntent.update(url, "", "", getContext());
        removeHistoryEntry(url);
    }

    /**
     * 递归删除history中符合条件的记录
     * 
     * @param url
     */
    private void removeHistoryEntry(String url) {
        // Pops entries from the top for as long as their title equals url and stops at the first
        // one that differs; for example [A, U, U] becomes [A], but [U, A] is left unchanged.
        if (history != null && history.size() >= 1) {
            BrowserTab lastTab = (BrowserTab) history.lastElement();
            if (TextUtils.equals(lastTab.title, url)) {
                history.pop();
                removeHistoryEntry(url);
            }
        }
    }

    public FailedToLoadUrlListener failedToLoadUrlListener;

    /**
     * @param failedToLoadUrlListener
     *            the failedToLoadUrlListener to set
     */
    public void setFailedToLoadUrlListener(FailedToLoadUrlListener failedToLoadUrlListener) {
        this.failedToLoadUrlListener = failedToLoadUrlListener;
    }

    /**
     * 设置自定义Title栏更新标题的接口
     * 
     * @param synchCustomTitleViewListener
     */
    public void setSynchCustomTitleViewListener(CustomTitleViewListener synchCustomTitleViewListener) {
        this.synchCustomTitleViewListener = synchCustomTitleViewListener;
    }

    /**
     * 设置自定义Title栏更新URL的接口
     * 
     * @param listener
     */
    public void setCustomUrlViewListener(UrlViewCallback listener) {
        this.customUrlViewListener = listener;
    }

    /**
     * @return the customUrlViewListener
     */
    public UrlViewCallback getCustomUrlViewListener() {
        return customUrlViewListener;
    }

    /**
     * @return the failedToLoadUrlListener
     */
    public FailedToLoadUrlListener getFailedToLoadUrlListener() {
        return failedToLoadUrlListener;
    }

    /**
     * @return the synchCustomTitleViewListener
     */
    public CustomTitleViewListener getSynchCustomTitleViewListener() {
        return synchCustomTitleViewListener;
    }

    public StringPairCallback receiveWebPageTitleListener;

    /**
     * @param receiveWebPageTitleListener
     *            the receiveWebPageTitleListener to set
     */
    public void setOnReceiveWebPageTitleListener(StringPairCallback receiveWebPageTitleListener) {
        this.receiveWebPageTitleListener = receiveWebPageTitleListener;
    }

    @Override
    public void notifyPaySuccess() {
        // After a successful payment the page switches to the middleware's user-center URL.
        loadUrl(MiddlewareProxy.getUserCenterUrl(getContext()));//支付成功
    }

    private void fixWebViewBug() {
        // The handler swap applies only on API 15.
        if (Build.VERSION.SDK_INT != 15) {
            return;
        }
        else {
            replaceWebCoreHandler();
        }
    }

    /**
     * 用代理Handler替换WebViewCore中静态的sWebCoreHandler
     */
    private void replaceWebCoreHandler() {
        // Runs once per Browser. Because sWebCoreHandler is static, each Browser on API 15 wraps
        // whatever handler the field holds at that moment, including a proxy installed earlier.
        if (webCoreHandler == null) {
            try {
                Class<?> classWebViewCore = Class.forName("android.webkit.WebViewCore");
                // 设置本地webViewCoreHandler为系统的WebcoreHandler
                Field filedLocalWebCoreHandler = classWebViewCore.getDeclaredField("sWebCoreHandler");
                filedLocalWebCoreHandler.setAccessible(true);
                Object localWebCoreHandler = filedLocalWebCoreHandler.get(null);
                // 获取Webcorehandler的实例
                Method methodGetIMessenger = Handler.class.getDeclaredMethod("getIMessenger");
                methodGetIMessenger.setAccessible(true);
                Object iMessenger = methodGetIMessenger.invoke(localWebCoreHandler);
                webCoreHandler = new BrowserProxyHandler(this, (Handler) localWebCoreHandler);
                if (iMessenger != null) {
                    // 设置Handled的mmessenger
                    Field filedLocalMessage = Handler.class.getDeclaredField("mMessenger");
                    filedLocalMessage.setAccessible(true);
                    filedLocalMessage.set(webCoreHandler, iMessenger);
                }
                // Installing the proxy in the static field routes new WebViewCore messages through
                // BrowserProxyHandler.
                filedLocalWebCoreHandler.set(null, webCoreHandler);
            }
            catch (Throwable e) {
                // Any failure, including a missing field or method on this platform build, is
                // logged; the fallback below keeps webCoreHandler non-null.
                Logger.info("Browser", "exception: " + e);
            }
            if (webCoreHandler == null) {
                webCoreHandler = new Handler();
            }
        }
    }

    @Override
    public void notifyThemeChanged() {
        WebSettings webSettings = getSettings();
        if (null != webSettings) {
            // Passing null restores the default user agent, so the suffix is added once rather
            // than stacking on each theme change; the page then reloads with it.
            webSettings.setUserAgentString(null);
            String userAgent = webSettings.getUserAgentString();
            String userAgentString = userAgent + " " + HexinUtils.getHexinUA(getContext());
            webSettings.setUserAgentString(userAgentString);
            reload();
        }
    }

    private boolean showCloseOnTitleBar = false;

    public boolean isShowCloseOnTitleBar() {
        return this.showCloseOnTitleBar;
    }

    public View getTitleBarLeft() {
        // The close view exists only while showCloseOnTitleBar is set, which happens through the
        // static setShowCloseOnTitleBar; otherwise the method returns null.
        if (this.isShowCloseOnTitleBar()) {
            BrowserClickListener listener = new BrowserClickListener(this);

            return ViewFactory.createTitleBarLeftView(getContext(), listener);
        }
        return null;
    }

    // Initialized with the field, so it exists before any constructor body runs; destroy clears
    // its message code 1000.
    public Handler delayHandler = new BrowserHandler(this);

    private TitleBarRefreshable refreshTitleBarListener = null;

    public void setRefreshTitleBarListener(TitleBarRefreshable refreshTitleBarListener) {
        this.refreshTitleBarListener = refreshTitleBarListener;
    }

    public void removeRefreshTitleBarListener() {
        refreshTitleBarListener = null;
    }

    // These static accessors read and set private state, and call private methods, for a given
    // Browser instance.
    public static boolean isPendingRefresh(Browser browser) {
        return browser.pendingRefresh;
    }

    public static void setPendingRefresh(Browser browser, boolean pending) {
        browser.pendingRefresh = pending;
    }

    public static PageTitleLoadListener getPageTitleLoadListener(Browser browser) {
        return browser.pageTitleLoadListener;
    }

    public static TitleBarRefreshable getRefreshTitleBarListener(Browser browser) {
        return browser.refreshTitleBarListener;
    }

    public static boolean isShowCloseOnTitleBarFlag(Browser browser) {
        return browser.showCloseOnTitleBar;
    }

    public static void setShowCloseOnTitleBar(Browser browser, boolean show) {
        browser.showCloseOnTitleBar = show;
    }

    public static void setCustomTitleText(Browser browser, String title) {
        browser.updateCustomTitleView(title);
    }

    public static void setCustomUrlText(Browser browser, String url) {
        browser.updateCustomUrlView(url);
    }

    public static void executeGoBackDefault(Browser browser) {
        browser.goBackOrExit();
    }

}
