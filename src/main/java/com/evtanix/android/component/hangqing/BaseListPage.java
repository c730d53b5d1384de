/*
 * Base for a list page that fetches its data over HTTP and shows it in a ListView. setUrl builds
 * the request and processor. loadIfNeeded is reached from refreshPage or parseRuntimeParam. It
 * either sends that request and shows a loading dialog, or, when runtime detail data already
 * exists, redraws the list straight away. The HTTP callbacks decode the body and hand it to the
 * subclass's parseResponse. They then report the outcome to a main-looper handler as MSG_SUCCESS
 * or MSG_ERROR, with the error kind in arg1. Inflation sizes the arrow drawables and binds the
 * subclass's adapter to the ListView.
 */
package com.evtanix.android.component.hangqing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.net.http.HttpRequest;
import com.evtanix.plat.android.net.http.HttpRequestListener;
import com.evtanix.plat.android.net.http.HttpRequestProcessor;

import java.io.UnsupportedEncodingException;

import unnamed.TitleStruct;
import unnamed.ActionEntity;
import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.BaseListPageClickListener;
import unnamed.BaseListPageHandler;
import unnamed.ComponentContainer;
import unnamed.LoadingDialog;
import unnamed.PageLifecycle;
import unnamed.RuntimeDataManager;
import unnamed.StockInfo2;
import unnamed.BehaviorReporter;
import unnamed.StockInfo;
import unnamed.ThemeChangeListener;

