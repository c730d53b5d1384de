/*
 * Runs the flash order flow through one shared instance. It maps a stock to a market type, chooses
 * the trading account and may start a relogin or account switch, then shows a first-page dialog
 * and a bottom-anchored order dialog built for that market. While the order dialog is open, it
 * finds the price views on the enclosing page and registers itself as their select-change
 * listener; its showAnimation plays an animation whose end puts the price into the order view. The
 * listener classes it creates reach back into its package-visible dialog and view fields, and
 * dismissing the order dialog tears the whole session down.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.evtanix.android.component.v14.GGBasePage;
import com.evtanix.android.view.HexinBaseLayout;
import com.evtanix.android.weituo.flashorder.FlashOrderBaseView;
import com.evtanix.android.weituo.flashorder.FlashOrderFirstView;
import com.evtanix.android.weituo.flashorder.FlashTradeAnimationView;
import com.evtanix.android.weituo.flashorder.FlashTradeHKStockView;
import com.evtanix.android.weituo.flashorder.FlashTradeHSStockView;
import com.evtanix.android.weituo.flashorder.FlashTradeUSStockView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;
import com.nineoldandroids.animation.ValueAnimator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * 闪电下单管理器
 *
 * 管理闪电下单的弹框，展示，等功能
 */
public class FlashOrderDialogManager implements SelectChangeListener {

    /**
     * Created lazily by getInstance and reused after that.
     */
    private static FlashOrderDialogManager instance = null;
    /**
     * The first-page dialog, which showOrderDialog dismisses before it shows the order dialog.
     */
    private SafeDialog orderDialog;
    /**
     * Shared with the account and dismiss listeners, which refresh it or clear it. It is null once
     * the order dialog is dismissed.
     */
    FlashOrderBaseView orderView;
    /**
     * The order dialog. Several methods treat it as open only when it is non-null and showing.
     */
    Dialog mainDialog;

    Dialog tipDialog;// 闪电下单提示dialog
    Dialog animationDialog;// 成交动画dialog

    /**
     * In milliseconds, and passed to postDelayed.
     */
    private int tipDelay = 3000;// 提示框自动关闭的延迟时间
    /**
     * Price views found under the enclosing page. The list is cleared and refilled on each
     * showOrderDialog and emptied by dismissAll.
     */
    private ArrayList<PriceListener> stockViews = new ArrayList<>();
    /**
     * Set by resolveAccount and read by createOrderView, so resolveAccount has to run first for
     * the skipped refresh to apply.
     */
    private boolean needRefresh = false;// 是否需要刷新
    /**
     * Compared with the requested direction in moveDialog so a repeated move is skipped. It is
     * reset when a new order dialog opens.
     */
    private boolean isMoved = false;// 当前弹框是否已移动

    /**
     * 新建弹框第一个页面，含有输入框
     */
    public View createFirstView(final StockInfo orderContext, Context context, final FlashOrderCallback callback, int flashType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FlashOrderFirstView orderView = (FlashOrderFirstView) layoutInflater.inflate(R.layout.view_flash_date_first, null);
        orderView.setSupportInfo(orderContext, flashType);
        orderView.addFlashOrderEventListener(callback);
        return orderView;
    }

    //闪电下单界面
    public FlashOrderBaseView createOrderView(Context context, int flashType, StockInfo orderContext, int marketType, BaseAccount baseAccount) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //根据市场类型创建对应的下单界面
        switch (marketType) {
            // Types 1 and 4 get the Shanghai-Shenzhen layout, 2 and 5 the Hong Kong one, and 3 the
            // US one. Any other value leaves orderView as it was.
            case 1:
            case 4:
                orderView = (FlashTradeHSStockView) layoutInflater.inflate(R.layout.view_flash_data_hs, null);// 沪深
                break;
            case 2:
            case 5:
                orderView = (FlashTradeHKStockView) layoutInflater.inflate(R.layout.view_flash_date_hk, null);// 港股
                break;
            case 3:
                orderView = (FlashTradeUSStockView) layoutInflater.inflate(R.layout.view_flash_date_us, null);// 美股
                break;
            default:// 暂时不支持其余股票
                break;
        }

