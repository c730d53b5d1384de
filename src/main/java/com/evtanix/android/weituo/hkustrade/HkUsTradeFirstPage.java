/*
 * A scrolling page that, each time it comes to the foreground, reads the selected trade account
 * from TradeAccountManager, inflates one of two banner layouts, looks up and themes its views,
 * wires clicks, adds a refresh button next to its parent, and picks which account and service rows
 * show. request() registers this page for an instance id and sends a middleware request; receive()
 * turns a StuffTableStruct reply into rows ordered by stuffFieldIds and posts them back so
 * applyStuffData fills the value views, while a DialogMessage reply is posted as a dialog. Clicks
 * become TradeRequest objects handed to MiddlewareProxy.executorAction, each with a stat key.
 * accountManager and accountKey are set by loadAccountInfo and must exist before most other
 * methods run; onBackground tears down the refresh overlay, pending messages and the popup.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Locale;

import unnamed.AccountInfo;
import unnamed.AccountInfoRequest;
import unnamed.AccountQueryParam;
import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.AnimationSwitch;
import unnamed.BehaviorReporter;
import unnamed.BrokerUtil;
import unnamed.ComponentContainer;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.DialogUtil2;
import unnamed.FirstPageCallback2;
import unnamed.FirstPageCancelListener;
import unnamed.FirstPageConfirmListener;
import unnamed.FirstPageDialogRunnable;
import unnamed.FirstPageHandler3;
import unnamed.FirstPageRefreshRunnable;
import unnamed.FirstPageToggleClickListener;
import unnamed.FrameActionBase;
import unnamed.FrameRequest;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.PreferenceUtil;
import unnamed.QsTradeRouter;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.SortedStockInfo;
import unnamed.TitleStruct;
import unnamed.TradeAccountGroup;
import unnamed.TradeAccountManager;
import unnamed.TradeModeSwitcher;
import unnamed.TradeRequest;

/**
 * 港美股交易登录成功后的，第一个展示界面
 */
