/*
 * Drives a bar of stock-page buttons. After inflation it finds the child views and makes itself
 * their click listener, and onClick sends each tap to a middleware action, a trade route, a popup,
 * a dialog or an app launch. parseRuntimeParam must supply the StockInfo first, because onClick
 * and most helpers read it. onForeground then fills supportedStockCodes, sets button visibility
 * for the current page and market, starts one data request and posts a delayed task. onBackground
 * closes the popups and flash-order dialogs, and onRemove clears the codes and releases the
 * requesters' instance ids. The static accessors at the end let separate listener and task classes
 * read and change this view's private state.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.curve.view.FenshiOverLayComponent;
import com.evtanix.android.component.fenshitab.component.FenShiHeadLineComponent;
import com.evtanix.android.component.fenshitab.view.SimpleIndexView;
import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.IndexSwitchData;
import unnamed.NetworkUtils;
import unnamed.PageLifecycle;
import unnamed.RequestReceiver;
import unnamed.DialogFactory;
import unnamed.SafeDialog;
import unnamed.MarketCodes;
import unnamed.FlashOrderDialogManager;
import unnamed.FlashOrderCallback;
import unnamed.FirstDialogListener;
import unnamed.AccountInfo;
import unnamed.TradeAccountManager;
import unnamed.BrokerAccountGroup;
import unnamed.WeituoYybManager;
import unnamed.UserInfo2;
import unnamed.TradeRequest2;
import unnamed.ActionRequest;
import unnamed.ActionParam;
import unnamed.ActionEntity;
import unnamed.StockInfo;
import unnamed.QsTradeRouter;
import unnamed.InstanceIdManager;
import unnamed.Response;
import unnamed.ResponseData;
import unnamed.SelfStockListener;
import unnamed.BehaviorReporter;
import unnamed.StockMarketUtils;
import unnamed.GGButtonDismissListener;
import unnamed.GGButtonBuyClickListener;
import unnamed.GGButtonSellClickListener;
import unnamed.GGButtonFocusTask;
import unnamed.GGButtonVisibilityTask;
import unnamed.GGButtonNoOpClickListener;
import unnamed.GGButtonSiteClickListener;
import unnamed.GGButtonCancelClickListener;
import unnamed.GGButtonLoginDismissListener;
import unnamed.GGButtonClickableCallback;
import unnamed.FlashOrderListenerImpl;
import unnamed.ToolPopupDismissListener;
import unnamed.ToolPopupTouchListener;
import unnamed.OverLayTouchListener;
import unnamed.TradePopupDismissListener;
import unnamed.TradePopupTouchListener;
import unnamed.ToolPopupClickListener;
import unnamed.TradePopupClickListener;
import unnamed.FirstOptionListener;
import unnamed.FieldSource;
import unnamed.IndexRequester;
import unnamed.StockDataRequester;
import unnamed.MessageHandler4;

/**
 * GGButton - Trading floating panel composite view
 */