        if (orderView != null) {
            orderView.setOrderViewType(flashType);
            orderView.setStockInfo(orderContext, marketType, baseAccount);
            //不需要刷新的时候才在创建时刷新，如果需要刷新，在登录成功后再刷新
            if (!needRefresh) {
                orderView.refreshFlashOrderView();
            }
        }
        return orderView;
    }

    /**
     * Chooses the account for the market type and returns null when none fits. When the chosen
     * account was used before the other kind, it starts a relogin or account switch; needRefresh
     * records this so the order view waits for the callback.
     */
    public BaseAccount resolveAccount(int marketType, StockInfo orderContext) {
        BaseAccount finalAccount = null;

        // Reset on each call so an earlier result does not carry over.
        this.needRefresh = false;// 默认不需要刷新

        //获取港美股账户
        AccountInfo usAccount = MiddlewareProxy.getLashLoginHKUSAccount();
        //获取沪深账户
        AccountInfo2 hsAccount = MiddlewareProxy.getLastLoginCommonAccount();

        //获取当前沪深营业部
        BrokerAccountGroup yyb = WeituoYybManager.getInstance().getCurrentYyb();

        //根据市场类型确定资金账户
        switch (marketType) {
            // Hong Kong and US accounts both come from usAccount. The market it serves is read
            // from TradeAccountManager's selected value: MATCH_IGNORE_CASE for Hong Kong and
            // MATCH_EXACT for US, as the inline comments state.
            case 1:
            case 4://沪深
                if (hsAccount != null) {
                    finalAccount = hsAccount;
                }
                break;
            case 2://港股
                if (usAccount != null) {
                    if (TradeAccountManager.getInstance().getSelectedValue() == AccountInfo.MATCH_IGNORE_CASE) {//选择港股账户
                        finalAccount = usAccount;
                    }
                }
                break;
            case 3://美股
                if (usAccount != null) {
                    if (TradeAccountManager.getInstance().getSelectedValue() == AccountInfo.MATCH_EXACT) {//选择的是美股账户
                        finalAccount = usAccount;
                    }
                }
                break;
            // Type 5 checks three cases in order. A real Shanghai-Shenzhen account wins; with no
            // such account, the Hong Kong account is used if it is selected; when the current
            // branch is the simulated one, the code selects and syncs, reads both values again and
            // forces needRefresh. A present hsAccount with a null yyb matches none of these and
            // yields null.
            case 5:// 使用港股下单界面，优先沪深账户
                if (hsAccount != null && yyb != null && !yyb.isSelected) {// 真实账户
                    finalAccount = hsAccount;
                } else if (hsAccount == null && usAccount != null) {// 没有沪深账户，有港美股账户
                    if (TradeAccountManager.getInstance().getSelectedValue() == AccountInfo.MATCH_IGNORE_CASE) {
                        finalAccount = usAccount;
                    }
                } else if (hsAccount != null && yyb != null && yyb.isSelected) {// 当前是模拟炒股，重新获取账户
                    // After selectAndSync the account and branch are read again, so the later
                    // simulated-account label check sees the new branch.
                    WeituoYybManager.getInstance().selectAndSync(true);
                    hsAccount = MiddlewareProxy.getLastLoginCommonAccount();
                    yyb = WeituoYybManager.getInstance().getCurrentYyb();
                    if (hsAccount != null) {
                        needRefresh = true;
                        finalAccount = hsAccount;
                    } else if (usAccount != null
                            && TradeAccountManager.getInstance().getSelectedValue() == AccountInfo.MATCH_IGNORE_CASE) {
                        needRefresh = true;
                        finalAccount = usAccount;
                    }
                }
                break;
            default:// 暂时不支持其余股票
                break;
        }

        //需要刷新的情况
        if (finalAccount instanceof AccountInfo2) {// 沪深账户
            // 港美股账户不为空，且港美股账户的最后登陆时间晚于沪深最后登陆时间
            if (!needRefresh && usAccount != null) {
                // Example: if usAccount was last used at 2000 and the Shanghai-Shenzhen account
                // was last updated at 1500, needRefresh becomes true and that account logs in
                // again.
                needRefresh = usAccount.getLastUsedTime() > ((AccountInfo2) finalAccount).getLastUpdateTime();
            }

            if (needRefresh) {//刷新
                // FlashOrderRefreshListener refreshes orderView when the relogin succeeds.
                WeituoYybManager.getInstance().reloginLastAccount(true, false, new FlashOrderRefreshListener(this));
            }
        } else if (finalAccount instanceof AccountInfo) {// 港美股账户
            // 沪深账户不为空，且沪深的最后登陆时间晚于港美股最后登陆时间
            if (!needRefresh && hsAccount != null) {
                long usLoginTime = ((AccountInfo) finalAccount).getLastUsedTime();
                // This is the mirror check: a Shanghai-Shenzhen account updated later than the
                // Hong Kong/US account was used forces a switch.
                needRefresh = hsAccount.getLastUpdateTime() > usLoginTime;
            }

            if (needRefresh) {
                // AccountRefreshListener refreshes orderView after the switch succeeds. A failure
                // leaves the view unrefreshed.
                TradeAccountManager.getInstance().switchAccountWithCallback(false, new AccountRefreshListener(this));
            }
        }

        //如果是模拟炒股账户
        if (finalAccount instanceof AccountInfo2 && yyb != null && yyb.isSelected) {
            // 模拟炒股账户显示标识
            finalAccount.setExtra("模拟炒股");
        }
        return finalAccount;
    }


    //一级页面

    public void showFirstDialog(Context context, StockInfo orderContext, final FlashOrderCallback callback,
                                int flashType, final FirstDialogListener firstDialogListener) {
        // Does nothing while either dialog is showing, so repeated calls do not stack dialogs.
        // Otherwise it builds the first page and shows it at full window width.
        if ((mainDialog != null && mainDialog.isShowing())
                || (orderDialog != null && orderDialog.isShowing())) {
            return;
        }

        View firstView = createFirstView(orderContext, context, callback, flashType);
        orderDialog = DialogFactory.createViewOnlyDialog(context, firstView);
        //调整宽使填充屏幕

        WindowManager.LayoutParams layoutParams = orderDialog.getWindow().getAttributes();
        // Margins, height and width are written into the window's attributes object, then applied
        // through onWindowAttributesChanged.
        layoutParams.horizontalMargin = 1;
        layoutParams.verticalMargin = 1;
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.flash_order_theme_width);
        layoutParams.width = HexinUtils.getWindowWidth();

        orderDialog.onWindowAttributesChanged(layoutParams);

        // The listener forwards the dismissal to firstDialogListener, which may be null.
        orderDialog.setOnDismissListener(new DismissCallbackListener(this, firstDialogListener));
        orderDialog.show();
    }


    /**
     * Replaces the first page with the order dialog, then shrinks the enclosing tab bar, registers
     * the price views again and may show the tip. When the market type has no order view, nothing
     * happens after the first page is dismissed.
     */
    public void showOrderDialog(ViewGroup viewGroup, Context context, StockInfo orderContext,
                                int flashType, BaseAccount baseAccount, int marketType) {
        //弹下单框会覆盖一级页面

        if (orderDialog != null && orderDialog.isShowing()) {
            orderDialog.dismiss();
        }
        orderView = createOrderView(context, flashType, orderContext, marketType, baseAccount);
        if (orderView == null) {
            return;
        }
        // A new dialog starts at its resting position.
        isMoved = false;

        //展示闪电下单
        mainDialog = new Dialog(context, R.style.flash_order_DialogTranslucent);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainDialog.setContentView(orderView, layoutParams);
        mainDialog.setCanceledOnTouchOutside(false);
        mainDialog.setCancelable(true);

        Window dialogWindow = mainDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setAttributes(lp);
            // FLAG_NOT_FOCUSABLE keeps input focus on the window behind. On Android it also lets
            // touches outside the dialog reach that window, so the page's price views stay usable
            // while the dialog is open.
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    , WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        // Dismissal by any route runs the full teardown in MainDismissListener.
        mainDialog.setOnDismissListener(new MainDismissListener(this));
        // The dialog is shown only if its context belongs to the activity the UI manager reports.
        // The tab bar and price views below are handled either way.
        if (isDialogInCurrentUi(mainDialog)) {
            mainDialog.show();
        }
        // 收缩tabbar
        int maxShowLen = context.getResources().getDimensionPixelSize(R.dimen.tabbar_shrink_maxlen);
        scrollEnclosingTabbarTo(maxShowLen, viewGroup);

        //先将盘口view重置
        stockViews.clear();
        // Views from a previous page would otherwise stay in the list and remain registered.
        registerStockViews(viewGroup, flashType);

        // The tip needs a valid price view because its height is computed from that view's average
        // height.
        if (isGuideEnabled() && getValidStockView() != null) {
            showTipDialog(viewGroup.getContext(), viewGroup);
        }
    }

    /**
     * 判断当前的dialog是不是在当前的界面中显示
     *
     * @param dialog 当前的dialog
     * @return true 是
     */
    private boolean isDialogInCurrentUi(Dialog dialog) {
        // Dialog wraps its context in a ContextThemeWrapper when it is given a theme, so the base
        // context is the one the caller passed. Any other context, a null dialog or a missing UI
        // manager gives false.
        if (dialog != null && dialog.getContext() instanceof ContextThemeWrapper) {
            Context baseContext = ((ContextThemeWrapper) dialog.getContext()).getBaseContext();
            if (MiddlewareProxy.getUiManager() == null) {
                return false;
            }
            if (baseContext == MiddlewareProxy.getUiManager().getActivity()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Raises or lowers the open order dialog. It does nothing if the dialog is closed or already
     * in the requested position.
     */
    public void moveDialog(Context context, boolean isToTop) {
        if (mainDialog != null && mainDialog.isShowing()) {
            if (isMoved == isToTop) {
                return;
            }
            isMoved = isToTop;
            int height = orderView.getHeight();
            // Example: a key margin of 20 px and a view height of 400 px give 80 - 212 = -132.
            final int distance = (int) (context.getResources().getDimensionPixelSize(R.dimen.flash_order_key_margin) * 4 - height * 0.53);
            if (isToTop) {
                // Moving up animates the window y from 0 to distance over 100 ms through
                // MoveAnimationListener, which writes absolute values.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, distance);
                valueAnimator.setDuration(100);
                valueAnimator.addUpdateListener(new MoveAnimationListener(this));
                valueAnimator.start();
            } else {
                Window window = mainDialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    // Moving down subtracts distance in one step. This returns y to 0 when the
                    // height has not changed since the move up.
                    layoutParams.y -= distance;
                    window.setAttributes(layoutParams);
                }
            }

        }
    }

    /**
     * Consumes Back only while the order dialog is showing. The first press hides the keyboard if
     * it is open; the next dismisses the dialog, which runs MainDismissListener, and drops the
     * reference. Any other key returns false.
     */
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        boolean backHandled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && mainDialog != null && mainDialog.isShowing()) {
            if (orderView.isKeyboardShow()) {
                orderView.hideKeyboard();
            } else {
                mainDialog.dismiss();
                mainDialog = null;
            }
            backHandled = true;
        }
        return backHandled;
    }

    /**
     * 根据orderContext的市场获取市场类型
     *
     * @return 市场类型，不支持时为-1
     */
    public int getMarketType(StockInfo orderContext) {
        // Returns 1 to 5 for the supported groups and -1 for no match or a null stock.
        int marketType = -1;
        if (orderContext != null) {
            String marketId = orderContext.marketId;
            // An empty marketId is looked up from the stock type and written back into
            // orderContext, so the caller's object changes.
            if (TextUtils.isEmpty(marketId)) {
                marketId = MiddlewareProxy.getStockMarket(orderContext.type);
                orderContext.marketId = marketId;
            }
            // The lists are checked in this order and the first match wins.
            if (Arrays.asList(MarketCodes.US_MARKETS).contains(marketId)) {
                marketType = 3;
            } else if (Arrays.asList(MarketCodes.HK_MARKETS).contains(marketId)) {
                marketType = 2;
            } else if (Arrays.asList(MarketCodes.HS_MARKETS).contains(marketId)) {
                marketType = 1;
            } else if (Arrays.asList(MarketCodes.HS_OTHER_MARKETS).contains(marketId) && !isSpecialCode(orderContext)) {
                marketType = 4;
            } else if (Arrays.asList(MarketCodes.HK_CONNECT_MARKETS).contains(marketId)) {
                marketType = 5;
            }
        }
        return marketType;
    }

    /**
     * Closes both dialogs and tells the first valid price view that flash ordering is off. It then
     * unregisters this manager from every collected price view and empties the list.
     */
    public void dismissAll() {
        if (mainDialog != null && mainDialog.isShowing()) {
            mainDialog.dismiss();
        }
        if (orderDialog != null && orderDialog.isShowing()) {
            orderDialog.dismiss();
        }

        PriceListener stockView = getValidStockView();
        if (stockView != null) {
            stockView.notifyFlashOrderStatus(false);
        }

        for (PriceListener stockViews : stockViews) {
            stockViews.removeStockWDMMSelectChangeListner();
        }
        stockViews.clear();
    }

    @Override
    public void setFlashOrderPrice(String price) {
        // Null or empty prices are ignored; otherwise the price goes to the order view if one
        // exists.
        if (TextUtils.isEmpty(price)) {
            return;
        }
        if (orderView != null) {
            orderView.setFlashOrderPrice(price);
        }
    }

    @Override
    public boolean isOrderShowing() {
        return mainDialog != null && mainDialog.isShowing();
    }

    @Override
    public boolean shouldShowGuide() {
        // The count rises on every showAnimation call, so after three animations this returns
        // false.
        int clickCount = PreferenceUtil.getInt("sp_status", "flash_trade_wd_click", 0);
        return clickCount < 3;
    }

    @Override
    public void showAnimation(MotionEvent event, Context context, final String price, float x, float y, View viewRoot) {
        // Only one animation runs at a time: while an animation dialog is showing, further calls
        // do nothing and their price is not applied.
        if (animationDialog != null && animationDialog.isShowing()) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FlashTradeAnimationView animationView = (FlashTradeAnimationView) layoutInflater.inflate(R.layout.view_flash_animation, null);
        animationView.initView(event, price, x, y);
        animationDialog = new Dialog(context, R.style.flash_order_DialogTranslucent);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animationDialog.setContentView(animationView, layoutParams);
        animationDialog.setCanceledOnTouchOutside(true);
        animationDialog.setCancelable(true);

        Window dialogWindow = animationDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialogWindow.setAttributes(lp);
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    , WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }
        // Like the order dialog, this one is shown only when it belongs to the current activity.
        // The click count and the animation start regardless.
        if (isDialogInCurrentUi(animationDialog)) {
            animationDialog.show();
        }
        animationView.setOnClickListener(new AnimationCloseListener(this));
        increaseClickCount();
        // The animation uses a horizontal offset dimension and the height from computeAnimHeight.
        // When it ends, AnimationEndListener closes the dialog and passes the price to
        // setFlashOrderPrice.
        animationView.startRunAnimation(context.getResources().getDimension(R.dimen.flash_order_add2stock_offset_width)
                , (float) computeAnimHeight(context), new AnimationEndListener(this, price));
    }

    /**
     * Window height minus the keyboard height scaled by 600/669, for example 1920 - 669*600/669 =
     * 1320. A navigation margin is also subtracted on devices whose Build reports hasSmartBar.
     */
    private double computeAnimHeight(Context context) {
        int windowHeight = HexinUtils.getWindowHeight();
        float heightKeyboard = context.getResources().getDimension(R.dimen.flash_order_key_height);
        boolean hasSmartBar = false;
        // 通过反射调用Build.hasSmartBar()
        try {
            // The standard Build class declares no hasSmartBar, so it is looked up by reflection.
            // A missing method or any other exception leaves hasSmartBar false.
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            hasSmartBar = (boolean) method.invoke(null);
        } catch (Exception e) {
        }
        if (hasSmartBar) {
            float navigationMargin = context.getResources().getDimension(R.dimen.flash_order_navigation_margin);
            return windowHeight - heightKeyboard * 600 / 669 - navigationMargin;
        } else {
            return windowHeight - heightKeyboard * 600 / 669;
        }
    }

    /**
     * 返回第一个有效的盘口view
     */
    private PriceListener getValidStockView() {
        // Returns the first view, in collection order, whose isValid is true, or null when there
        // is none or the list is empty.
        if (stockViews != null) {
            Iterator<PriceListener> iterable = stockViews.iterator();
            while (iterable.hasNext()) {
                PriceListener stockViews = iterable.next();
                if (stockViews.isValid()) {
                    return stockViews;
                }
            }
        }
        return null;
    }

    /**
     * Builds a full-screen translucent tip whose list area height is fitted to the price views. It
     * marks the guide as shown and closes the tip automatically after tipDelay.
     */
    private void showTipDialog(Context context, View selectedStockView) {
        // Skips when a tip is already showing while a valid price view exists.
        if (tipDialog != null && tipDialog.isShowing() && getValidStockView() != null) {
            return;
        }
        // Any exception while building or showing the tip is swallowed, and then no tip appears.
        try {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout rootView = (RelativeLayout) layoutInflater.inflate(R.layout.view_flash_tip, null);
            View listView = rootView.findViewById(R.id.root_view);
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();

            int statusBarH = HexinUtils.getStatusBarHeight();
            float wdmmToTitleGap = context.getResources().getDimension(R.dimen.wdmm_to_title_gap);

            float stockWDMMPadding = HexinUtils.getDensity() * 27;
            double viewH = getValidStockView().getAverageH();
            float viewHD = 52 * context.getResources().getDimension(R.dimen.myhold_listener_tip_width) / 184;

            // Height = status bar + gap + 27 dp + 1.5 average price row heights - 52/184 of the
            // tip width dimension. Example: 60 + 40 + 81 + 150 - 52 = 279 px for a 184 px tip
            // width, 100 px rows and density 3.
            layoutParams.height = (int) (statusBarH + wdmmToTitleGap + stockWDMMPadding + viewH * 1.5 - viewHD);

            listView.setLayoutParams(layoutParams);

            tipDialog = new Dialog(context, R.style.flash_order_DialogTranslucent);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tipDialog.setContentView(rootView, lp);
            tipDialog.setCanceledOnTouchOutside(true);
            tipDialog.setCancelable(true);

            Window dialogWindow = tipDialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
                windowParams.gravity = Gravity.BOTTOM;
                windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialogWindow.setAttributes(windowParams);
                dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        , WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
            // Tapping anywhere on the tip closes it.
            rootView.setOnClickListener(new TipCloseListener(this));
            if (isDialogInCurrentUi(tipDialog)) {
                tipDialog.show();
            }

            // Clears the guide flag so isGuideEnabled returns false and the tip is not offered
            // again; the task posted next closes the tip after tipDelay.
            markGuideShown();

            // 延时关闭提示框
            selectedStockView.postDelayed(new TipDismissTask(this), tipDelay);
        } catch (Exception e) {
        }
    }

    /**
     * Closes any of the manager's dialogs if it exists and is showing. Despite the parameter name,
     * the listeners also pass the animation dialog here.
     */
    void dismissDialog(Dialog tipDialog) {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    // 向上查找GGBasePage并收缩tabbar，遇到HexinBaseLayout时停止
    private void scrollEnclosingTabbarTo(final int maxShowLen, ViewGroup viewGroup) {
        // Climbs the parent chain. The first GGBasePage shrinks its tab bar, a HexinBaseLayout
        // ends the search with no change, and any other view group recurses into its parent.
        if (viewGroup instanceof GGBasePage) {
            ((GGBasePage) viewGroup).scrollTabbarTo(maxShowLen);
        } else if (viewGroup instanceof HexinBaseLayout) {

        } else {
            scrollEnclosingTabbarTo(maxShowLen, (ViewGroup) viewGroup.getParent());
        }
    }

    private void registerStockViews(ViewGroup viewGroup, int flashType) {
        // Uses the same climb as scrollEnclosingTabbarTo. At the GGBasePage it collects every
        // price view beneath it, registers this manager as their select-change listener, and asks
        // each for a new price for flashType.
        if (viewGroup instanceof GGBasePage) {
            collectStockViews(viewGroup);
            for (PriceListener stockViews : stockViews) {
                stockViews.addStockWDMMSelectChangeListner(this);
                stockViews.notifyGetNewStockPrice(flashType);
            }
        } else if (viewGroup instanceof HexinBaseLayout) {

        } else {
            registerStockViews((ViewGroup) viewGroup.getParent(), flashType);
        }
    }

    /**
     * Depth-first. It does not look inside a PriceListener and appends without a duplicate check,
     * so the list is cleared before this runs.
     */
    private void collectStockViews(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof PriceListener) {
                stockViews.add((PriceListener) view);
            } else if (view instanceof ViewGroup) {
                collectStockViews((ViewGroup) view);
            }
        }
    }

    private boolean isSpecialCode(StockInfo orderContext) {
        boolean isSpecial = false;
        // True only for stock types starting with 204 or 1318. getMarketType uses it to keep these
        // out of type 4.
        if (orderContext != null && orderContext.type != null) {
            String type = orderContext.type;
            isSpecial = type.startsWith("204") || type.startsWith("1318");
        }
        return isSpecial;
    }

    private boolean isGuideEnabled() {
        // Defaults to true, so the tip is offered until markGuideShown writes false.
        return PreferenceUtil.getBoolean("sp_status", "flash_trade_wd", true);
    }

    private void markGuideShown() {
        PreferenceUtil.putBoolean("sp_status", "flash_trade_wd", false);
    }

    private void increaseClickCount() {
        // Reads, increments and writes back the stored count that shouldShowGuide checks.
        int clickCount = PreferenceUtil.getInt("sp_status", "flash_trade_wd_click", 0);
        PreferenceUtil.putInt("sp_status", "flash_trade_wd_click", clickCount + 1);
    }

    public int getOrderType() {
        // Returns -1 when no order view exists.
        if (orderView != null) {
            return orderView.getFlashOrderType();
        }
        return -1;
    }

    public static FlashOrderDialogManager getInstance() {
        // Created on the first call and reused after that, so all listeners and callers share one
        // set of dialogs and fields.
        if (instance == null) {
            instance = new FlashOrderDialogManager();
        }
        return instance;
    }
}
