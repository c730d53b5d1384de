/*
 * The bottom bar of a quote page. It switches between a common bar, with or without its refresh
 * button, and a bar for the cross-border trading link. The choice depends on the user's permission
 * 22, the runtime trade type and the stock's market id. Helper classes set stockInfo through the
 * static setStockInfo and then call refreshBarState to run updateBars. bindViews runs in
 * onFinishInflate and must finish before any of the set*Bar methods, since they all use the views
 * it finds. The class also shows a tip once and opens a level2 page once, and each is remembered
 * by a preference flag. The main-looper handler and the static accessors let PriceHGTBottomHandler
 * and the other helpers reach the dialog, the status text and the trade status text.
 */
package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.DialogFactory;
import unnamed.PreferenceUtil;
import unnamed.PriceHGTBottomDismissListener;
import unnamed.PriceHGTBottomHandler;
import unnamed.PriceHGTBottomView;
import unnamed.StockInfo;
import unnamed.UserInfo2;

public class PriceHGTBottom extends FrameLayout {
    /**
     * 底部跳板view，用来实现共有方法
     **/
    private View gmTradeBar = null;
    private View gmTradeButton = null;
    private View refreshView = null;
    private View commonBar = null;
    private View hgtBar = null;
    private int gmTradeVisibility = View.GONE;
    private TextView statusText = null;
    private StockInfo stockInfo;
    /**
     * Bound to the main looper, so messages sent to it run on the UI thread whatever thread posts
     * them.
     */
    private Handler handler = new PriceHGTBottomHandler(PriceHGTBottom.this,Looper.getMainLooper());
    private Dialog dialog;

    public PriceHGTBottom(Context context) {
        super(context);
    }