public class HkUsTradeFirstPage extends ScrollView
        implements View.OnClickListener, PageLifecycle, ComponentContainer, RequestListener2 {
    /**
     * What the handler does with each message is not shown here; SHOW_POP_UP_NOTICE is sent by
     * showMoreAccountTip after tipDelay and removed again in onBackground.
     */
    public static final int SHOW_POP_UP_NOTICE = 1;
    public static final int DISMISS_POP_UP_NOTICE = 2;
    /**
     * Stays null until loadAccountInfo runs; refreshQsLogo, refreshAccountTitle, refreshRedDots
     * and the feedback and in-and-out clicks dereference it with no null check.
     */
    TradeAccountManager accountManager = null;
    private TextView titleTextView;
    private TextView extraValueView;
    private TextView helpTextView;
    private TextView firstValueView;
    private TextView secondValueView;
    private TextView firstLabelView;
    private TextView thirdValueView;
    private TextView fourthValueView;
    private TextView changeView;
    private TextView inAndOutTextView;
    private TextView moreTextView;
    private TextView helpTextLabel;
    private ImageView qsLogoView;
    private ImageView arrowImageView;
    private ImageView inAndOutIcon;
    private ImageView moreIcon;
    private ImageView helpIcon;
    private ImageView refreshIcon;
    private TextView accountNameView;
    private TextView accountSubtitleView;
    private Button feedbackButton;
    private RelativeLayout multiAccountLayout;
    private RelativeLayout singleAccountLayout;
    private RelativeLayout inAndOutLayout;
    private RelativeLayout moreLayout;
    private RelativeLayout helpLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout accountSwitchLayout;
    private RelativeLayout refreshOverlay;
    private View accountTipView;
    private View feedbackRedDot;
    private View rtCrjRedDot;
    private LayoutInflater popupInflater;
    private PopupWindow morePopup;
    /**
     * Selected code from TradeAccountManager, taken in loadAccountInfo; it both picks the banner
     * layout in inflateBannerLayout and is mixed into the stat keys built in onClick.
     */
    private String accountKey;
    /**
     * Built in initViews and started only by a refresh click when the network is available;
     * clearAnimation before each start makes it spin again from 0 degrees.
     */
    private RotateAnimation refreshAnimation;
    // stuff表字段ids
    private static final int[] stuffFieldIds = {3003, 2147, 2116, 2125, 3726, 2172};
    /**
     * Minimum age, in milliseconds, before isQueryExpired allows a new account query: 8,640,000 ms
     * is 144 minutes, or 2.4 hours.
     */
    private static long cacheExpireMillis = 8640000;
    /**
     * Taken from QsTradeRouter on every foreground before refreshSwitchLayout runs, because
     * showMoreAccountTip reads it; while true the one-time account popup is not scheduled.
     */
    private boolean isMultiAccountSupported = false;
    /**
     * Not read inside this class; code outside it gets it through getPopupDismissDelay.
     */
    private int popupDismissDelay = 3000;
    /**
     * Delay in milliseconds between showMoreAccountTip deciding to show the tip and the
     * SHOW_POP_UP_NOTICE message being delivered.
     */
    private int tipDelay = 1000;
    /**
     * Gap in milliseconds between retries of message 3 while attachRefreshOverlay finds the page
     * has no parent yet.
     */
    private int attachRetryDelay = 200;
    /**
     * Built with this page; onBackground removes messages SHOW_POP_UP_NOTICE and 3 from it so a
     * pending tip or overlay retry does not fire once the page is hidden.
     */
    private Handler handler = new FirstPageHandler3(this);

    /**
     * Constructors only pass through to ScrollView; no views are looked up here, since all lookups
     * happen in onForeground.
     */
    public HkUsTradeFirstPage(Context context) {
        super(context);
    }

    public HkUsTradeFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsTradeFirstPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Left empty: view lookup, theming and listener wiring all run from onForeground, each time
     * the page comes to the front.
     */
    @Override
    protected void onFinishInflate() {

    }

    /**
     * Caches the fixed, non-banner views and builds the refresh animation; it must run before
     * bindClickListeners and applyThemeColors, which use these fields.
     */
    private void initViews() {
        helpTextView = (TextView) findViewById(R.id.help_text_view);
        accountSwitchLayout = (RelativeLayout) findViewById(R.id.capital_info_layout);
        qsLogoView = (ImageView) findViewById(R.id.qs_logo_image);
        accountNameView = (TextView) findViewById(R.id.account_id_text);
        accountSubtitleView = (TextView) findViewById(R.id.account_name_text);
        multiAccountLayout = (RelativeLayout) findViewById(R.id.select_account_layout);
        arrowImageView = (ImageView) findViewById(R.id.select_account_arrow);
        singleAccountLayout = (RelativeLayout) findViewById(R.id.re_login_layout);
        accountTipView = findViewById(R.id.title_more_view);
        titleTextView = (TextView) findViewById(R.id.title_more_text);
        inAndOutLayout = (RelativeLayout) findViewById(R.id.in_and_out_layout);
        inAndOutTextView = (TextView) findViewById(R.id.in_and_out_text_view);
        inAndOutIcon = (ImageView) findViewById(R.id.in_and_out_icon);
        moreLayout = (RelativeLayout) findViewById(R.id.hkus_more_layout);
        moreTextView = (TextView) findViewById(R.id.more_text_view);
        moreIcon = (ImageView) findViewById(R.id.hkus_more_icon);
        helpLayout = (RelativeLayout) findViewById(R.id.help_layout);
        helpTextLabel = (TextView) findViewById(R.id.help_text_label);
        helpIcon = (ImageView) findViewById(R.id.help_icon);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
        feedbackButton = (Button) findViewById(R.id.exit_button);
        rtCrjRedDot = findViewById(R.id.rt_crj_red_dot);
        feedbackRedDot = findViewById(R.id.feedback_red_dot);
        // Half a turn around the icon's own centre, 0 to 180 degrees.
        refreshAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setDuration(250);
        // 80 repeats means 81 passes of 250 ms, so a spin lasts about 20.25 s unless cleared
        // first; fillAfter keeps the icon at the final angle afterwards.
        refreshAnimation.setRepeatCount(80);
        refreshAnimation.setRepeatMode(Animation.RESTART);
        refreshAnimation.setFillAfter(true);
    }

    /**
     * Swaps the banner area between two layouts by account type, then caches and colours the value
     * views both layouts share. onForeground passes accountKey, so loadAccountInfo must run first.
     */
    private void inflateBannerLayout(String accountType) {
        int borderColor = ThemeManager.getColor(getContext(), R.color.divider_color);
        int numberColor = ThemeManager.getColor(getContext(), R.color.primary_text_color);
        int labelColor = ThemeManager.getColor(getContext(), R.color.sub_text_color);
        LinearLayout container = (LinearLayout) findViewById(R.id.banner_container);
        // Cleared first so repeated foregrounds replace the banner instead of stacking another
        // copy below the old one.
        container.removeAllViews();
        // Calling equals on the literal keeps this null-safe: a null accountType takes the plain
        // layout branch. Only this branch assigns extraValueView and wires trade_tip_button to
        // onClick.
        if ("90001".equals(accountType)) {
            inflate(getContext(), R.layout.hkus_banner_extra, container);
            extraValueView = (TextView) findViewById(R.id.today_profit_value);
            TextView extraDescription = (TextView) findViewById(R.id.today_profit_label);
            extraDescription.setTextColor(labelColor);
            extraValueView.setTextColor(numberColor);
            View divider = findViewById(R.id.header_divider);
            divider.setBackgroundColor(borderColor);
            ImageView moreArrow = (ImageView) findViewById(R.id.more_arrow);
            moreArrow.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.info_icon));
            findViewById(R.id.trade_tip_button).setOnClickListener(this);
        } else {
            inflate(getContext(), R.layout.hkus_banner_plain, container);
            View divider = findViewById(R.id.extra_divider);
            divider.setBackgroundColor(borderColor);
        }
        // These ids are looked up after either layout is inflated, so both layouts need them; a
        // missing one leaves a null field and the setTextColor calls below would throw.
        firstValueView = (TextView) findViewById(R.id.total_profit_label);
        secondValueView = (TextView) findViewById(R.id.total_profit_value);
        firstLabelView = (TextView) findViewById(R.id.total_assets_label);
        thirdValueView = (TextView) findViewById(R.id.total_assets_value);
        fourthValueView = (TextView) findViewById(R.id.fourth_value_view);
        changeView = (TextView) findViewById(R.id.change_view);
        firstLabelView.setTextColor(labelColor);
        thirdValueView.setTextColor(numberColor);
        firstValueView.setTextColor(labelColor);
        secondValueView.setTextColor(labelColor);
        fourthValueView.setTextColor(labelColor);
        changeView.setTextColor(numberColor);
        View divider = findViewById(R.id.banner_divider);
        divider.setBackgroundColor(borderColor);
    }

    /**
     * Only the fixed rows are bound here; the quick-action rows are bound in applyThemeColors, the
     * trade tip button in inflateBannerLayout and the account controls in refreshSwitchLayout.
     */
    private void bindClickListeners() {
        helpTextView.setOnClickListener(this);
        inAndOutLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
    }

    /**
     * Pulls themed colours and drawables from ThemeManager and applies them to every fixed view,
     * and also binds the four quick-action rows to onClick. It needs initViews to have run, and
     * refreshQsLogo needs accountManager from loadAccountInfo.
     */
    private void applyThemeColors() {
        int borderColor = ThemeManager.getColor(getContext(), R.color.divider_color);
        int titleColor = ThemeManager.getColor(getContext(), R.color.primary_text_color);
        int labelColor = ThemeManager.getColor(getContext(), R.color.label_highlight_color);
        int subtitleColor = ThemeManager.getColor(getContext(), R.color.sub_text_color);
        int iconDrawableRes = ThemeManager.getDrawableRes(getContext(), R.drawable.quick_action_icon_bg);
        int rowDrawableRes = ThemeManager.getDrawableRes(getContext(), R.drawable.list_row_bg);
        int backgroundColor = ThemeManager.getColor(getContext(), R.color.dialog_factory);
        setBackgroundColor(backgroundColor);
        accountSwitchLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.capital_info_layout_bg));
        inAndOutLayout.setBackgroundResource(rowDrawableRes);
        moreLayout.setBackgroundResource(rowDrawableRes);
        helpLayout.setBackgroundResource(rowDrawableRes);
        feedbackLayout.setBackgroundResource(rowDrawableRes);
        refreshQsLogo();
        accountNameView.setTextColor(titleColor);
        accountSubtitleView.setTextColor(subtitleColor);
        arrowImageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.select_account_image_icon));
        accountTipView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.title_more_view_bg));
        titleTextView.setTextColor(titleColor);
        inAndOutTextView.setTextColor(labelColor);
        moreTextView.setTextColor(labelColor);
        helpTextLabel.setTextColor(labelColor);
        TextView feedbackTextView = (TextView) findViewById(R.id.feedback_text);
        feedbackTextView.setTextColor(labelColor);
        helpTextView.setTextColor(titleColor);
        inAndOutIcon.setBackgroundResource(iconDrawableRes);
        moreIcon.setBackgroundResource(iconDrawableRes);
        helpIcon.setBackgroundResource(iconDrawableRes);
        ImageView feedbackIcon = (ImageView) findViewById(R.id.feedback_image);
        feedbackIcon.setBackgroundResource(iconDrawableRes);
        feedbackButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.exit_button_bg));
        findViewById(R.id.bottom_divider_line).setBackgroundColor(borderColor);
        findViewById(R.id.top_divider_line).setBackgroundColor(borderColor);
        findViewById(R.id.capital_border_line).setBackgroundColor(borderColor);
        findViewById(R.id.middle_border_line).setBackgroundColor(borderColor);
        findViewById(R.id.border_line).setBackgroundColor(borderColor);
        findViewById(R.id.border_line_right).setBackgroundColor(borderColor);
        findViewById(R.id.border_line_left).setBackgroundColor(borderColor);
        findViewById(R.id.border_line_middle).setBackgroundColor(borderColor);
        findViewById(R.id.border_line_bottom).setBackgroundColor(borderColor);
        LinearLayout quickActionBuy = (LinearLayout) findViewById(R.id.buy_layout);
        LinearLayout quickActionSell = (LinearLayout) findViewById(R.id.sell_layout);
        LinearLayout quickActionHoldings = (LinearLayout) findViewById(R.id.position_layout);
        LinearLayout quickActionOrder = (LinearLayout) findViewById(R.id.quick_action_order);
        quickActionBuy.setBackgroundResource(rowDrawableRes);
        quickActionBuy.setOnClickListener(this);
        quickActionSell.setBackgroundResource(rowDrawableRes);
        quickActionSell.setOnClickListener(this);
        quickActionHoldings.setBackgroundResource(rowDrawableRes);
        quickActionHoldings.setOnClickListener(this);
        quickActionOrder.setBackgroundResource(rowDrawableRes);
        quickActionOrder.setOnClickListener(this);
        TextView buyLabel = (TextView) findViewById(R.id.buy_text);
        TextView sellLabel = (TextView) findViewById(R.id.sell_text);
        TextView holdingsLabel = (TextView) findViewById(R.id.position_text);
        TextView orderLabel = (TextView) findViewById(R.id.order_label);
        buyLabel.setTextColor(subtitleColor);
        sellLabel.setTextColor(subtitleColor);
        holdingsLabel.setTextColor(subtitleColor);
        orderLabel.setTextColor(subtitleColor);
        findViewById(R.id.buy_icon)
                .setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.buy_icon_bg));
        findViewById(R.id.sell_icon)
                .setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sell_icon_bg));
        findViewById(R.id.position_icon)
                .setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.position_icon_bg));
        findViewById(R.id.quick_action_icon)
                .setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.query_icon_bg));
    }

    /**
     * Shared builder for the four quick-action rows, which pass 2902, 2903, 2904 and 2905 as
     * requestType; every request carries action item 21 holding stock info built from two empty
     * strings.
     */
    private TradeRequest buildOrderRequest(int requestType) {
        TradeRequest request = new FrameRequest(1, 2930, requestType);
        SortedStockInfo stockInfo = new SortedStockInfo("", "");
        request.setParam(new ActionItem(21, stockInfo));
        return request;
    }

    /**
     * Registers this page as the listener for the next middleware reply.
     */
    private int getRequestId() {
        return registerRequest(this);
    }

    /**
     * Returns the id from InstanceIdManager; when its queue is full the exception is printed and
     * -1 is returned, and request() still passes that -1 to MiddlewareProxy.request.
     */
    private int registerRequest(RequestListener2 listener) {
        int instanceId = -1;
        try {
            instanceId = InstanceIdManager.allocateInstanceId(listener);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    /**
     * Rows must number exactly stuffFieldIds.length, six, or nothing changes; row i holds field
     * stuffFieldIds[i], as filled in receive. Rows 1, 2 and 3 set the second value, change and
     * third value, and an empty or null row leaves its view as it was.
     */
    private void applyStuffData(String[][] values) {
        if (values != null && values.length == stuffFieldIds.length) {
            if (values[1] != null && values[1].length > 0) {
                setSignedValueText(secondValueView, values[1][0]);
            }
            if (values[2] != null && values[2].length > 0) {
                changeView.setText(values[2][0]);
            }
            if (values[3] != null && values[3].length > 0) {
                thirdValueView.setText(values[3][0]);
            }
            // Row 4 is not shown on its own: it is added to the text now in thirdValueView, which
            // is why row 3 is applied first. Example: row 3 "1000.50" and row 4 "20.25" show
            // 1020.75. If row 3 was missing, thirdValueView still holds the reset placeholder and
            // the sum is skipped unless it is numerical.
            if (extraValueView != null && values[4] != null && values[4].length > 0) {
                String thirdValue = thirdValueView.getText().toString();
                if (HexinUtils.isNumerical(thirdValue) && HexinUtils.isNumerical(values[4][0])) {
                    BigDecimal extra = new BigDecimal(values[4][0]);
                    BigDecimal third = new BigDecimal(thirdValue);
                    extraValueView.setText(extra.add(third).toString());
                }
            }
        }
    }

    /**
     * Colours by sign and adds a plus sign to positives. Example: "12.3" shows "+12.3" in the rise
     * colour, "-4" stays "-4" in the fall colour, and "0.00" keeps the primary colour. Null, empty
     * or non-numeric input shows "--".
     */
    private void setSignedValueText(TextView textView, String value) {
        if (textView != null) {
            if (value != null && !"".equals(value) && HexinUtils.isNumerical(value)) {
                Double n = Double.parseDouble(value);
                if (n.doubleValue() == 0.0D) {
                    textView.setTextColor(ThemeManager.getColor(getContext(), R.color.primary_text_color));
                } else if (n.doubleValue() > 0.0D) {
                    textView.setTextColor(ThemeManager.getColor(getContext(), R.color.rise_red_color));
                    if (!value.startsWith("+")) {
                        value = "+" + value;
                    }
                } else {
                    textView.setTextColor(ThemeManager.getColor(getContext(), R.color.fall_green_color));
                }
                textView.setText(value);
            } else {
                textView.setText("--");
                textView.setTextColor(ThemeManager.getColor(getContext(), R.color.primary_text_color));
            }
        }
    }

    /**
     * A null selected group leaves the previous logo in place.
     */
    private void refreshQsLogo() {
        TradeAccountGroup group = accountManager.getSelectedAccount();
        if (group != null) {
            int resId = HexinUtils.getQSLogoResourceId(getContext(), group.qsId);
            Bitmap logoBitmap = ThemeManager.getTransformedBitmap(getContext(), resId);
            qsLogoView.setImageBitmap(logoBitmap);
        }
    }

    /**
     * Must be the first step in onForeground: it sets the two fields that banner inflation,
     * theming, titles and red dots rely on.
     */
    private void loadAccountInfo() {
        accountManager = TradeAccountManager.getInstance();
        accountKey = accountManager.getSelectedCode();
    }

    /**
     * Updates the titles only when a selected group exists, is not defaultFirst, and its latest
     * account has both an account number and a qsName; in any other case the previous text stays.
     * The subtitle is the account_name_text string followed by the account number.
     */
    private void refreshAccountTitle() {
        TradeAccountGroup group = accountManager.getSelectedAccount();
        if (group != null && !group.defaultFirst) {
            AccountInfo info = group.getLatestAccount();
            if (info != null) {
                String accountNo = info.getAccountNo();
                String qsName = group.qsName;
                if (accountNo != null && qsName != null) {
                    accountNameView.setText(qsName);
                    accountSubtitleView.setText(getResources().getString(R.string.account_name_text) + accountNo);
                }
            }
        }
    }

    /**
     * The message text depends on the selected value: MATCH_EXACT and MATCH_IGNORE_CASE each pick
     * their own string, and any other value leaves the message empty. Both buttons get listeners
     * holding this page and the dialog.
     */
    private void showLogoutDialog() {
        String title = getResources().getString(R.string.wei_tuo_chicang_stock_list_received_data);
        StringBuffer desc = new StringBuffer();
        int type = TradeAccountManager.getInstance().getSelectedValue();
        if (type == AccountInfo.MATCH_EXACT) {
            desc.append(getResources().getString(R.string.hk_us_trade_first_page));
        } else if (type == AccountInfo.MATCH_IGNORE_CASE) {
            desc.append(getResources().getString(R.string.hk_us_trade_first_page_logout_dialog));
        }
        String msg = desc.toString();
        String okText = getResources().getString(R.string.positive_btn);
        String cancelText = getResources().getString(R.string.button_text);
        Dialog dlg = DialogFactory.createTwoButtonDialog(getContext(), title, msg, okText, cancelText);
        Button cancelButton = (Button) dlg.findViewById(R.id.dialog_cancel_button);
        cancelButton.setOnClickListener(new FirstPageCancelListener(this, dlg));
        Button okButton = (Button) dlg.findViewById(R.id.dialog_ok_button);
        okButton.setOnClickListener(new FirstPageConfirmListener(this, dlg));
        if (dlg != null) {
            dlg.show();
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Always answers 0, whatever the param.
     */
    public int OnNotifyProcess(String param) {
        return 0;
    }

    /**
     * hideRefreshOverlay detaches the overlay and nulls it, so the next onForeground builds a new
     * one; pending tip and overlay retry messages are dropped as well.
     */
    @Override
    public void onBackground() {
        hideRefreshOverlay();
        handler.removeMessages(SHOW_POP_UP_NOTICE);
        handler.removeMessages(3);
        dismissMorePopup();
    }

    /**
     * Order matters: loadAccountInfo gives accountKey to inflateBannerLayout and accountManager to
     * applyThemeColors; initViews comes before the binding and theming that use its fields;
     * isMultiAccountSupported is read before refreshSwitchLayout uses it.
     */
    @Override
    public void onForeground() {
        loadAccountInfo();
        inflateBannerLayout(accountKey);
        initViews();
        bindClickListeners();
        BrokerUtil.updateVisibility(helpTextView);
        // After onBackground the overlay is null, so it is usually rebuilt here; the else branch
        // only re-shows one that is still present.
        if (refreshOverlay == null) {
            createRefreshOverlay();
        } else {
            refreshOverlay.setVisibility(View.VISIBLE);
            if (refreshIcon != null) {
                refreshIcon.setVisibility(View.VISIBLE);
                refreshIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.refresh_icon));
            }
        }
        isMultiAccountSupported = QsTradeRouter.getInstance().handleNextAction(1);
        applyThemeColors();
        refreshAccountTitle();
        refreshSwitchLayout();
        refreshMoreVisibility();
        checkAndQueryAccount();
        refreshRedDots();
    }

    /**
     * Sends an AccountInfoRequest only for a MATCH_EXACT account with a selected fund account, and
     * only once the last stored query time is older than cacheExpireMillis; every other case does
     * nothing.
     */
    private void checkAndQueryAccount() {
        TradeAccountManager manager = TradeAccountManager.getInstance();
        TradeAccountGroup group = manager.getSelectedAccount();
        if (group != null) {
            int type = manager.getSelectedValue();
            AccountInfo fund = group.getSelectedAccount();
            if (type == AccountInfo.MATCH_EXACT && fund != null) {
                AccountQueryParam param = buildQueryParam(group, fund);
                if (isQueryExpired(param)) {
                    new AccountInfoRequest(param).request();
                }
            }
        }
    }

    private AccountQueryParam buildQueryParam(TradeAccountGroup group, AccountInfo fund) {
        AccountQueryParam param = new AccountQueryParam();
        param.userId = MiddlewareProxy.getUserId();
        param.accountNo = fund.getAccountNo();
        param.qsId = group.qsId;
        param.wtId = group.wtId;
        return param;
    }

    /**
     * Reads the last query time from preference file "sp_xcs_hk", keyed by user id. Example:
     * stored 1,000,000 and now 9,700,000 gives a gap of 8,700,000, which is above 8,640,000, so
     * the query is expired; a gap of exactly 8,640,000 is not. This method only reads the time and
     * never writes it.
     */
    private boolean isQueryExpired(AccountQueryParam param) {
        String key = param.getUserId();
        Long lastQueryTime = PreferenceUtil.getLong(getContext(),
                "sp_xcs_hk", key);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Long currentTime = Long.valueOf(calendar.getTimeInMillis());
        return currentTime - lastQueryTime > cacheExpireMillis;
    }

    @Override
    public void onRemove() {
        dismissMorePopup();
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(ActionItem item) {

    }

    @Override
    public TitleStruct getTitleStruct() {
        // Title bar tab built by TradeModeSwitcher with arguments 1, 1.
        return TradeModeSwitcher.getInstance().createTabView(1, 1);
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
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

    /**
     * Rows are fetched in stuffFieldIds order, so index i always means field stuffFieldIds[i].
     * View.post puts both the table update and the dialog on the view's UI thread instead of
     * touching views here. Any other response type is ignored.
     */
    @Override
    public void receive(ResponseData response) {
        if (response instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) response;
            int length = stuffFieldIds.length;
            String[][] values = new String[length][];
            for (int i = 0; i < length; i++) {
                values[i] = tableStruct.getStringArray(stuffFieldIds[i]);
            }
            post(new FirstPageRefreshRunnable(this, values));
        } else if (response instanceof DialogMessage) {
            DialogMessage dialogMessage = (DialogMessage) response;
            showDialog(dialogMessage.getTitle(), dialogMessage.getContent());
        }
    }

    /**
     * Posted rather than shown directly, so the runnable opens the dialog on the UI thread even
     * when called from a reply.
     */
    public void showDialog(String title, String msg) {
        post(new FirstPageDialogRunnable(this, title, msg));
    }

    /**
     * When TradeModeSwitcher reports it dismissed a pending switch, nothing is reset or sent.
     * Otherwise the values are cleared to placeholders before sending, so old figures are not
     * shown while the reply is pending.
     */
    @Override
    public void request() {
        if (!TradeModeSwitcher.getInstance().dismissPendingSwitch()) {
            resetValueTexts();
            int instanceId = getRequestId();
            MiddlewareProxy.request(3300, 22000, instanceId, "");
        }
    }

    /**
     * Three views are matched by identity first: the refresh overlay, the account switch area and
     * the exit button. Everything else goes through the id switch, which sets a stat key and maybe
     * a request. An id with no case leaves pageTitle empty and request null, so only the stat
     * report runs.
     */
    @Override
    public void onClick(View v) {
        TradeRequest request = null;
        String pageTitle = "";
        if (v == refreshOverlay) {
            BehaviorReporter.reportText("weituoshouyeshuaxin");
            // Clearing first restarts the spin from 0 degrees; the spin needs the network, but
            // request() runs either way.
            refreshIcon.clearAnimation();
            if (AnimationSwitch.isNetworkAvailable()) {
                refreshIcon.startAnimation(refreshAnimation);
            }
            request();
        } else if (v == accountSwitchLayout) {
            BehaviorReporter.reportText("duozhanghaoqiehuan");
            // Reloads accounts and hands the result to a callback holding this page.
            TradeAccountManager.getInstance().loadAccounts(new FirstPageCallback2(this));
        } else if (v == feedbackButton) {
            showLogoutDialog();
        } else {
            int selected = TradeAccountManager.getInstance().getSelectedValue();
            switch (v.getId()) {
                // Shows a tip dialog only; no request is built, so only the stat report follows.
                case R.id.trade_tip_button: {
                    pageTitle = DialogUtil2.buildStatKey("denglukeyong", accountKey);
                    Resources resources = getResources();
                    DialogUtil2.showTipDialog(getContext(), resources.getString(R.string.click_dialog_title),
                            resources.getString(R.string.click_dialog_message));
                }
                break;
                // Reached only in single-account mode, where refreshSwitchLayout binds the tip
                // view to this listener.
                case R.id.title_more_view:
                    request = new ActionRequest2(0, 2915);
                    request.setParam(new ActionItem(45, Integer.valueOf(-1)));
                    pageTitle = "duozhanghaoqiehuan";
                    break;
                case R.id.buy_layout:
                    pageTitle = DialogUtil2.buildStatKey("denglumairu", accountKey);
                    request = buildOrderRequest(2902);
                    break;
                case R.id.sell_layout:
                    pageTitle = DialogUtil2.buildStatKey("denglumaichu", accountKey);
                    request = buildOrderRequest(2903);
                    break;
                case R.id.position_layout:
                    pageTitle = DialogUtil2.buildStatKey("dengluchicang", accountKey);
                    request = buildOrderRequest(2904);
                    break;
                case R.id.quick_action_order:
                    pageTitle = DialogUtil2.buildStatKey("dengluweituo", accountKey);
                    request = buildOrderRequest(2905);
                    break;
                // Besides opening the page, sets the feedback flag in "sp_status" that
                // refreshRedDots reads on the next foreground to hide the dot. The key must match
                // refreshRedDots exactly. Example: account "A1" and code "C2" give
                // "sp_key_hkus_feedback_statusA1#C2". With no account, no flag is written.
                case R.id.feedback_layout: {
                    request = new ActionRequest2(1, 1726);
                    request.setParam(new ActionItem(26, "12"));
                    String weituoAccount = MiddlewareProxy.getHkUsLoginWeiTuoAccount();
                    if (weituoAccount != null) {
                        String key = "sp_key_hkus_feedback_status" + weituoAccount + "#"
                                + accountManager.getSelectedCode();
                        PreferenceUtil.putBoolean(getContext(),
                                "sp_status", key, true);
                    }
                }
                break;
                case R.id.hkus_more_layout:
                    request = new ActionRequest2(1, 2912);
                    break;
                // Writes the rt_crj flag for the selected code, the same key refreshRedDots
                // checks, so the in-and-out red dot hides from the next foreground on.
                case R.id.in_and_out_layout: {
                    pageTitle = "churujin";
                    String pageName = BrokerUtil.buildPageName(getResources().getString(R.string.title_struct));
                    request = new ActionRequest2(1, 2918);
                    request.setParam(new FrameActionBase(19, CommonBrowserLayout.createCommonBrowserEnity(pageName, R.layout.layout_cunruquchu, 1)));
                    String key = "sp_key_hkus_rt_crj_status" + accountManager.getSelectedCode();
                    PreferenceUtil.putBoolean(getContext(), "sp_status", key, true);
                }
                break;
                // The URL depends on the selected value, and any value other than the two matched
                // ones leaves it null. pageTitle first serves as the browser title, then is
                // overwritten with the stat key.
                case R.id.help_layout: {
                    String url = null;
                    if (selected == AccountInfo.MATCH_EXACT) {
                        url = getResources().getString(R.string.hk_us_trade_first_page_click_2);
                    } else if (selected == AccountInfo.MATCH_IGNORE_CASE) {
                        url = BrokerUtil.buildPageName(getResources().getString(R.string.personal_capital_click_listener2_click));
                    }
                    pageTitle = getResources().getString(R.string.page_title);
                    request = new ActionRequest2(1, 2804);
                    request.setParam(new FrameActionBase(19, CommonBrowserLayout.createCommonBrowserEnity(pageTitle, url)));
                    pageTitle = "weituobangzhu";
                }
                break;
                case R.id.help_text_view: {
                    String url = getResources().getString(R.string.hk_us_trade_first_page_click_3);
                    request = new ActionRequest2(1, 2804);
                    request.setParam(new FrameActionBase(19, CommonBrowserLayout.createCommonBrowserEnity(
                            getResources().getString(R.string.hk_us_trade_first_page_click), url)));
                }
                break;
            }
            // Runs for every id branch, including an empty pageTitle; a request is executed only
            // when a case built one.
            BehaviorReporter.reportText(pageTitle);
            if (request != null) {
                MiddlewareProxy.executorAction(request);
            }
        }
    }

    /**
     * Each dot stays visible until its click writes the flag. When no HK/US trade account is
     * returned, the feedback dot keeps whatever visibility it had.
     */
    private void refreshRedDots() {
        String code = accountManager.getSelectedCode();
        String prefKey = "sp_key_hkus_rt_crj_status" + code;
        setRedDotVisibility(prefKey, rtCrjRedDot);
        String weituoAccount = MiddlewareProxy.getHkUsLoginWeiTuoAccount();
        if (weituoAccount != null) {
            prefKey = "sp_key_hkus_feedback_status" + weituoAccount + "#" + code;
            setRedDotVisibility(prefKey, feedbackRedDot);
        }
    }

    /**
     * A missing flag reads as false, so the dot shows by default.
     */
    private void setRedDotVisibility(String key, View redDot) {
        if (PreferenceUtil.getBoolean(getContext(), "sp_status", key, false)) {
            redDot.setVisibility(View.GONE);
        } else {
            redDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only MATCH_EXACT hides, and MATCH_IGNORE_CASE shows, the in-and-out row and its top divider;
     * any other value leaves them as they were.
     */
    private void refreshMoreVisibility() {
        int type = TradeAccountManager.getInstance().getSelectedValue();
        if (type == AccountInfo.MATCH_EXACT) {
            inAndOutLayout.setVisibility(View.GONE);
            findViewById(R.id.top_divider_line).setVisibility(View.GONE);
        } else if (type == AccountInfo.MATCH_IGNORE_CASE) {
            inAndOutLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.top_divider_line).setVisibility(View.VISIBLE);
        }
    }

    /**
     * With several accounts the whole account area is clickable and the one-time tip may be
     * scheduled; with one account the tip view and the re-login area take clicks instead. Each
     * branch clears the other's listener, so only one mode is live at a time.
     */
    private void refreshSwitchLayout() {
        if (TradeAccountManager.hasMultipleAccounts()) {
            showMoreAccountTip();
            accountTipView.setOnClickListener(null);
            accountSwitchLayout.setOnClickListener(this);
            multiAccountLayout.setVisibility(View.VISIBLE);
            singleAccountLayout.setVisibility(View.GONE);
        } else {
            accountSwitchLayout.setOnClickListener(null);
            accountTipView.setOnClickListener(this);
            multiAccountLayout.setVisibility(View.GONE);
            singleAccountLayout.setVisibility(View.VISIBLE);
            singleAccountLayout.setOnClickListener(this);
        }
    }

    /**
     * Shows the popup only if none is up, as a full-size window anchored below the account area,
     * whose content view gets a click listener holding this page. Any exception is caught and
     * ignored.
     */
    private void showMorePopup() {
        if (morePopup == null || !morePopup.isShowing()) {
            try {
                popupInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout popupLayout = (RelativeLayout) popupInflater.inflate(R.layout.more_account_popup, null);
                ImageView tip = (ImageView) popupLayout.findViewById(R.id.popup_tip_image);
                tip.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.image_view_bg));
                morePopup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                morePopup.showAsDropDown(accountSwitchLayout, 0, 0);
                morePopup.setOutsideTouchable(false);
                morePopup.update();
                morePopup.getContentView().setOnClickListener(new FirstPageToggleClickListener(this));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Schedules the tip at most once, going by the stored count. Example: the first call reads 0,
     * sends the message and stores 1; later calls read 1 and skip. When isMultiAccountSupported is
     * true the count is not raised, so the tip can still come later.
     */
    private void showMoreAccountTip() {
        int tipCount = PreferenceUtil.getInt(getContext(),
                "_sp_moreaccount_tip", "moreaccount_tip", 0);
        if (tipCount < 1 && !isMultiAccountSupported) {
            handler.sendEmptyMessageDelayed(SHOW_POP_UP_NOTICE, tipDelay);
            tipCount++;
            PreferenceUtil.putInt(getContext(), "_sp_moreaccount_tip", "moreaccount_tip",
                    tipCount);
        }
    }

    /**
     * Clears the reference only when the popup was showing; a popup that was created but not
     * showing keeps its reference. Exceptions from dismiss are swallowed.
     */
    private void dismissMorePopup() {
        try {
            if (morePopup != null && morePopup.isShowing()) {
                morePopup.dismiss();
                morePopup = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Placeholders also make thirdValueView non-numerical until data arrive, so applyStuffData
     * cannot sum against a stale total.
     */
    private void resetValueTexts() {
        secondValueView.setText(getResources().getString(R.string.hk_us_trade_first_page_reset_value_texts));
        thirdValueView.setText(getResources().getString(R.string.hk_us_trade_first_page_reset_value_texts));
        changeView.setText(getResources().getString(R.string.hk_us_trade_first_page_reset_value_texts));
        if (extraValueView != null) {
            extraValueView.setText(getResources().getString(R.string.hk_us_trade_first_page_reset_value_texts));
        }
    }

    /**
     * Builds the overlay and icon and wires clicks to onClick; adding them to the view tree is
     * left to attachRefreshOverlay.
     */
    private void createRefreshOverlay() {
        refreshOverlay = new RelativeLayout(getContext());
        refreshOverlay.setBackgroundColor(getResources().getColor(R.color.list_view_selector));
        refreshIcon = new ImageView(getContext());
        refreshIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.refresh_icon));
        refreshOverlay.setOnClickListener(this);
        attachRefreshOverlay();
    }

    /**
     * The overlay goes into the grandparent, so that must be a RelativeLayout; with any other
     * grandparent it is never added. While the page has no parent, message 3 is re-sent every
     * attachRetryDelay ms. The icon is iconSize wide and refresh_button_size tall, centred
     * vertically.
     */
    private void attachRefreshOverlay() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            // not attached yet, retry later
            handler.sendEmptyMessageDelayed(3, attachRetryDelay);
        } else {
            ViewGroup grandParent = (ViewGroup) parent.getParent();
            if (grandParent != null && grandParent instanceof RelativeLayout) {
                RelativeLayout layout = (RelativeLayout) grandParent;
                int overlaySize = getResources().getDimensionPixelSize(R.dimen.refresh_button_size);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(overlaySize, overlaySize);
                // ALIGN_PARENT_RIGHT, with the content centered.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                refreshOverlay.setGravity(Gravity.CENTER);
                layout.addView(refreshOverlay, params);
                int iconSize = getResources().getDimensionPixelSize(R.dimen.refresh_icon_size);
                int paddingRight = getResources().getDimensionPixelSize(R.dimen.refresh_button_size);
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, paddingRight);
                iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                refreshOverlay.addView(refreshIcon, iconParams);
            }
        }
    }

    /**
     * Detaches and nulls the overlay and empties it, so the next onForeground builds a fresh one
     * instead of re-showing this one.
     */
    private void hideRefreshOverlay() {
        if (refreshIcon != null) {
            refreshIcon.setVisibility(View.GONE);
        }
        if (refreshOverlay != null) {
            refreshOverlay.setVisibility(View.GONE);
            refreshOverlay.removeAllViews();
            ViewGroup overlayParent = (ViewGroup) refreshOverlay.getParent();
            if (overlayParent != null) {
                overlayParent.removeView(refreshOverlay);
            }
            refreshOverlay = null;
        }
    }

    /**
     * These static methods take a page and forward to its private members, so code outside the
     * class can reach them on a given instance.
     */
    public static void showMorePopup(HkUsTradeFirstPage page) {
        page.showMorePopup();
    }

    public static void dismissMorePopup(HkUsTradeFirstPage page) {
        page.dismissMorePopup();
    }

    public static PopupWindow getMorePopup(HkUsTradeFirstPage page) {
        return page.morePopup;
    }

    public static int getPopupDismissDelay(HkUsTradeFirstPage page) {
        return page.popupDismissDelay;
    }

    /**
     * Forwards to attachRefreshOverlay, the same step that re-sends message 3 while the page has
     * no parent.
     */
    public static void layoutRefreshOverlay(HkUsTradeFirstPage page) {
        page.attachRefreshOverlay();
    }

    public static ImageView getRefreshIcon(HkUsTradeFirstPage page) {
        return page.refreshIcon;
    }

    /**
     * Same six-row rule as the instance method: rows must match stuffFieldIds in length and order.
     */
    public static void applyStuffData(HkUsTradeFirstPage page, String[][] values) {
        page.applyStuffData(values);
    }

    public static TextView getHelpTextView(HkUsTradeFirstPage page) {
        return page.helpTextView;
    }

    public static String getAccountKey(HkUsTradeFirstPage page) {
        return page.accountKey;
    }

    public static void refreshAccountTitle(HkUsTradeFirstPage page) {
        page.refreshAccountTitle();
    }

    public static void refreshQsLogo(HkUsTradeFirstPage page) {
        page.refreshQsLogo();
    }

    public static void refreshMoreVisibility(HkUsTradeFirstPage page) {
        page.refreshMoreVisibility();
    }

    public static void loadAccountInfo(HkUsTradeFirstPage page) {
        page.loadAccountInfo();
    }

    /**
     * Clears and rebuilds the banner for the given type; the value view fields then point at the
     * new layout's views.
     */
    public static void inflateBannerLayout(HkUsTradeFirstPage page, String accountType) {
        page.inflateBannerLayout(accountType);
    }

    /**
     * Re-reads both flags, so a dot hides as soon as its flag has been written.
     */
    public static void refreshRedDots(HkUsTradeFirstPage page) {
        page.refreshRedDots();
    }
}