public abstract class BaseListPage extends LinearLayout implements ThemeChangeListener, PageLifecycle,
        ComponentContainer, HttpRequestListener {

    public static final String TAG = BaseListPage.class.getSimpleName();

    /**
     * Bound to the main looper, so messages sent from the HTTP callbacks are handled on the UI
     * thread, whatever thread the callbacks run on.
     */
    public Handler handler = new BaseListPageHandler(this, Looper.getMainLooper());

    /**
     * Message codes: what carries success or error, and for errors arg1 holds MSG_ANALYSE_ERROR,
     * MSG_TIMEOUT, or 0 for a plain network error.
     */
    public static final int MSG_SUCCESS = 1;
    public static final int MSG_ERROR = 2;
    public static final int MSG_TIMEOUT = 3;
    public static final int MSG_ANALYSE_ERROR = 5;

    /**
     * 供外部类触发数据加载
     */
    public static void refreshPage(BaseListPage page) {
        // Goes through loadIfNeeded, so cached runtime data may be shown instead of sending a
        // request, unless forceRequest is set.
        page.loadIfNeeded();
    }

    public BaseListPage(Context context) {
        super(context);
    }

    public BaseListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public BaseListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 运行时数据已存在时调用，子类可覆盖
     */
    protected void onRuntimeDataReady() {

    }

    /**
     * 使数据加载异常View可点击重新加载
     */
    public void displayReloadView() {
        // Does nothing when the layout has no reload view; the listener used is the one created
        // with this page as its target.
        if (reloadView != null) {
            reloadView.setClickable(true);
            reloadView.setOnClickListener(reloadClickListener);
        }
    }

    /**
     * 取消数据加载异常View的点击重新加载
     */
    public void hideReloadView() {
        if (reloadView != null) {
            reloadView.setClickable(false);
            reloadView.setOnClickListener(null);
        }
    }

    /**
     * CBAS统计打点
     */
    public void sendStandardJumpActionCbas(String pageName, int position) {
        StockInfo2 eventValue = new StockInfo2("" + position);
        BehaviorReporter.reportAction(pageName, eventValue, true);
    }

    public void setUrl(String url) {
        // Must be called before any load, because requestData uses the request and processor
        // created here.
        initRequest(url);
    }

    /**
     * Field initialisers run after the superclass constructor, so getResources and getContext are
     * already usable here; the rise and fall icons follow the theme, the flat icon does not.
     */
    Drawable riseDrawable = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.hq_context_arrow_up));
    Drawable fallDrawable = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.hq_context_arrow_down));
    public Drawable flatDrawable = getResources().getDrawable(R.drawable.hq_context_arrow_non);
    BaseAdapter adapter;

    ListView listView;

    HttpRequest request;
    LinearLayout reloadView;
    HttpRequestProcessor requestProcessor;

    LoadingDialog progressDialog = null;

    /**
     * When true, every load sends the request even if runtime detail data already exists.
     */
    boolean forceRequest = false;
    View.OnClickListener reloadClickListener = new BaseListPageClickListener(this);

    /**
     * Called from onSuccess with the UTF-8 body, or with null when the body was null; it returns
     * before MSG_SUCCESS is sent.
     */
    protected abstract void parseResponse(String response);

    private void initRequest(String url) {
        request = new HttpRequest(url, 1);
        requestProcessor = new HttpRequestProcessor();
    }

    private void loadIfNeeded() {
        // With a runtime data manager but no detail list data the page fetches; with data present
        // it skips the request and redraws from that data; with no manager nothing happens.
        if (forceRequest) {
            requestData();
        }
        else {
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (runtimeDataManager != null) {
                if (runtimeDataManager.getDetailListData() == null) {
                    requestData();
                }
                else {
                    onRuntimeDataReady();
                    updateListView();
                }
            }
        }
    }

    private void requestData() {
        // Starts the request, then shows the dialog; a null processor here (setUrl never called,
        // or onRemove already run) throws.
        requestProcessor.execute(request, this);
        showProgressDialog();
    }

    public void showProgressDialog() {
        String viewText = getResources().getString(R.string.loading_default);
        // One dialog is reused across loads until cancelProgressDialog drops it.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getContext());
        }
        progressDialog.setMessage(viewText);
        try {
            progressDialog.show();
        }
        catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public void cancelProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.cancel();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Dropped so that the next showProgressDialog builds a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    public void onSuccess(byte[] responseBody, String contentType, String eTag) {
        String responseContent = null;
        try {
            // A null body is passed on as a null string rather than treated as an error.
            if (responseBody != null) {
                responseContent = new String(responseBody, "UTF-8");
            }
        }
        catch (UnsupportedEncodingException e) {
            // A decoding failure is reported as MSG_ERROR with arg1 MSG_ANALYSE_ERROR, and the
            // parser is skipped.
            Message m = handler.obtainMessage(MSG_ERROR, MSG_ANALYSE_ERROR, 0);
            handler.sendMessage(m);
            return;
        }
        parseResponse(responseContent);
        handler.sendEmptyMessage(MSG_SUCCESS);
    }

    @Override
    public void onProgress(String progressMsg) {

    }

    @Override
    public void onError(Object errorContent, String eTag) {
        // arg1 is 0 here, which tells a network error apart from a timeout or a parse failure.
        handler.sendEmptyMessage(MSG_ERROR);
    }

    @Override
    public void onTimeout(Object timeoutContent, String eTag) {
        Message m = handler.obtainMessage(MSG_ERROR, MSG_TIMEOUT, 0);
        handler.sendMessage(m);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Drawables are sized before the views that will show them are built.
        setupDrawables();
        initViews();
    }

    protected void initViews() {
        // The layout must contain hangqing_list, while the reload view may be absent; adapter must
        // already be set, because it is bound to the list only here.
        reloadView = (LinearLayout) findViewById(R.id.hangqing_reloadview);
        listView = (ListView) findViewById(R.id.hangqing_list);

        listView.setSelector(getResources().getDrawable(R.drawable.hq_list_selector));
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divide_color)));
        // One-pixel divider; a cache colour hint of 0 is transparent, so no solid fill appears
        // behind rows while scrolling.
        listView.setDividerHeight(1);
        listView.setCacheColorHint(0);
    }

    protected void setupDrawables() {
        scaleDrawables();
    }

    private void scaleDrawables() {
        // Bounds are the minimum size divided by density, so a 40px-wide arrow at density 2 gets a
        // 20px bound; the flat arrow takes the rise arrow's dimensions.
        float density = getDensity();
        fallDrawable.setBounds(0, 0, (int) (fallDrawable.getMinimumWidth() / density),
                (int) (fallDrawable.getMinimumHeight() / density));
        riseDrawable.setBounds(0, 0, (int) (riseDrawable.getMinimumWidth() / density),
                (int) (riseDrawable.getMinimumHeight() / density));
        flatDrawable.setBounds(0, 0, (int) (riseDrawable.getMinimumWidth() / density),
                (int) (riseDrawable.getMinimumHeight() / density));
    }

    public void updateListView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public float getDensity() {
        // Density comes from a string resource, not from display metrics; zero or negative values
        // fall back to 1, so the divisions in scaleDrawables stay valid.
        String temp = getContext().getResources().getString(R.string.app_density);
        float density = Float.valueOf(temp);
        if (density <= 0) {
            density = 1;
        }
        return density;
    }

    public void refreshList() {
        updateListView();
    }

    public String replaceNull(String in) {
        // null, the literal text "null" and the empty string all become "--"; any other value,
        // even one of only spaces, passes through unchanged.
        if (in == null || "null".equals(in) || "".equals(in)) {
            in = "--";
        }
        return in;
    }

    public String replaceNullReturnZero(String in) {
        // Same three cases as replaceNull, but they yield "0" for numeric fields.
        if (in == null || "null".equals(in) || "".equals(in)) {
            in = "0";
        }
        return in;
    }

    public void gotoFrame(String stockname, String stockCode, int marketId, String stockParamStr, int stockParamInt) {
        // Reports the jump id as the page name with the market id as the event value, then asks
        // the middleware to open the stock.
        sendStandardJumpActionCbas(formatJumpId(stockParamStr, stockParamInt, stockCode), marketId);
        ActionRequest actionRequest = new ActionRequest(1, marketId);

        StockInfo stockInfo = new StockInfo(stockname, stockCode);
        ActionParam param = new ActionParam(1, stockInfo);
        param.prepare();
        actionRequest.setParam(param);
        MiddlewareProxy.executorAction(actionRequest);
    }

    private String formatJumpId(String stockParamStr, int stockParamInt, String code) {
        // Position is made 1-based and joined to the code: an empty prefix, position 2 and code
        // 600000 give 3.600000, and prefix hq gives hq.3.600000; a null prefix takes the else
        // branch.
        if ("".equals(stockParamStr)) {
            return (stockParamInt + 1) + "." + code;
        }
        else {
            return stockParamStr + "." + (stockParamInt + 1) + "." + code;
        }
    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(ActionEntity ent) {
        // Runtime parameters only trigger a load; the entity itself is not read.
        loadIfNeeded();
    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void onForeground() {
        applyTheme();
    }

    /**
     * Redraws the list in the current theme; subclasses also restyle their own views here.
     */
    protected void applyTheme() {
        updateListView();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        // Once the processor is dropped, a later requestData on this page fails until setUrl runs
        // again.
        if (requestProcessor != null) {
            requestProcessor = null;
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

}