    public PriceHGTBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        PriceHGTBottomView lifecycleView = new PriceHGTBottomView(PriceHGTBottom.this, getContext());
        // The helper view is added first, with zero width and height, so it takes no visible
        // space.
        addView(lifecycleView, 0, 0);
        bindViews();
    }
    
    /**
     * 根据交易状态字符串的前两位（买入、卖出，'1'表示允许）返回交易状态描述
     * 
     * */
    private String describeTradeStatus(String status) {
        // Only the first two characters count, and any character other than '1' means not allowed.
        // For example, "10" gives 限制卖出 and "x1" gives 限制买入, while null or "1" gives "--".
        int buy = -1, sell = -1;
        String result = "--";

        if (status == null || status.length() < 2) {

            result = "--";
        } else {
            buy = status.charAt(0) == '1' ? 1 : 0;
            sell = status.charAt(1) == '1' ? 1 : 0;
            if (buy == 1 && sell == 1)
                result = "正常交易";
            else if (buy == 1 && sell == 0)
                result = "限制卖出";
            else if (buy == 0 && sell == 1)
                result = "限制买入";
            else if (buy == 0 && sell == 0)
                result = "限制买卖";
        }
        return result;
    }

    private void bindViews() {

        gmTradeBar = findViewById(R.id.gm_trade_bar);
        commonBar = findViewById(R.id.common_bar);
        hgtBar = findViewById(R.id.hgt_bar);
        refreshView = findViewById(R.id.refresh);
        // The button is looked up inside gmTradeBar, so that bar must exist in the layout.
        gmTradeButton = gmTradeBar.findViewById(R.id.handicap_gezhi_btn);

        statusText = (TextView) findViewById(R.id.textview_tradestatus1);

        // Read once when the view is inflated. Each set*Bar method then applies this stored value
        // to the button.
        if (MiddlewareProxy.isSupportGMTrade()) {
            gmTradeVisibility = View.VISIBLE;
        } else {
            gmTradeVisibility = View.GONE;
        }
    }

    /**
     * 显示刷新tip方法，仅在无港股权限且当前股票非港股时显示
     */
    public void showRefreshTip() {
        Hexin hexin = MiddlewareProxy.getHexin();
        if (hexin != null && hexin.isForegroundActivity()) {
            boolean hasHgtPermission = hasHgtPermission();
            boolean isHGTH = false;
            // 当前股票是否为港股
            isHGTH = TextUtils.equals("73", stockInfo.marketId);
            String message = hexin.getResources().getString(R.string.status_prompt_gguser_show_btn);

            // The tip appears only when the user lacks permission 22 and the stock's market id is
            // not "73".
            if (!hasHgtPermission && !isHGTH) {

                showTipOnce(hexin, message, "sp_key_status_show_gg_hk_refresh_tip");
            }
        }
    }

    /**
     * 显示一次性tip
     * 
     * @param context：context对象，当前页面对象
     * @param message：tip信息
     * @param spKey:sp中的key名称，如果已经显示过不再显示
     */
    private void showTipOnce(Context context, String message, String spKey) {
        // Reads the shown flag from the "_sp_hexin_table" preferences. It defaults to false, so a
        // key never written counts as not yet shown.
        boolean hasTried = PreferenceUtil.getBoolean(context, "_sp_hexin_table", spKey, false);
        if (!hasTried) {
            Resources rs = getResources();
            dialog = DialogFactory.createSingleButtonDialog(context, rs.getString(R.string.button_remind),
                    message, rs.getString(R.string.guser_known));
            Button button = (Button) dialog.findViewById(R.id.dialog_ok_button);
            button.setOnClickListener(new PriceHGTBottomDismissListener(PriceHGTBottom.this));
            // The flag is written only when the dialog is actually shown. If the context is not
            // the current Hexin, the dialog is built but not shown, and the tip is tried again on
            // the next call.
            if (context instanceof Hexin && context == MiddlewareProxy.getHexin()) {
                dialog.show();

                // 从新设置sp
                PreferenceUtil.putBoolean(context, "_sp_hexin_table", spKey, true);
            }
        }
    }

    /**
     * 判断是否需要跳转到level2开通页面
     * 
     * @return：true,已跳转到level2开通页面
     *          false，未跳转
     */
    private boolean showLevel2Prompt() {
        // 是否已展示过level2开通页面
        boolean isShowEnough = false;
        // Without a UI manager or activity, isShowEnough stays false and the flag cannot be
        // written either, so the page can open again on later calls.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getActivity() != null) {
            isShowEnough = PreferenceUtil.getBoolean(MiddlewareProxy.getUiManager().getActivity(), "sp_status",
                    "sp_key_status_show_gg_level2", false);
        }
        // 当前股票是否港股
        boolean isGG = TextUtils.equals("73", stockInfo == null ? "" : stockInfo.marketId);
        // All four checks must pass: market "73", the page not shown before, no permission 22, and
        // a user that is not temporary.
        if (isGG && !isShowEnough && !hasHgtPermission() && !MiddlewareProxy.isUserInfoTemp()) {
            ActionRequest actionRequest = new ActionRequest(1, 2804);
            ActionParam actionParam = new ActionParam(19, CommonBrowserLayout
                    .createCommonBrowserEnity(getResources().getString(R.string.level2_authority_reminder),
                            getResources().getString(R.string.level2_authority_reminder_url)));
            actionRequest.setParam(actionParam);
            MiddlewareProxy.executorAction(actionRequest);
            // The flag is set after the action runs, so the page opens at most once for each
            // preference store.
            if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getActivity() != null) {
                PreferenceUtil.putBoolean(MiddlewareProxy.getUiManager().getActivity(), "sp_status",
                        "sp_key_status_show_gg_level2", true);
            }
            return true;
        }
        return false;
    }

    /**
     * 
     * @return：true：有沪港通权限 false，无权限
     */
    private boolean hasHgtPermission() {
        UserInfo2 ui = MiddlewareProxy.getUserInfo();
        // Permission needs a non-null user, isTemp() false and permission 22 in getPermission().
        // PriceHGTRight.hasPermission uses the same rule.
        if (ui != null && !ui.isTemp() && HexinUtils.isUserHasPermission(ui.getPermission(), 22)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新两种状态栏，刷新按钮显示状态
     */
    private void updateBars() {
        // With no stock set, the bars are left unchanged.
        if (stockInfo != null) {
            boolean hgtJy = false;
            boolean hgtPermission = hasHgtPermission();
            // hgtJy stays false when there is no runtime data manager, so a user with permission
            // then gets the common bar without the refresh button.
            if (MiddlewareProxy.getmRuntimeDataManager() != null) {
                hgtJy = HexinUtils.isHGTJiaoYi(MiddlewareProxy.getmRuntimeDataManager().getTradeType());
            }
            // Permission, the trading link's trade type and market "73" together show that link's
            // bar. Permission alone shows the common bar without refresh, and no permission shows
            // it with refresh.
            if (hgtPermission) {
                if (hgtJy && TextUtils.equals("73", stockInfo.marketId)) {
                    setHGTBar();
                } else {
                    setCommonBarWithoutRefresh();
                }
            } else {
                setCommonBarWithRefresh();
            }
        }
    }

    /**
     * 设置底部栏为通用栏，显示刷新按钮
     * 
     */
    public void setCommonBarWithRefresh() {
        // Each of the three setters sets all four views, so the result never depends on which bar
        // was showing before.
        commonBar.setVisibility(View.VISIBLE);
        hgtBar.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
        gmTradeButton.setVisibility(gmTradeVisibility);
    }

    /**
     * 设置底部栏为通用栏，隐藏刷新按钮
     * 
     */
    public void setCommonBarWithoutRefresh() {
        commonBar.setVisibility(View.VISIBLE);
        hgtBar.setVisibility(View.GONE);
        refreshView.setVisibility(View.GONE);
        gmTradeButton.setVisibility(gmTradeVisibility);
    }

    /**
     * 设置底部栏为沪港通底部栏
     */
    public void setHGTBar() {
        commonBar.setVisibility(View.GONE);
        hgtBar.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
        gmTradeButton.setVisibility(gmTradeVisibility);
    }

    /**
     * These static accessors expose private state and methods to the helper classes.
     */
    public static Dialog getDialog(PriceHGTBottom panel) {
        return panel.dialog;
    }

    public static boolean showLevel2Prompt(PriceHGTBottom panel) {
        return panel.showLevel2Prompt();
    }

    public static void setStockInfo(PriceHGTBottom panel, StockInfo stockInfo) {
        panel.stockInfo = stockInfo;
    }

    public static StockInfo getStockInfo(PriceHGTBottom panel) {
        return panel.stockInfo;
    }

    public static void refreshBarState(PriceHGTBottom panel) {
        panel.updateBars();
    }

    public static boolean checkHgtPermission(PriceHGTBottom panel) {
        return panel.hasHgtPermission();
    }

    public static Handler getHandler(PriceHGTBottom panel) {
        return panel.handler;
    }

    public static TextView getStatusText(PriceHGTBottom panel) {
        return panel.statusText;
    }

    public static String describeTradeStatus(PriceHGTBottom panel, String status) {
        return panel.describeTradeStatus(status);
    }
}