public class GGButton extends LinearLayout implements View.OnClickListener, PageLifecycle,
        RequestReceiver, SelfStockListener {

    // === View References ===
    private View alertView;
    private View shareView;
    private View infoView;
    /**
     * Holds the add_alert view, whose tap runs addStockWarning. The field named alertView holds
     * the cute_jubao view instead.
     */
    private View warningView;

    /**
     * Holds the gg_button_click view, whose tap routes with trade type 5. buyView and cancelView
     * route with types 4 and 6.
     */
    private View sellView;
    private View cancelView;
    private View buyView;
    /**
     * On pages 2210, 2340 and 2338 this view is toggled against accountView, so only one of the
     * two takes space: the trade menu or the account button.
     */
    private View tradeMenuView;
    private View accountView;
    /**
     * addSelfButton and removeSelfButton are kept in opposite visibility. onForeground shows the
     * remove button only when the stock is already a self stock, and the add button otherwise.
     */
    private Button addSelfButton;
    private Button removeSelfButton;
    private View downloadView;
    /**
     * Its visibility is set by parseRuntimeParam when there is no flashOrderView, and on page 2360
     * by updateQuickOrderVisibility.
     */
    private View quickOrderView;
    private View quoteView;
    /**
     * When this order button exists, parseRuntimeParam computes isSpecialStock and picks its label
     * from that flag. When it is absent, the method decides quickOrderView's visibility by market
     * instead.
     */
    private View flashOrderView;

    /**
     * getMarketType on this view picks between the hk and default index lists. Value 2 selects the
     * hk codes, both for supportedStockCodes and for the overlay layout.
     */
    private SimpleIndexView indexView;

    // === Stock Data ===
    private String currentStockCode;
    /**
     * When non-empty, buildOverLayData puts this code ahead of the supported codes, and
     * onForeground uses stockDataRequester instead of indexRequester. It is set through
     * setExtraStockCode and reset to "" by onRemove and onActivity.
     */
    private String extraStockCode;
    /**
     * Set only by parseRuntimeParam. In the trade calls stockInfo.type is passed as the code and
     * stockInfo.code as the name. onClick reads both before its switch, so this must be set before
     * any tap.
     */
    private StockInfo stockInfo;
    /**
     * Field values read from a response, handed to a newly built overlay through parseIndexData.
     * It is null until setIndexData is called and again after onRemove or onActivity.
     */
    private FieldSource indexData;

    /**
     * The order or quickorder view that was made unclickable while the flash-order dialog opens.
     * It is exposed through getPendingOrderView.
     */
    private View pendingOrderView;

    // === Popups ===
    private PopupWindow toolPopup;
    private PopupWindow extraPopup;
    /**
     * Shared by two different windows. showOptionsPopup and showOverLayPopup both store their
     * popup here, so opening the overlay first dismisses whichever one is showing.
     */
    private PopupWindow optionsPopup;
    private PopupWindow tradePopup;

    // === Overlay ===
    private FenshiOverLayComponent overLayComponent;

    /**
     * Source of the extra value for the buy, sell and cancel routes. It stays null until
     * setHeadLineComponent is called, and in that case an empty string is sent.
     */
    private FenShiHeadLineComponent headlineComponent;

    /**
     * A fixed-size list view of one of the two index arrays, rebuilt on each onForeground. It is
     * null before the first onForeground, so onClick's cute_top_guide case and buildOverLayData
     * depend on that call having run.
     */
    private List supportedStockCodes;

    // === Defaults ===
    private String[] defaultIndexCodes = {"1A0001", "399001", "399006"};
    /**
     * Used in place of defaultIndexCodes whenever isHkIndexMarket is true. Element 0 is the
     * fallback current code and the value getDefaultIndexCode returns.
     */
    private String[] hkIndexCodes = {"HSI", "HSCEI", "HSCCI"};
    /**
     * Empty until a cute_top_guide tap loads it from resources, together with targetCheckName,
     * targetPackageName and apkDownloadUrl. hasTargetApp, openTargetApp and startDownloadApk read
     * these values afterwards.
     */
    private String targetClassName = "";
    private String targetCheckName = "";
    /**
     * Recomputed by parseRuntimeParam only when flashOrderView exists. When true, the order button
     * skips the flash-order dialog and routes directly with type 7 and page 2626.
     */
    private boolean isSpecialStock = false;

    // === Network ===
    private int queryId;
    /**
     * Both requesters are built once in onFinishInflate. onForeground starts one of them,
     * onStockChange uses stockDataRequester, and onRemove releases both instance ids.
     */
    private IndexRequester indexRequester;
    private StockDataRequester stockDataRequester;

    // === Constants ===
    public static final int[] DATAIDS_INDUSTRY = {55, 34818, 4};
    /**
     * Public id sets for field reads. buildIndexData stores, for each listed id present in a
     * StuffTableStruct, its first string and first int under that id.
     */
    public static final int[] DATAIDS_DP_PRICE = {55, 10, 34318, 34315, 4};

    /**
     * Same value as the gcx state that onForeground compares against and uses when there is no
     * user info.
     */
    public static final String GCX_NO_OPEN = "0";

    /**
     * Posted with a 300 ms delay at the end of every onForeground.
     */
    private Runnable refreshRunnable = new GGButtonFocusTask(this);

    /**
     * flashOrderCallback and flashOrderEventListener are both handed to
     * FlashOrderDialogManager.showFirstDialog from the order and quickorder taps.
     */
    private FirstDialogListener flashOrderCallback = new GGButtonClickableCallback(this);


    public FlashOrderCallback flashOrderEventListener = new FlashOrderListenerImpl(this);

    /**
     * Only this constructor creates messageHandler. With the one-argument constructor the handler
     * stays null, and showToast then sends nothing.
     */
    public GGButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageHandler = new MessageHandler4();
    }

    public GGButton(Context context) {
        super(context);
    }

    /**
     * Receives showToast's bundle as a Message with what set to 2.
     */
    protected MessageHandler4 messageHandler;

    /**
     * Dispatches on the tapped view's id, and ids without a case do nothing. type and code come
     * from stockInfo before the switch, so parseRuntimeParam must have supplied a stock before any
     * view is tapped.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        String type = stockInfo.type;
        String code = stockInfo.code;

        switch (id) {
            case R.id.add_alert:  // add_alert
                addStockWarning();
                break;
            case R.id.gg_share_button:  // share
                // Sharing needs a stock code, so a null or empty type leaves the switch at once.
                if (type == null || type.length() <= 0) break;
                if (NetworkUtils.isNetworkAvailable()) {
                    // The runtime price map is keyed by the stock code, with the price at index 0
                    // and the change at index 1. A missing entry, or a field that isValidQuote
                    // rejects, shows the gg_button_click_2 toast instead of sharing.
                    String[] priceData = (String[]) MiddlewareProxy.getmRuntimeDataManager()
                            .getStockPriceMap().get(type);
                    if (priceData == null) {
                        showToast(getContext().getResources().getString(R.string.gg_button_click_2),
                                false, false);
                        break;
                    }
                    String price = priceData[0];
                    String zhangFu = priceData[1];
                    if (!isValidQuote(price, zhangFu)) {
                        showToast(getContext().getResources().getString(R.string.gg_button_click_2),
                                false, false);
                        break;
                    }
                    String url = getContext().getString(R.string.gg_button_click_3);
                    if (url != null) {
                        // Every "%s" in the template becomes the stock code, then the price and
                        // change are appended with "&" separators. For code ABC, price 10.5 and
                        // change 1.2 the URL ends in "&10.5&1.2". The result goes out as action
                        // 2799.
                        StringBuffer sb = new StringBuffer(url.replaceAll("%s", type));
                        sb.append("&").append(price).append("&").append(zhangFu);
                        ActionParam param = new ActionParam(0x27, sb.toString());
                        ActionRequest req = new ActionRequest(1, 2799);
                        req.setParam(param);
                        MiddlewareProxy.executorAction(req);
                    } else {
                        break;
                    }
                } else {
                    showToast(getContext().getResources().getString(R.string.threeboard_msg_center_data),
                            false, false);
                }
                break;
            case R.id.add_self:  // add_self
                // Each tap allocates a new query id for addSelfcode. If allocation fails,
                // requestQueryId returns the id kept from before.
                if (type != null && !"".equals(type)) {
                    MiddlewareProxy.addSelfcode(2205, requestQueryId(), type, code);
                }
                break;
            case R.id.remove_self:  // remove_self
                // Removing does not happen here. This only opens the tool popup, and
                // createToolView wires the removal to that popup's row.
                showToolPopup(v);
                break;
            case R.id.gg_account_button:  // account
                openAccountPage();
                break;
            case R.id.quote_view:
                HexinUtils.gcxJump(getContext(), "baojia");
                break;
            case R.id.info_view:
                if (stockInfo != null) {
                    String urlTpl = getResources().getString(R.string.url_tpl);
                    String title = getResources().getString(R.string.gg_button_click);
                    // fillPlaceholder puts the stock code into the info_view template. The URL and
                    // title are wrapped as a browser entity and sent as action 2804.
                    String finalUrl = StockMarketUtils.fillPlaceholder(urlTpl, stockInfo.type);
                    ActionRequest req = new ActionRequest(1, 2804);
                    req.setParam(new ActionParam(0x13,
                            CommonBrowserLayout.createCommonBrowserEnity(title, finalUrl)));
                    MiddlewareProxy.executorAction(req);
                }
                break;
            case R.id.cute_top_guide:  // cute_top_guide
                // These four strings are reloaded from resources on every tap. hasTargetApp,
                // launchTargetOrToast and startDownloadApk rely on them being set here first.
                targetPackageName = getResources().getString(R.string.cute_top_guide);
                targetCheckName = getResources().getString(R.string.target_check_name);
                targetClassName = getResources().getString(R.string.target_class_name);
                apkDownloadUrl = getResources().getString(R.string.apk_download_url);
                // Only codes in supportedStockCodes go on. An installed target app is launched,
                // and otherwise the download dialog for its APK is offered under the
                // gg_button_click_4 name.
                if (supportedStockCodes.contains(type)) {
                    if (hasTargetApp(getContext())) {
                        launchTargetOrToast();
                    } else {
                        String name = getContext().getResources().getString(R.string.gg_button_click_4);
                        startDownloadApk(name);
                    }
                }
                break;
            case R.id.cute_jubao:  // cute_jubao
                if (stockInfo != null) {
                    String urlTpl = getResources().getString(R.string.gg_button_url_tpl);
                    String title = getResources().getString(R.string.gg_button);
                    // Same browser route as info_view, but with its own template and title.
                    String recordId = stockInfo.type;
                    String finalUrl = StockMarketUtils.fillPlaceholder(urlTpl, recordId);
                    ActionRequest req = new ActionRequest(1, 2804);
                    ActionParam param = new ActionParam(0x13,
                            CommonBrowserLayout.createCommonBrowserEnity(title, finalUrl));
                    req.setParam(param);
                    MiddlewareProxy.executorAction(req);
                }
                break;
            case R.id.gg_order_button:  // order
                // Codes that isSpecialStockCode flags bypass the flash-order flow and route
                // directly with type 7 and page 2626.
                if (isSpecialStock) {
                    sendOrderRequest(7, code, type, 2626);
                    break;
                }
                // A market type of -1 falls back to the three-row options popup. Any other value
                // opens the first flash-order dialog for that market.
                int marketType = FlashOrderDialogManager.getInstance().getMarketType(stockInfo);
                if (marketType != -1) {
                    // The button is made unclickable before the dialog opens, so it cannot be
                    // tapped again meanwhile. pendingOrderView records which button was disabled.
                    pendingOrderView = findViewById(R.id.gg_order_button);
                    pendingOrderView.setClickable(false);
                    FlashOrderDialogManager.getInstance().showFirstDialog(
                            getContext(), stockInfo, flashOrderEventListener, marketType, flashOrderCallback
                    );
                } else {
                    showOptionsPopup(v);
                }
                break;
            case R.id.jiaoyi_btn:  // jiaoyi_btn
                // The arrow resource is set before the overlay opens. The overlay layout then
                // follows the index view's market type.
                indexView.setArrowRes(R.drawable.jiaoyi_btn);
                showOverLayPopup(v, indexView.getMarketType());
                break;
            case R.id.trade_menu:  // trade_menu
                showTradePopup(v);
                break;
            case R.id.quickorder:  // quickorder
                // A trade stat is reported first. The rest follows the order button's flash-order
                // or options path, except that quickorder marks itself as the pending view and
                // never takes the special-stock shortcut.
                BehaviorReporter.sendTradeModuleCodeStat(1, "fenshi.xiadan", stockInfo, false);
                int qt = FlashOrderDialogManager.getInstance().getMarketType(stockInfo);
                if (qt != -1) {
                    pendingOrderView = findViewById(R.id.quickorder);
                    pendingOrderView.setClickable(false);
                    FlashOrderDialogManager.getInstance().showFirstDialog(
                            getContext(), stockInfo, flashOrderEventListener, qt, flashOrderCallback
                    );
                } else {
                    showOptionsPopup(v);
                }
                break;
            case R.id.gg_buy_button:
                // Buy, sell and cancel differ only in trade type, 4, 5 and 6. All three go to page
                // 3616 with the headline component's value as the extra.
                sendTradeRequestWithParam(4, code, type, 3616, getHeadLineQiquanType());
                break;
            case R.id.gg_button_click:
                sendTradeRequestWithParam(5, code, type, 3616, getHeadLineQiquanType());
                break;
            case R.id.cancel_view:
                sendTradeRequestWithParam(6, code, type, 3616, getHeadLineQiquanType());
                break;
        }
    }

    /**
     * Never returns null. Both a missing component and a null value from it become "".
     */
    private String getHeadLineQiquanType() {
        String val = null;
        if (headlineComponent != null) {
            val = headlineComponent.getQiquanType();
        }
        if (val == null) val = "";
        return val;
    }

    // === Overlay data builders ===
    public IndexSwitchData buildOverLayData(String extraCode) {
        // With no extra code the overlay lists the three indices of the bar's market. With one,
        // the extra code comes first, followed by the supported codes. The selected index is the
        // current code's position when it is a supported code, otherwise 0. Example: hk market,
        // current "HSCEI", no extra gives codes HSI, HSCEI, HSCCI with selectedIndex 1.
        IndexSwitchData data = new IndexSwitchData();
        if (TextUtils.isEmpty(extraCode)) {
            if (isHkIndexMarket()) {
                data.codes = hkIndexCodes;
                data.names = getResources().getStringArray(R.array.overlay_index_names_hk);
                data.selectedIndex = 0;
            } else {
                data.codes = defaultIndexCodes;
                data.names = getResources().getStringArray(R.array.overlay_index_names_default);
                data.selectedIndex = 0;
            }
        } else {
            List codes = new ArrayList();
            codes.add(0, extraCode);
            codes.addAll(supportedStockCodes);
            // toArray reuses the given 4-slot array when the list fits in it. One extra code plus
            // three supported codes fills the array exactly.
            data.codes = (String[]) codes.toArray(new String[4]);
            data.names = getResources().getStringArray(R.array.overlay_index_names_with_extra);
        }
        int len = data.codes.length;
        // This check reads supportedStockCodes, which only onForeground fills, so the overlay must
        // be opened after onForeground.
        if (supportedStockCodes.contains(currentStockCode)) {
            for (int i = 0; i < len; i++) {
                if (currentStockCode.equals(data.codes[i])) {
                    data.selectedIndex = i;
                    return data;
                }
            }
        }
        data.selectedIndex = 0;
        return data;
    }

    /**
     * Builds a new overlay component on each call. It gives the component the cached index fields
     * and the index list, brings it to the foreground, then shows it in optionsPopup below the
     * anchor. A window already held in optionsPopup is dismissed first because both popups share
     * that field.
     */
    private void showOverLayPopup(View anchor, int boardType) {
        if (optionsPopup != null && optionsPopup.isShowing()) {
            optionsPopup.dismiss();
        }
        // Board type 2, the same value isHkIndexMarket checks, selects the fenshi_overlay_hk
        // layout. Every other value uses fenshi_overlay.
        if (boardType == 2) {
            overLayComponent = (FenshiOverLayComponent)
                    LayoutInflater.from(getContext()).inflate(R.layout.fenshi_overlay_hk, null);
        } else {
            overLayComponent = (FenshiOverLayComponent)
                    LayoutInflater.from(getContext()).inflate(R.layout.fenshi_overlay, null);
        }
        overLayComponent.setGGbutton(this);
        overLayComponent.setDataAndUpdateUI(FenshiOverLayComponent.parseIndexData(indexData));
        ActionEntity entity = new ActionEntity(0, buildOverLayData(extraStockCode));
        overLayComponent.parseRuntimeParam(entity);
        overLayComponent.onForeground();

        optionsPopup = new PopupWindow(overLayComponent);
        optionsPopup.setWidth(-1);
        optionsPopup.setHeight(getResources().getDimensionPixelSize(R.dimen.options_popup_height));
        // Every popup here gets a BitmapDrawable with a null bitmap as its background. A non-null
        // background is what lets outside touches dismiss a PopupWindow on older platform
        // versions.
        optionsPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        optionsPopup.setOutsideTouchable(true);
        optionsPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        optionsPopup.setFocusable(true);
        optionsPopup.setTouchable(true);
        // Unlike the window from showOptionsPopup, this window gets a dismiss listener.
        optionsPopup.setOnDismissListener(new GGButtonDismissListener(this));
        optionsPopup.showAsDropDown(anchor);
    }

    /**
     * Does nothing without a stock. When isUserInfoTemp is true the login page opens. Otherwise
     * the payload template is formatted with stockInfo.type and then stockInfo.code, and opened
     * through action 2804.
     */
    private void openAccountPage() {
        if (stockInfo != null) {
            if (MiddlewareProxy.isUserInfoTemp()) {
                MiddlewareProxy.gotoLoginActivity();
            } else {
                ActionRequest req = new ActionRequest(1, 2804);
                String payload = String.format(
                        getResources().getString(R.string.payload),
                        stockInfo.type, stockInfo.code);
                ActionParam param = new ActionParam(0x13, payload);
                req.setParam(param);
                MiddlewareProxy.executorAction(req);
            }
        }
    }

    /**
     * Builds a new window only when none is showing, so a second tap cannot stack popups. With a
     * null anchor the window is built but never shown.
     */
    private void showToolPopup(View anchor) {
        if (toolPopup == null || !toolPopup.isShowing()) {
            View content = createToolView();
            toolPopup = new PopupWindow(content, -2, -2, true);
            toolPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            toolPopup.setOutsideTouchable(true);
            toolPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            toolPopup.setFocusable(true);
            toolPopup.setTouchable(true);
            if (anchor != null) {
                try {
                    int[] loc = new int[2];
                    anchor.getLocationInWindow(loc);
                    // x is the anchor's left edge in the window minus a dimen offset, and y is
                    // this bar's height. The window is placed relative to this view, not to the
                    // anchor.
                    int x = loc[0] - getResources().getDimensionPixelSize(R.dimen.tool_popup_offset_x);
                    toolPopup.showAtLocation(this, 83, x, getHeight());
                    toolPopup.setOnDismissListener(new ToolPopupDismissListener(this));
                    toolPopup.getContentView().setOnTouchListener(new ToolPopupTouchListener(this));
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike the tool and trade popups, this window is not focusable and gets no dismiss listener.
     * The anchor must not be null, because it is read without a check.
     */
    private void showOptionsPopup(View anchor) {
        if (optionsPopup == null || !optionsPopup.isShowing()) {
            View content = createOptionsView();
            optionsPopup = new PopupWindow(content, -2, -2, true);
            optionsPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            optionsPopup.setOutsideTouchable(true);
            optionsPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            optionsPopup.setFocusable(false);
            optionsPopup.setTouchable(true);
            try {
                int[] loc = new int[2];
                anchor.getLocationInWindow(loc);
                int popupW = getResources().getDimensionPixelSize(R.dimen.popup_w);
                // Centres the popup over the anchor with x = anchor left - (popup width - anchor
                // width) / 2. A positive x gets a dimen offset added, and any other x becomes 5
                // px. Example: anchor at 300 px, 100 px wide, with a 220 px popup gives x = 300 -
                // 60 = 240, plus the offset.
                int x = loc[0] - (popupW - anchor.getWidth()) / 2;
                if (x > 0) {
                    x += getResources().getDimensionPixelSize(R.dimen.options_popup_offset_x);
                } else {
                    x = 5;
                }
                optionsPopup.showAtLocation(this, 83, x, getHeight());
                optionsPopup.getContentView().setOnTouchListener(new OverLayTouchListener(this));
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built and placed like the tool popup, using the trade-menu content and its own dismiss and
     * touch listeners.
     */
    private void showTradePopup(View anchor) {
        if (tradePopup == null || !tradePopup.isShowing()) {
            View content = createTradeMenuView();
            tradePopup = new PopupWindow(content, -2, -2, true);
            tradePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            tradePopup.setOutsideTouchable(true);
            tradePopup.setAnimationStyle(android.R.style.Animation_Dialog);
            tradePopup.setFocusable(true);
            tradePopup.setTouchable(true);
            if (anchor != null) {
                try {
                    int[] loc = new int[2];
                    anchor.getLocationInWindow(loc);
                    int x = loc[0] - getResources().getDimensionPixelSize(R.dimen.tool_popup_offset_x);
                    tradePopup.showAtLocation(this, 83, x, getHeight());
                    tradePopup.setOnDismissListener(new TradePopupDismissListener(this));
                    tradePopup.getContentView().setOnTouchListener(new TradePopupTouchListener(this));
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inflates the tool popup's content and wires its remove row to ToolPopupClickListener. On
     * every call it recolours the icon, text, divider and background from the current theme.
     */
    private View createToolView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.gg_tool_popup, null);
        View removeSelf = v.findViewById(R.id.remove_self_layout);
        removeSelf.setOnClickListener(new ToolPopupClickListener(this));
        ImageView icon = (ImageView) removeSelf.findViewById(R.id.remove_self_icon);
        int iconId = ThemeManager.getDrawableRes(getContext(), R.drawable.remove_self_icon);
        icon.setImageResource(iconId);
        int textColor = ThemeManager.getColor(getContext(), R.color.primary_text_color);
        ((TextView) removeSelf.findViewById(R.id.remove_self_text)).setTextColor(textColor);
        int sepColor = ThemeManager.getColor(getContext(), R.color.sep_color);
        v.findViewById(R.id.divider_top_line).setBackgroundColor(sepColor);
        int bgRes = ThemeManager.getDrawableRes(getContext(), R.drawable.popup_panel_bg);
        v.setBackgroundResource(bgRes);
        return v;
    }

    /**
     * Does nothing without a stock or with an empty code. The market comes from getStockMarket for
     * the code, or from stockInfo.marketId when that is null or empty.
     */
    private void addStockWarning() {
        if (stockInfo == null) return;
        String code = stockInfo.type;
        String marketId = stockInfo.code;
        if (code != null && !"".equals(code)) {
            String stuffCTX = MiddlewareProxy.getStockMarket(code);
            if (stuffCTX == null || "".equals(stuffCTX)) {
                stuffCTX = stockInfo.marketId;
            }
            // Request 2104 is sent when the local marketId (taken from stockInfo.code) is null or
            // isCanAddToStockWarning accepts the market. Otherwise the gg_button_stock_warning
            // toast shows.
            if (marketId == null || code == null || HexinUtils.isCanAddToStockWarning(stuffCTX)) {
                TradeRequest2 req = new TradeRequest2(1, 2104, (byte) 1, 0);
                StockInfo info = new StockInfo(marketId, code, stuffCTX);
                ActionParam param = new ActionParam(0x15, info);
                req.setParam(param);
                MiddlewareProxy.executorAction(req);
            } else {
                showToast(getContext().getResources().getString(R.string.gg_button_stock_warning), false, false);
            }
        }
    }

    /**
     * Same construction as createToolView, for the single buy/sell row of the trade menu.
     */
    private View createTradeMenuView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.gg_trade_menu_popup, null);
        View buySell = v.findViewById(R.id.buy_sell_layout);
        buySell.setOnClickListener(new TradePopupClickListener(this));
        ImageView icon = (ImageView) buySell.findViewById(R.id.panel_icon);
        int iconId = ThemeManager.getDrawableRes(getContext(), R.drawable.trade_menu_icon);
        icon.setImageResource(iconId);
        int textColor = ThemeManager.getColor(getContext(), R.color.primary_text_color);
        ((TextView) buySell.findViewById(R.id.panel_text)).setTextColor(textColor);
        int sepColor = ThemeManager.getColor(getContext(), R.color.sep_color);
        v.findViewById(R.id.divider_top_line).setBackgroundColor(sepColor);
        int bgRes = ThemeManager.getDrawableRes(getContext(), R.drawable.popup_panel_bg);
        v.setBackgroundResource(bgRes);
        return v;
    }

    /**
     * Three rows, quote, buy and sell, each with its own listener and themed icon. They share one
     * text colour, and both dividers use the separator colour.
     */
    private View createOptionsView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.gg_options_popup, (ViewGroup) null);
        View quote = v.findViewById(R.id.option_quote_layout);
        quote.setOnClickListener(new FirstOptionListener(this));
        View buy = v.findViewById(R.id.option_buy_layout);
        buy.setOnClickListener(new GGButtonBuyClickListener(this));
        View sell = v.findViewById(R.id.option_sell_layout);
        sell.setOnClickListener(new GGButtonSellClickListener(this));
        ImageView icon1 = (ImageView) quote.findViewById(R.id.option_quote_icon);
        icon1.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon1_icon));
        ImageView icon2 = (ImageView) buy.findViewById(R.id.option_buy_icon);
        icon2.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon2_icon));
        ImageView icon3 = (ImageView) sell.findViewById(R.id.option_sell_icon);
        icon3.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon3_icon));
        int textColor = ThemeManager.getColor(getContext(), R.color.primary_text_color);
        ((TextView) quote.findViewById(R.id.option_quote_text)).setTextColor(textColor);
        ((TextView) buy.findViewById(R.id.option_buy_text)).setTextColor(textColor);
        ((TextView) sell.findViewById(R.id.option_sell_text)).setTextColor(textColor);
        int sepColor = ThemeManager.getColor(getContext(), R.color.sep_color);
        v.findViewById(R.id.divider_top_line).setBackgroundColor(sepColor);
        v.findViewById(R.id.divider_bottom).setBackgroundColor(sepColor);
        int bgRes = ThemeManager.getDrawableRes(getContext(), R.drawable.popup_panel_bg);
        v.setBackgroundResource(bgRes);
        return v;
    }

    /**
     * Picks the trade page by market, checked in order: US, HGT, HK, then any other. Every branch
     * assigns pageId, so the initial 2901 is never returned as is. Reached only through
     * getTradePageId.
     */
    private int resolveTradePageId() {
        String market = stockInfo.marketId;
        int pageId = 2901;
        BrokerAccountGroup yybTag = WeituoYybManager.getInstance().getCurrentYyb();
        if (MiddlewareProxy.isUSMarket(market)) {
            if (MiddlewareProxy.isSupportGMTrade()) {
                // With GM trade supported, the US branch compares the selected value to
                // MATCH_IGNORE_CASE, while the HGT and HK branches compare to MATCH_EXACT.
                // Example: HK, GM supported, selected value not MATCH_EXACT gives 2628.
                boolean isSelect = TradeAccountManager.getInstance().getSelectedValue()
                        == AccountInfo.MATCH_IGNORE_CASE;
                pageId = isSelect ? 2901 : 2628;
            } else {
                pageId = 2602;
            }
        } else if (MiddlewareProxy.isHGTMarket(market)) {
            // The HGT branch has a side effect: when the current yyb is selected it calls
            // selectAndSync(true) before choosing a page.
            if (yybTag != null && yybTag.isSelected) {
                WeituoYybManager.getInstance().selectAndSync(true);
            }
            if (MiddlewareProxy.getCommonLoginWeiTuoAccount() != null) {
                pageId = 2635;
            } else if (MiddlewareProxy.isSupportGMTrade()) {
                boolean isSelect = TradeAccountManager.getInstance().getSelectedValue()
                        == AccountInfo.MATCH_EXACT;
                pageId = isSelect ? 2901 : 2602;
            } else {
                pageId = 2602;
            }
        } else if (MiddlewareProxy.isHKMarket(market)) {
            if (MiddlewareProxy.isSupportGMTrade()) {
                boolean isSelect = TradeAccountManager.getInstance().getSelectedValue()
                        == AccountInfo.MATCH_EXACT;
                pageId = isSelect ? 2901 : 2628;
            } else {
                pageId = 2602;
            }
        } else if (yybTag != null && yybTag.isSelected) {
            pageId = 2605;
        } else if (MiddlewareProxy.getCommonLoginWeiTuoAccount() != null) {
            pageId = 2635;
        } else {
            pageId = 2602;
        }
        return pageId;
    }

    /**
     * All three senders take (type, name, code, pageId) but hand code before name to the router.
     * Callers pass stockInfo.code as the name and stockInfo.type as the code.
     */
    private void sendOrderRequest(int type, String name, String code, int pageId) {
        QsTradeRouter.getInstance().jumpToWeiTuo(getContext(), type, code, name, pageId);
    }

    /**
     * Reached from the listener classes through forwardTradeRequest.
     */
    private void sendTradeRequest(int type, String name, String code, int pageId) {
        QsTradeRouter.getInstance().jumpToWeiTuoOrRemote(getContext(), type, code, name, pageId);
    }

    /**
     * Also passes the extra value after the page id.
     */
    private void sendTradeRequestWithParam(int type, String name, String code, int pageId, String extra) {
        QsTradeRouter.getInstance().jumpToTradeWithAccount(
                getContext(), type, code, name, pageId, extra);
    }

    /**
     * A null or empty field fails before the "--" check. Example: ("12.30", "") is false, and
     * ("12.30", "1.5") is true.
     */
    private boolean isValidQuote(String price, String zhangFu) {
        boolean valid = false;
        if (price == null || price.length() == 0 || zhangFu == null || zhangFu.length() == 0) {
            return false;
        }
        System.out.println("price:" + price + ", zhangdiefu:" + zhangFu);
        // A quote counts as valid only when neither field is "--".
        if (!"--".equals(price) && !"--".equals(zhangFu)) {
            valid = true;
        }
        return valid;
    }

    // ============================== Toast ==============================

    public void showToast(String text, boolean lengthShort, boolean inCenter) {
        // Packs the text and the two flags into a bundle and sends it to messageHandler with what
        // 2. The toast is shown when the handler processes the message, not inside this call.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("toastBody", text);
        bundle.putBoolean("toastLengthShort", lengthShort);
        bundle.putBoolean("toastInCenter", inCenter);
        msg.obj = bundle;
        msg.what = 2;
        if (messageHandler != null) {
            messageHandler.sendMessage(msg);
        }
    }

    // ============================== Lifecycle ==============================

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        // The requesters are created only here, so onForeground and onStockChange must not run
        // before inflation has finished.
        stockDataRequester = new StockDataRequester(this);
        indexRequester = new IndexRequester(this);
    }

    /**
     * Every view except addSelfButton is null-checked, so a layout may leave those out, but it
     * must contain add_self. indexView also gets a fixed background here.
     */
    private void bindViews() {
        quickOrderView = findViewById(R.id.quickorder);
        if (quickOrderView != null) {
            quickOrderView.setOnClickListener(this);
        }
        shareView = findViewById(R.id.gg_share_button);
        if (shareView != null) {
            shareView.setOnClickListener(this);
        }
        quoteView = findViewById(R.id.quote_view);
        if (quoteView != null) {
            quoteView.setOnClickListener(this);
        }
        infoView = findViewById(R.id.info_view);
        if (infoView != null) {
            infoView.setOnClickListener(this);
        }
        alertView = findViewById(R.id.cute_jubao);
        if (alertView != null) {
            alertView.setOnClickListener(this);
        }
        tradeMenuView = findViewById(R.id.trade_menu);
        if (tradeMenuView != null) {
            tradeMenuView.setOnClickListener(this);
        }
        addSelfButton = (Button) findViewById(R.id.add_self);
        addSelfButton.setOnClickListener(this);
        removeSelfButton = (Button) findViewById(R.id.remove_self);
        if (removeSelfButton != null) {
            removeSelfButton.setOnClickListener(this);
        }
        downloadView = findViewById(R.id.cute_top_guide);
        if (downloadView != null) {
            downloadView.setOnClickListener(this);
        }
        accountView = findViewById(R.id.gg_account_button);
        if (accountView != null) {
            accountView.setOnClickListener(this);
        }
        warningView = findViewById(R.id.add_alert);
        if (warningView != null) {
            warningView.setOnClickListener(this);
        }
        buyView = findViewById(R.id.gg_buy_button);
        if (buyView != null) {
            buyView.setOnClickListener(this);
        }
        sellView = findViewById(R.id.gg_button_click);
        if (sellView != null) {
            sellView.setOnClickListener(this);
        }
        cancelView = findViewById(R.id.cancel_view);
        if (cancelView != null) {
            cancelView.setOnClickListener(this);
        }
        indexView = (SimpleIndexView) findViewById(R.id.jiaoyi_btn);
        if (indexView != null) {
            indexView.setOnClickListener(this);
            indexView.setBackgroundResource(R.drawable.index_view_bg);
        }
        flashOrderView = findViewById(R.id.gg_order_button);
        if (flashOrderView != null) {
            flashOrderView.setOnClickListener(this);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    /**
     * Dismisses each popup field that is showing, then every flash-order dialog, so none stays
     * open while the page is hidden.
     */
    @Override
    public void onBackground() {
        if (extraPopup != null && extraPopup.isShowing()) {
            extraPopup.dismiss();
        }
        if (tradePopup != null && tradePopup.isShowing()) {
            tradePopup.dismiss();
        }
        if (toolPopup != null && toolPopup.isShowing()) {
            toolPopup.dismiss();
        }
        if (optionsPopup != null && optionsPopup.isShowing()) {
            optionsPopup.dismiss();
        }
        FlashOrderDialogManager.getInstance().dismissAll();
    }

    @Override
    public void onForeground() {
        // supportedStockCodes is rebuilt first because the download check below, the overlay and
        // later clicks read it.
        if (isHkIndexMarket()) {
            supportedStockCodes = Arrays.asList(hkIndexCodes);
        } else {
            supportedStockCodes = Arrays.asList(defaultIndexCodes);
        }
        if (stockInfo != null) {
            // Registers for self-stock changes on each foreground. onRemove unregisters.
            MiddlewareProxy.addSelfStockChangeListener(this);
            String type = stockInfo.type;
            // The swap needs a non-empty code and both buttons. Then exactly one of add and remove
            // is visible, according to isSelfStock.
            if (type != null && !"".equals(type) && addSelfButton != null && removeSelfButton != null) {
                if (MiddlewareProxy.isSelfStock(type)) {
                    addSelfButton.setVisibility(View.INVISIBLE);
                    removeSelfButton.setVisibility(View.VISIBLE);
                } else {
                    addSelfButton.setVisibility(View.VISIBLE);
                    removeSelfButton.setVisibility(View.INVISIBLE);
                }
            }
            if (downloadView != null) {
                // The download view appears only for the supported index codes. For other codes it
                // becomes invisible, and its clickable flag is left unchanged.
                if (supportedStockCodes.contains(type)) {
                    downloadView.setVisibility(View.VISIBLE);
                    downloadView.setClickable(true);
                } else {
                    downloadView.setVisibility(View.INVISIBLE);
                }
            }
            // Each of these page updates returns early unless the current page id matches: 2210,
            // 2340, 2338 and 2360. So at most one of the three trade-menu updates changes
            // anything.
            updateTradeMenuVisibility(type, stockInfo.marketId);
            updatePage2340Views();
            updatePage2338Views();
            updateQuickOrderVisibility();
        }
        if (quoteView != null) {
            // A missing user counts as state "0". State "0" keeps the kaihu category with
            // link_text, and any other state switches to jiaoyi with gg_button_link_text. The tag
            // becomes "hexintj_kaihu" or "hexintj_jiaoyi".
            UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
            String statusText;
            if (userInfo != null) {
                statusText = userInfo.getGcxState();
            } else {
                statusText = "0";
            }
            String category = "kaihu";
            String linkText = getContext().getResources().getString(R.string.link_text);
            if (!"0".equals(statusText)) {
                category = "jiaoyi";
                linkText = getContext().getResources().getString(R.string.gg_button_link_text);
            }
            TextView linkTV = (TextView) quoteView.findViewById(R.id.link_tv);
            linkTV.setText(linkText);
            quoteView.setTag("hexintj_" + category);
        }
        applyButtonBackgrounds();
        int bgRes = ThemeManager.getDrawableRes(getContext(), R.drawable.gg_button_bar_bg);
        setBackgroundResource(bgRes);
        // An HSA stock with no extra code requests the index fields. Otherwise an empty current
        // code first falls back to the market's first index code, and then stock data is
        // requested.
        if (stockInfo != null && HexinUtils.isMarketIdHSA(stockInfo.marketId)
                && TextUtils.isEmpty(extraStockCode)) {
            indexRequester.request();
        } else {
            if (TextUtils.isEmpty(currentStockCode)) {
                if (isHkIndexMarket()) {
                    currentStockCode = hkIndexCodes[0];
                } else {
                    currentStockCode = defaultIndexCodes[0];
                }
            }
            stockDataRequester.startRequest();
        }
        // Each onForeground posts another delayed run, and no pending run is removed first.
        postDelayed(refreshRunnable, 300L);
    }

    /**
     * Other keys, and back presses the flash-order dialogs do not consume, go to LinearLayout's
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The flash-order dialogs get the first chance to consume it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (FlashOrderDialogManager.getInstance().onKeyBack(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True only when the index view exists and its market type is 2. A missing index view always
     * means the default lists.
     */
    private boolean isHkIndexMarket() {
        return indexView != null && indexView.getMarketType() == 2;
    }

    /**
     * Acts only on page 2360 with a quickorder view. The view is shown when GM trade is supported
     * and set GONE otherwise.
     */
    private void updateQuickOrderVisibility() {
        int pageId = MiddlewareProxy.getCurrentPageId();
        if (pageId != 2360 || quickOrderView == null) {
            return;
        }
        if (MiddlewareProxy.isSupportGMTrade()) {
            quickOrderView.setVisibility(View.VISIBLE);
        } else {
            quickOrderView.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only on page 2210. Market ids 16, 32 and 48 show the trade menu and hide the account
     * button, with alertView visible for 16 and 32 and gone for 48. Any other market shows only
     * the account button. All three views must exist on this page because they are used without
     * checks.
     */
    private void updateTradeMenuVisibility(String type, String marketId) {
        int pageId = MiddlewareProxy.getCurrentPageId();
        if (pageId != 2210) {
            return;
        }
        if (String.valueOf(16).equals(marketId) || String.valueOf(32).equals(marketId)
                || String.valueOf(48).equals(marketId)) {
            tradeMenuView.setVisibility(View.VISIBLE);
            accountView.setVisibility(View.GONE);
            alertView.setVisibility(View.VISIBLE);
            if (String.valueOf(48).equals(marketId)) {
                alertView.setVisibility(View.GONE);
            }
        } else {
            tradeMenuView.setVisibility(View.GONE);
            accountView.setVisibility(View.VISIBLE);
            alertView.setVisibility(View.GONE);
        }
    }

    /**
     * On page 2340 the trade menu stays INVISIBLE, still holding its space, and the account button
     * shows.
     */
    private void updatePage2340Views() {
        int pageId = MiddlewareProxy.getCurrentPageId();
        if (pageId != 2340 || tradeMenuView == null || accountView == null) {
            return;
        }
        tradeMenuView.setVisibility(View.INVISIBLE);
        accountView.setVisibility(View.VISIBLE);
    }

    /**
     * On page 2338 the trade menu shows and the account button is set GONE.
     */
    private void updatePage2338Views() {
        int pageId = MiddlewareProxy.getCurrentPageId();
        if (pageId != 2338 || tradeMenuView == null || accountView == null) {
            return;
        }
        tradeMenuView.setVisibility(View.VISIBLE);
        accountView.setVisibility(View.GONE);
    }

    /**
     * Re-reads both drawables from the theme on each foreground, so the backgrounds follow the
     * current theme when the page returns.
     */
    private void applyButtonBackgrounds() {
        int addRes = ThemeManager.getDrawableRes(getContext(), R.drawable.add_self_button_bg);
        int removeRes = ThemeManager.getDrawableRes(getContext(), R.drawable.remove_self_button_bg);
        if (addSelfButton != null) {
            addSelfButton.setBackgroundResource(addRes);
        }
        if (removeSelfButton != null) {
            removeSelfButton.setBackgroundResource(removeRes);
        }
    }

    /**
     * Clears the codes and cached fields, drops the overlay reference, unregisters the self-stock
     * listener and releases both requesters' instance ids.
     */
    @Override
    public void onRemove() {
        currentStockCode = "";
        extraStockCode = "";
        indexData = null;
        if (overLayComponent != null) {
            overLayComponent = null;
        }
        MiddlewareProxy.removeSelfStockChangeListener(this);
        InstanceIdManager.releaseInstanceId(indexRequester);
        InstanceIdManager.releaseInstanceId(stockDataRequester);
    }

    /**
     * Resets the same codes and fields as onRemove but keeps the listener and the ids, and blanks
     * the index view's name and price.
     */
    @Override
    public void onActivity() {
        currentStockCode = "";
        extraStockCode = "";
        indexData = null;
        if (indexView != null) {
            indexView.setStockName(null);
            indexView.setCurrentPrice(null, 0);
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Any payload that is not a StockInfo is ignored. A new stock first closes all flash-order
     * dialogs, so none opened for the previous stock stays on screen.
     */
    @Override
    public void parseRuntimeParam(ActionEntity entity) {
        Object payload = entity.getPayload();
        if (payload instanceof StockInfo) {
            FlashOrderDialogManager.getInstance().dismissAll();
            stockInfo = (StockInfo) payload;
            if (flashOrderView != null) {
                isSpecialStock = isSpecialStockCode();
                // The order button's label follows the special-stock flag: one string for ordinary
                // codes and another for special ones.
                if (!isSpecialStock) {
                    TextView tv = (TextView) flashOrderView.findViewById(R.id.flash_order_text);
                    tv.setText(getResources().getString(R.string.gg_button_parse_runtime_param));
                } else {
                    TextView tv = (TextView) flashOrderView.findViewById(R.id.flash_order_text);
                    tv.setText(getResources().getString(R.string.gg_button_parse_runtime_param_2));
                }
            } else if (isGlobalMarket(stockInfo.marketId) && quickOrderView != null) {
                quickOrderView.setVisibility(View.GONE);
            } else if (quickOrderView != null) {
                quickOrderView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True when the id is in any of the four MarketCodes lists. A null id matches only if one of
     * those lists contains null.
     */
    public static boolean isGlobalMarket(String marketId) {
        boolean us = Arrays.asList(MarketCodes.US_MARKET_IDS).contains(marketId);
        boolean hk = Arrays.asList(MarketCodes.HK_MARKET_IDS).contains(marketId);
        boolean hgt = Arrays.asList(MarketCodes.HGT_MARKET_IDS).contains(marketId);
        boolean oth = Arrays.asList(MarketCodes.OTHER_MARKET_IDS).contains(marketId);
        return us || hk || hgt || oth;
    }

    /**
     * Ignored without a stock. Otherwise the button swap is posted to this view's queue with the
     * changed code, the current code and the new state, so it runs on the UI thread.
     */
    @Override
    public void selfStockChange(boolean isSelf, String code) {
        if (stockInfo != null) {
            String curCode = stockInfo.type;
            post(new GGButtonVisibilityTask(this, code, curCode, isSelf));
        }
    }

    public void clear() {
    }

    /**
     * Returns null for any response that is not a StuffTableStruct. For each id, the first string
     * and the first int are both stored under that id, but only when both arrays are non-empty.
     * Example: id 10 with strings ["12.3"] and ints [5] stores both values under 10, and an id
     * lacking ints is skipped.
     */
    private FieldSource buildIndexData(Response data, int[] ids) {
        FieldSource fd = null;
        if (data instanceof StuffTableStruct) {
            StuffTableStruct stuff = (StuffTableStruct) data;
            int len = ids.length;
            fd = new FieldSource();
            for (int i = 0; i < len; i++) {
                int id = ids[i];
                String[] strings = stuff.getStringArray(id);
                int[] ints = stuff.getIntArray(id);
                if (strings != null && strings.length != 0 && ints != null && ints.length != 0) {
                    fd.put(id, strings[0]);
                    fd.put(id, ints[0]);
                }
            }
        }
        return fd;
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(Response response) {
    }

    /**
     * Empty codes are ignored. Otherwise the code becomes current, the index view shows its name
     * with the price cleared, and stock data is requested.
     */
    public void onStockChange(String code) {
        if (!TextUtils.isEmpty(code)) {
            currentStockCode = code;
            if (indexView != null) {
                indexView.setStockName(MiddlewareProxy.getStockName(currentStockCode));
                indexView.setCurrentPrice(null, 0);
            }
            stockDataRequester.request();
        }
    }

    /**
     * Allocates a new id on each call. On QueueFullException it logs the exception and returns the
     * id stored before, which is 0 if no allocation has succeeded.
     */
    private int requestQueryId() {
        try {
            queryId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return queryId;
    }

    @Override
    public void syncSelfStockSuccess() {
    }

    /**
     * Set, with the other target strings, by the cute_top_guide tap.
     */
    private String targetPackageName = "";
    private String apkDownloadUrl = "";

    /**
     * Any non-zero result from hasIntentActivity counts as the app being present.
     */
    private boolean hasTargetApp(Context context) {
        return HexinUtils.hasIntentActivity(targetPackageName, targetCheckName, context) != 0;
    }

    /**
     * Checks again that the app is present before launching. When the app is missing or the launch
     * throws, a toast shows instead.
     */
    private void launchTargetOrToast() {
        boolean launched;
        if (hasTargetApp(getContext())) {
            launched = openTargetApp();
        } else {
            launched = false;
        }
        if (!launched) {
            Toast.makeText(getContext(), R.string.gg_button_launch_target_or_toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Without an external cache dir only a toast appears. Otherwise a site bean is built from the
     * name, apkDownloadUrl and the version string, and any exception from showing the dialog is
     * logged.
     */
    public void startDownloadApk(String name) {
        if (HexinUtils.getExternalCacheDir() != null) {
            EQSiteInfoBean siteInfo = new EQSiteInfoBean();
            String versionCode = getContext().getResources().getString(R.string.version_code);
            siteInfo = HexinUtils.buildEQSiteInfoBean(name, apkDownloadUrl, versionCode, null);
            try {
                showNetworkDownloadDialog(getContext(), siteInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getContext(), R.string.gg_button_toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the target package's launch intent with two extras: the calling package under
     * actionFrom and targetClassName under classNameTo. Returns true only when startActivity did
     * not throw.
     */
    private boolean openTargetApp() {
        boolean opened = false;
        if (HexinUtils.hasIntentActivity(targetPackageName, targetCheckName, getContext()) != 0) {
            PackageManager pm = getContext().getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(targetPackageName);
            Bundle extras = new Bundle();
            extras.putString("actionFrom", "com.evtanix.plat.android");
            extras.putString("classNameTo", targetClassName);
            intent.putExtras(extras);
            try {
                // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                opened = true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        return opened;
    }

    /**
     * The message depends on the network type: 2 and 1 each have their own string, and any other
     * value uses msg_2. The dialog appears only while the host activity is in the foreground, and
     * the positive button gets the network type and site info.
     */
    private void showNetworkDownloadDialog(Context context, EQSiteInfoBean siteInfo) {
        int netwk = HexinUtils.currentNetworkType(context);
        int msgRes = R.string.msg_2;
        switch (netwk) {
            case 2:
                msgRes = R.string.gg_button_msg;
                break;
            case 1:
                msgRes = R.string.gg_button_network_download_dialog;
                break;
        }
        if (MiddlewareProxy.getHexin() != null && MiddlewareProxy.getHexin().isForegroundActivity()) {
            new AlertDialog.Builder(MiddlewareProxy.getHexin())
                    .setTitle(R.string.message_dialog_title)
                    .setMessage(msgRes)
                    .setPositiveButton(R.string.button_text,
                            new GGButtonSiteClickListener(this, netwk, siteInfo))
                    .setNegativeButton(R.string.positive_btn,
                            new GGButtonNoOpClickListener(this))
                    .create().show();
        }
    }

    /**
     * The component set here is read by getHeadLineQiquanType on each buy, sell or cancel tap.
     */
    public void setHeadLineComponent(FenShiHeadLineComponent component) {
        headlineComponent = component;
    }

    /**
     * Codes starting with "204" or "1318" count as special. A missing stock or a null code is
     * never special.
     */
    private boolean isSpecialStockCode() {
        boolean special = false;
        if (stockInfo != null && stockInfo.type != null) {
            String code = stockInfo.type;
            if (code.startsWith("204") || code.startsWith("1318")) {
                special = true;
            }
        }
        return special;
    }

    /**
     * The OK button's listener receives the dialog itself. The dialog is shown before it is
     * returned, so callers attach further listeners after it is already on screen.
     */
    public SafeDialog showAlertDialog(String content, String title, String button) {
        SafeDialog alert = DialogFactory.createSingleButtonDialog(
                getContext(), title, content, button);
        View btnView = alert.findViewById(R.id.dialog_ok_button);
        btnView.setOnClickListener(new GGButtonCancelClickListener(this, alert));
        alert.show();
        return alert;
    }

    /**
     * The dismiss listener is attached only after showAlertDialog has shown the dialog.
     */
    private void showDisclaimerDialog() {
        String content = getResources().getString(R.string.gg_button_nologin_message);
        String title = getResources().getString(R.string.gg_button_nologin_title);
        String button = getResources().getString(R.string.gg_button_nologin_ok);
        SafeDialog dialog = showAlertDialog(content, title, button);
        if (dialog != null) {
            dialog.setOnDismissListener(new GGButtonLoginDismissListener(this));
        }
    }

    // ============================== Helper access ==============================

    public static StockInfo getStockInfo(GGButton button) {
        // Like the other static accessors below, this takes the instance explicitly and reads or
        // writes its private field directly.
        return button.stockInfo;
    }

    public static PopupWindow getOptionsPopup(GGButton button) {
        return button.optionsPopup;
    }

    public static PopupWindow getToolPopup(GGButton button) {
        return button.toolPopup;
    }

    public static void setToolPopup(GGButton button, PopupWindow popup) {
        button.toolPopup = popup;
    }

    public static PopupWindow getTradePopup(GGButton button) {
        return button.tradePopup;
    }

    public static void setTradePopup(GGButton button, PopupWindow popup) {
        button.tradePopup = popup;
    }

    public static FenshiOverLayComponent getOverLayComponent(GGButton button) {
        return button.overLayComponent;
    }

    public static void setOverLayComponent(GGButton button, FenshiOverLayComponent component) {
        button.overLayComponent = component;
    }

    /**
     * Runs resolveTradePageId, including the selectAndSync side effect in its HGT branch.
     */
    public static int getTradePageId(GGButton button) {
        return button.resolveTradePageId();
    }

    public static Button getAddSelfButton(GGButton button) {
        return button.addSelfButton;
    }

    public static Button getRemoveSelfButton(GGButton button) {
        return button.removeSelfButton;
    }

    public static View getPendingOrderView(GGButton button) {
        return button.pendingOrderView;
    }

    public static View getDownloadView(GGButton button) {
        return button.downloadView;
    }

    public static SimpleIndexView getIndexView(GGButton button) {
        return button.indexView;
    }

    /**
     * Passes the arguments through unchanged, so the same name and code order as sendTradeRequest
     * applies.
     */
    public static void forwardTradeRequest(GGButton button, int type, String name, String code, int pageId) {
        button.sendTradeRequest(type, name, code, pageId);
    }

    /**
     * Asks the server to remove the page's stock from the self-selected stocks.
     */
    public static void removeSelfStock(GGButton button) {
        // Skips a missing stock or an empty code. Each call allocates a new query id for the
        // delete request.
        if (button.stockInfo != null && !TextUtils.isEmpty(button.stockInfo.type)) {
            MiddlewareProxy.deleteSelfcode(2205, button.requestQueryId(), button.stockInfo.type);
        }
    }

    /**
     * Closes the popup on a touch outside it; true when the touch was taken.
     */
    public static boolean dismissOnOutsideTouch(PopupWindow popup, android.view.MotionEvent event) {
        // Only ACTION_OUTSIDE dismisses the popup. Other events, and a null popup, return false so
        // normal touch handling continues.
        if (popup != null && event.getAction() == android.view.MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            return true;
        }
        return false;
    }

    public static void showLoginNotice(GGButton button) {
        button.showDisclaimerDialog();
    }

    /**
     * Returns null unless the data is a StuffTableStruct, as buildIndexData requires.
     */
    public static FieldSource readFields(GGButton button, ResponseData data, int[] ids) {
        return button.buildIndexData(data, ids);
    }

    public static String getCurrentStockCode(GGButton button) {
        return button.currentStockCode;
    }

    /**
     * The first index of the button bar's market.
     */
    public static String getDefaultIndexCode(GGButton button) {
        // Makes the same hk or default choice that onForeground uses for its fallback current
        // code.
        return button.isHkIndexMarket() ? button.hkIndexCodes[0] : button.defaultIndexCodes[0];
    }

    public static void setExtraStockCode(GGButton button, String code) {
        button.extraStockCode = code;
    }

    /**
     * The value stored here is only read when the overlay is next opened.
     */
    public static void setIndexData(GGButton button, FieldSource data) {
        button.indexData = data;
    }
}
