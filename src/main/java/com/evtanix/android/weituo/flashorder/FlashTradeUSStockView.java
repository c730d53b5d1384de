/*
 * A flash-order panel that places a buy (orderType 1) or sell (orderType 2) order for one stock,
 * with a price box, a quantity box, price step buttons and position-fraction buttons. After
 * inflation, initViews finds the child views, makes this view their click listener and attaches
 * text watchers. setOrderViewType then styles the panel, sets the input action labels and builds a
 * custom keyboard, and setStockInfo hands the stock to the presenter. Price stepping, position
 * sizing, order submission and cancelling are all passed to the presenter. setViewData and the
 * setFlashOrder* methods write values back into the inputs, and static accessors read or write
 * private state for helpers that are given this view.
 */
package com.evtanix.android.weituo.flashorder;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;

import unnamed.BaseAccount;
import unnamed.BehaviorReporter;
import unnamed.ConfirmClickListener7;
import unnamed.CancelClickListener5;
import unnamed.DialogFactory;
import unnamed.FlashTradePresenter;
import unnamed.FlashTradePresenterImpl;
import unnamed.FocusChangeListener;
import unnamed.HexinKeyboard;
import unnamed.KeyboardBinding;
import unnamed.KeyboardListenerImpl;
import unnamed.KeyboardPriceCallback;
import unnamed.KeyboardQuantityCallback;
import unnamed.PriceTextWatcher2;
import unnamed.QuantityTextWatcher;
import unnamed.StockInfo;
import unnamed.USStockOrderPresenter;
import com.evtanix.plat.android.R;

/**
 * orderType and dialog are inherited from FlashOrderBaseView. This class handles clicks for every
 * button itself, telling them apart by comparing view identity in onClick.
 */
public class FlashTradeUSStockView extends FlashOrderBaseView implements Button.OnClickListener {

    //当前选中的股票
    private StockInfo stockInfo;
    // 是否展示了键盘
    private boolean keyboardShowing = false;
    //自定义键盘
    private HexinKeyboard keyboard;
    //当前股票一档涨跌幅
    private double priceStep = 0.01;
    //光标切换监听
    private FocusChangeListener focusListener = new KeyboardListenerImpl(this);
    /**
     * Built once, while the view is constructed, and given this view. No shown code assigns it
     * again.
     */
    private FlashTradePresenter presenter = new USStockOrderPresenter(this);

    // 价格上调
    private TextView priceUpBtn;
    // 价格下调
    private TextView priceDownBtn;
    // 1/4仓
    private TextView pct25Btn;
    // 1/2仓
    private TextView pct50Btn;
    // 全仓
    private TextView pct100Btn;
    // 1/3仓
    private TextView pct33Btn;
    // 2/3仓
    private TextView pct67Btn;

    //最大可交易数量
    private int maxQuantity;
    //股票名称
    private TextView stockNameText;
    //券商名称及账户
    private TextView accountText;
    //下单按钮
    private Button orderBtn;
    //取消按钮
    private Button cancelBtn;
    //价格输入框
    private EditText priceInput;
    //可买/可卖数量提示
    private TextView quantityHint;
    //数量输入框
    private EditText quantityInput;
    //委托金额
    private Button tradeMoneyBtn;
    // 关闭弹窗按钮
    private View closeView;
    // 股票图标
    private ImageView iconView;
    // 闪电交易状态图标
    private ImageView statusIcon;
    /**
     * Written only through the static setAccountId, and passed unchanged to submitOrder.
     */
    private String accountId;
    /**
     * Like accountId, set only from outside through setMarket, and read when an order is
     * submitted.
     */
    private String market;

    /**
     * The static accessors below let outside helpers reach private members. The setters return the
     * value they assigned, as an assignment expression would.
     */
    public static FlashTradePresenter getPresenter(FlashTradeUSStockView view) {
        return view.presenter;
    }

    public static String setAccountId(FlashTradeUSStockView view, String accountId) {
        view.accountId = accountId;
        return accountId;
    }

    /**
     * Forwards to the private reportInputKey, so key presses from the keyboard can be reported
     * without making that method public.
     */
    public static void reportInputKey(FlashTradeUSStockView view, int primaryCode) {
        view.reportInputKey(primaryCode);
    }

    /**
     * The only writer of keyboardShowing. isKeyboardShow reports this flag, not the keyboard's own
     * state.
     */
    public static boolean setKeyboardShowing(FlashTradeUSStockView view, boolean showing) {
        view.keyboardShowing = showing;
        return showing;
    }

    public static String getAccountId(FlashTradeUSStockView view) {
        return view.accountId;
    }

    public static String setMarket(FlashTradeUSStockView view, String market) {
        view.market = market;
        return market;
    }

    public static String getMarket(FlashTradeUSStockView view) {
        return view.market;
    }

    public static Button getOrderBtn(FlashTradeUSStockView view) {
        return view.orderBtn;
    }

    public static StockInfo getStockInfo(FlashTradeUSStockView view) {
        return view.stockInfo;
    }

    public static int getMaxQuantity(FlashTradeUSStockView view) {
        return view.maxQuantity;
    }

    public static String getPrefix(FlashTradeUSStockView view) {
        return view.getPrefix();
    }

    public static EditText getPriceInput(FlashTradeUSStockView view) {
        return view.priceInput;
    }

    public static EditText getQuantityInput(FlashTradeUSStockView view) {
        return view.quantityInput;
    }

    public static HexinKeyboard getKeyboard(FlashTradeUSStockView view) {
        return view.keyboard;
    }

    public FlashTradeUSStockView(Context context) {
        super(context);
    }

    public FlashTradeUSStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashTradeUSStockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Child views exist only once inflation ends, so initViews runs here. Every other method that
     * touches a child field depends on this having run first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Empties the quantity and disables the order button. It then sets the price to its own
     * current text, which runs the price watcher again without changing the value, and puts the
     * caret back at the end because setText moves it.
     */
    @Override
    public void clearData() {
        quantityInput.setText("");
        changeOrderBtnVisible(false);
        priceInput.setText(priceInput.getText().toString());
        moveCursorToEnd(priceInput);
    }

    /**
     * Releases the presenter, hides the keyboard and dismisses any confirm dialog. Setting dialog
     * to null makes the next showConfirmDialog build a fresh one.
     */
    @Override
    public void removeData() {
        super.removeData();
        if (presenter != null) {
            presenter.release();
        }
        if (keyboard != null) {
            keyboard.hide();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The enabled background depends on orderType, and any other type keeps its old background.
     * Disabling sets a flat colour and turns off clicks, so the order button reacts only after a
     * call with true.
     */
    @Override
    public void changeOrderBtnVisible(boolean visible) {
        if (visible) {
            orderBtn.setClickable(true);
            orderBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.left_tab_button_text_color));
            if (orderType == 1) {
                orderBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.submit_buy_button_bg));
            } else if (orderType == 2) {
                orderBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_buy_or_sell_page_apply_theme));
            }
        } else {
            orderBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.order_btn_text_color));
            orderBtn.setClickable(false);
            orderBtn.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.order_btn_bg_color));
        }
        // This does nothing until createKeyboard has run, because keyboard is still null before
        // then.
        delayKeyboard(800);
    }

    @Override
    public boolean isKeyboardShow() {
        return keyboardShowing;
    }

    @Override
    public void hideKeyboard() {
        if (keyboard != null)
            keyboard.hide();
    }

    /**
     * Empty or non-numerical input is ignored, and the current price stays as it is.
     */
    @Override
    public void setFlashOrderPrice(String price) {
        if (!TextUtils.isEmpty(price) && HexinUtils.isNumerical(price)) {
            priceInput.setText(price);
            moveCursorToEnd(priceInput);
        }
    }

    @Override
    public void setFlashOrderNumber(String number) {
        quantityInput.setText(number);
        moveCursorToEnd(quantityInput);
    }

    /**
     * The presenter receives the current orderType, so setOrderViewType should run first. If
     * stockInfo is null, only an alert is shown and the previous stock is kept.
     */
    @Override
    public void setStockInfo(StockInfo stockInfo, int stockType, BaseAccount baseAccount) {
        if (stockInfo != null) {
            this.stockInfo = stockInfo;
            presenter.init(stockInfo, getContext(), orderType, stockType, baseAccount);
            // 设置状态
            statusIcon.setBackgroundResource(R.drawable.status_icon_bg);
        } else {
            showAlertDialog(getResources().getString(R.string.stock_info_dialog_title), 0);
        }
    }

    @Override
    public void refreshFlashOrderView() {
        super.refreshFlashOrderView();
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * orderType is set first because applyTheme, updateImeAction and the labels below all branch
     * on it. applyTheme calls changeOrderBtnVisible, whose delayKeyboard call comes before
     * createKeyboard. Each call builds and registers a new keyboard.
     */
    @Override
    public void setOrderViewType(int type) {
        // 设置交易类型，买还是卖
        orderType = type;
        //设置主题
        applyTheme();
        updateImeAction();
        // 创建键盘
        createKeyboard();
        if (orderType == 1) {//买
            orderBtn.setText(R.string.order_btn_text);
            quantityInput.setHint(R.string.quantity_input_hint);
        } else if (orderType == 2) {
            orderBtn.setText(R.string.flash_trade_us_stock_view_order_btn_text);
            quantityInput.setHint(R.string.flash_trade_us_stock_view_quantity_input_hint);
        }
    }

    /**
     * Every key is optional and the values are read as Strings. A non-String price would fail at
     * the String cast when the price is parsed.
     */
    @Override
    public void setViewData(HashMap resTable) {
        if (resTable == null || resTable.isEmpty()) {
            return;
        }
        if (resTable.containsKey("price")) {
            priceInput.setText((CharSequence) resTable.get("price"));
            moveCursorToEnd(priceInput);
            // The step used by the up and down buttons comes from the price text, for example
            // "12.34" goes to FlashTradePresenterImpl.parsePrice. Without a price entry the step
            // stays 0.01.
            priceStep = FlashTradePresenterImpl.parsePrice((String) resTable.get("price"));
        }
        //买
        if (resTable.containsKey("couldbuy") && HexinUtils.isDigital((String) resTable.get("couldbuy"))) {
            // For example, couldbuy "300" gives maxQuantity 300. If a value is not all digits, it
            // is skipped and the old maxQuantity stays.
            maxQuantity = Integer.valueOf((String) resTable.get("couldbuy"));
            String content = String.format(getResources().getString(R.string.flash_trade_us_stock_view_view_data), maxQuantity);
            // The colour covers index 2 up to, but not including, the last character. A formatted
            // text shorter than three characters gives end before start, which setSpan rejects.
            quantityHint.setText(highlightRange(content, 2, content.length() - 1, R.color.debt_view_text));
        }
        //卖
        if (resTable.containsKey("couldsale") && HexinUtils.isDigital((String) resTable.get("couldsale"))) {
            // This is checked after couldbuy, so if both keys come in, the sellable amount wins.
            maxQuantity = Integer.valueOf((String) resTable.get("couldsale"));
            String content = String.format(getResources().getString(R.string.flash_trade_us_stock_view), maxQuantity);
            quantityHint.setText(highlightRange(content, 2, content.length() - 1, R.color.debt_view_text));
        }
        //股票
        if (resTable.containsKey("stocknamecode")) {
            stockNameText.setText((CharSequence) resTable.get("stocknamecode"));
        }
        if (resTable.containsKey("qsnameaccount")) {
            accountText.setText((CharSequence) resTable.get("qsnameaccount"));
        }
        if (resTable.containsKey("trademoney")) {
            // An empty trademoney hides the button. A missing key leaves its visibility unchanged.
            if (TextUtils.isEmpty((String) resTable.get("trademoney"))) {
                tradeMoneyBtn.setVisibility(View.GONE);
            } else {
                tradeMoneyBtn.setVisibility(View.VISIBLE);
                tradeMoneyBtn.setText((CharSequence) resTable.get("trademoney"));
                // The button is resized to fit the new amount text.
                adjustWidthToText(tradeMoneyBtn, (String) resTable.get("trademoney"));
            }
        }
    }

    /**
     * The dialog is built only when none is showing, so repeated calls during display are ignored.
     * The factory takes title last, which is a different order from this method's parameters.
     */
    @Override
    public void showConfirmDialog(String content, String statusKey, String title, String leftBtnText, int currentOrderType) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogFactory.createTwoButtonDialog(getContext(), content, statusKey, leftBtnText, title);
            Button commitBtn = (Button) dialog.findViewById(R.id.dialog_ok_button);
            // The confirm listener receives this view and the order type for this dialog, not the
            // current orderType field.
            commitBtn.setOnClickListener(new ConfirmClickListener7(this, currentOrderType));
            Button cancelBtn = (Button) dialog.findViewById(R.id.dialog_cancel_button);
            cancelBtn.setOnClickListener(new CancelClickListener5(this));
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is reported before the action runs.
        reportClick(v);
        if (v == closeView || v == cancelBtn) {
            // The close view and the cancel button do the same thing.
            presenter.cancel();
        } else if (v == priceDownBtn) {
            // Direction code 2 is used for the down button and 1 for the up button, and both step
            // by priceStep.
            presenter.adjustPrice(priceInput.getText().toString(), 2, priceStep);
        } else if (v == priceUpBtn) {
            presenter.adjustPrice(priceInput.getText().toString(), 1, priceStep);
        } else if (v == pct100Btn) {
            // maxQuantity is sent as decimal text, for example 300 becomes "300". Codes 3 to 7 map
            // to the full, half, third, two-thirds and quarter buttons in the order written here.
            presenter.applyPosition(maxQuantity + "", 3);
        } else if (v == pct50Btn) {
            presenter.applyPosition(maxQuantity + "", 4);
        } else if (v == pct33Btn) {
            presenter.applyPosition(maxQuantity + "", 5);
        } else if (v == pct25Btn) {
            presenter.applyPosition(maxQuantity + "", 7);
        } else if (v == pct67Btn) {
            presenter.applyPosition(maxQuantity + "", 6);
        } else if (v == orderBtn) {
            // This reads stockInfo.type, so setStockInfo must already have stored a non-null
            // stock.
            presenter.submitOrder(stockInfo.type, accountId, market, orderType);
        }
    }

    private void reportClick(View view) {
        // The id is the buy or sell prefix plus a suffix per button. For example, the sell side's
        // half button gives "fenshi_xiadan_kjmaichu.number.cang50".
        String rowId = getPrefix();
        if (view == closeView) {
            rowId += "close";
        } else if (view == cancelBtn) {
            rowId += "quxiao";
        } else if (view == priceDownBtn || view == priceUpBtn) {
            // The up and down buttons share one id.
            rowId += "price.spin";
        } else if (view == pct100Btn) {
            rowId += "number.cang100";
        } else if (view == pct50Btn) {
            rowId += "number.cang50";
        } else if (view == pct33Btn) {
            rowId += "number.cang33";
        } else if (view == pct25Btn) {
            rowId += "number.cang25";
        } else if (view == pct67Btn) {
            rowId += "number.cang67";
        } else if (view == orderBtn) {
            // Clicks on the order button are never reported here. A view that matches none of the
            // branches is reported with the bare prefix.
            return;
        }
        BehaviorReporter.reportContextQuiet(1, rowId, stockInfo, false);
    }

    // 键盘仓位快捷键埋点
    private void reportInputKey(int primaryCode) {
        // Only codes -60000 to -60004 add a suffix, for example -60001 gives "input.cang50". Any
        // other key leaves hasAdd false and nothing is reported.
        String rowId = getPrefix();
        boolean hasAdd = false;
        if (primaryCode == -60001) {
            rowId += "input.cang50";
            hasAdd = true;
        } else if (primaryCode == -60000) {
            rowId += "input.cang100";
            hasAdd = true;
        } else if (primaryCode == -60002) {
            rowId += "input.cang33";
            hasAdd = true;
        } else if (primaryCode == -60004) {
            rowId += "input.cang67";
            hasAdd = true;
        } else if (primaryCode == -60003) {
            rowId += "input.cang25";
            hasAdd = true;
        }
        if (hasAdd) {
            BehaviorReporter.reportContextQuiet(1, rowId, stockInfo, false);
        }
    }

    private String getPrefix() {
        // Any orderType other than 1, not just 2, gets the sell prefix.
        return orderType == 1 ? "fenshi_xiadan_kjmairu." : "fenshi_xiadan_kjmaichu.";
    }

    @Override
    protected void onAttachedToWindow() {
        // The panel opens with no focused input and the custom keyboard hidden.
        super.onAttachedToWindow();
        clearFocus();
        hideKeyboard();
    }

    /**
     * 设置主题
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.flash_order_bg_color));
        // Hint-coloured and highlight-coloured text share one pair of theme colours, looked up
        // once.
        int hintTextColor = ThemeManager.getColor(getContext(), R.color.btn_cancel_text_color);
        int textColor = ThemeManager.getColor(getContext(), R.color.label_highlight_color);
        stockNameText.setTextColor(textColor);
        priceInput.setTextColor(textColor);
        priceInput.setHintTextColor(hintTextColor);
        quantityInput.setTextColor(textColor);
        quantityInput.setHintTextColor(hintTextColor);
        accountText.setTextColor(hintTextColor);
        quantityHint.setTextColor(hintTextColor);
        pct100Btn.setTextColor(textColor);
        pct50Btn.setTextColor(textColor);
        pct25Btn.setTextColor(textColor);
        pct33Btn.setTextColor(textColor);
        pct67Btn.setTextColor(textColor);
        // This later call gives quantityHint the highlight colour in place of the hint colour set
        // above.
        quantityHint.setTextColor(textColor);
        tradeMoneyBtn.setTextColor(textColor);
        cancelBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.order_btn_text_color));
        orderBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.order_btn_text_color));
        findViewById(R.id.list_item_divider).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.flash_order_divider_color));

        iconView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flash_order_status_icon));
        cancelBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cancel_btn_bg));
        pct100Btn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.percent_button_bg));
        pct50Btn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.percent_button_bg));
        pct25Btn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.percent_button_bg));
        pct67Btn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.percent_button_bg));
        pct33Btn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.percent_button_bg));
        // The input and price-button backgrounds differ between buy and sell. Any other type keeps
        // the backgrounds that were already there.
        if (orderType == 1) {
            priceDownBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.price_down_btn_bg));
            priceUpBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.price_up_btn_bg));
            priceInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_buy_or_sell_page));
            quantityInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_buy_or_sell_page));
            tradeMoneyBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_money_btn_bg));
        } else if (orderType == 2) {
            priceDownBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.price_down_small_button_bg));
            priceUpBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.price_up_small_button_bg));
            priceInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.code_edit_bg));
            quantityInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.code_edit_bg));
            tradeMoneyBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_money_button_bg));
        }
        // Only left padding is set, and the other three sides are cleared to zero.
        int padding = (int) getResources().getDimension(R.dimen.flash_order_padding);
        quantityInput.setPadding(padding, 0, 0, 0);
        // The panel always starts with the order button disabled after theming.
        changeOrderBtnVisible(false);
    }

    private void createKeyboard() {
        //创建自定义键盘
        keyboard = new HexinKeyboard(getContext());
        // The price and quantity inputs are bound with different numeric codes, 11 and 10.
        keyboard.addBinding(new KeyboardBinding(priceInput, 11));
        keyboard.addBinding(new KeyboardBinding(quantityInput, 10));
        keyboard.setFocusChangeListener(focusListener);
        // Both callbacks receive this view and are added as key action listeners on the same
        // keyboard.
        KeyboardPriceCallback priceCallback = new KeyboardPriceCallback(this);
        KeyboardQuantityCallback quantityCallback = new KeyboardQuantityCallback(this);
        keyboard.addKeyActionListener(priceCallback);
        keyboard.addKeyActionListener(quantityCallback);
        // The keyboard is registered with the current page.
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
    }

    private SpannableStringBuilder highlightRange(String content, int start, int end, int colorId) {
        SpannableStringBuilder formatText = new SpannableStringBuilder(content);
        // With SPAN_EXCLUSIVE_INCLUSIVE, text typed at the end of the span takes the colour, and
        // text typed at its start does not.
        formatText.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), colorId)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return formatText;
    }

    //调整字符串（文本）width
    private void adjustWidthToText(TextView textView, String content) {
        // An empty string leaves the width unchanged.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        float textWidth = textView.getPaint().measureText(content);
        // The width is the measured text width plus horizontal padding, for example 80 + 10 + 10
        // gives 100 px. This needs the view to already have layout params.
        layoutParams.width = (int) (textWidth + textView.getPaddingLeft() + textView.getPaddingRight());
        textView.setLayoutParams(layoutParams);
    }

    private void initViews() {
        // Each id must be in the inflated layout. A missing one leaves the field null and fails
        // when its listener is set.
        iconView = (ImageView) findViewById(R.id.flash_order_icon);
        priceDownBtn = (TextView) findViewById(R.id.price_down_button);
        priceUpBtn = (TextView) findViewById(R.id.price_up_button);
        pct100Btn = (TextView) findViewById(R.id.pct100_btn);
        pct50Btn = (TextView) findViewById(R.id.pct50_btn);
        pct33Btn = (TextView) findViewById(R.id.pct33_btn);
        pct67Btn = (TextView) findViewById(R.id.pct67_btn);
        pct25Btn = (TextView) findViewById(R.id.pct25_btn);
        orderBtn = (Button) findViewById(R.id.order_btn);
        cancelBtn = (Button) findViewById(R.id.flash_order_cancel_button);
        stockNameText = (TextView) findViewById(R.id.stock_name_text);
        accountText = (TextView) findViewById(R.id.account_text);
        priceInput = (EditText) findViewById(R.id.price_edit);
        quantityInput = (EditText) findViewById(R.id.quantity_input);
        quantityHint = (TextView) findViewById(R.id.quantity_hint);
        tradeMoneyBtn = (Button) findViewById(R.id.trade_money_button);
        statusIcon = (ImageView) findViewById(R.id.status_icon);
        closeView = findViewById(R.id.close_view);

        // The trade-money button, the icon and the status icon get no listener, so they never
        // reach onClick.
        closeView.setOnClickListener(this);
        priceDownBtn.setOnClickListener(this);
        priceUpBtn.setOnClickListener(this);
        pct100Btn.setOnClickListener(this);
        pct50Btn.setOnClickListener(this);
        pct25Btn.setOnClickListener(this);
        pct67Btn.setOnClickListener(this);
        pct33Btn.setOnClickListener(this);
        orderBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // The order button stays inert until changeOrderBtnVisible(true).
        orderBtn.setClickable(false);

        // Both watchers are created with this view.
        priceInput.addTextChangedListener(new PriceTextWatcher2(this));
        quantityInput.addTextChangedListener(new QuantityTextWatcher(this));
    }

    // 更新键盘完成按钮文本
    private void updateImeAction() {
        // Both inputs show a Done action labelled with the same text as the order button. Any type
        // other than 1 gets the sell label.
        priceInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        quantityInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        if (orderType == 1) {
            priceInput.setImeActionLabel(getResources().getString(R.string.order_btn_text), EditorInfo.IME_ACTION_DONE);
            quantityInput.setImeActionLabel(getResources().getString(R.string.order_btn_text), EditorInfo.IME_ACTION_DONE);
        } else {
            priceInput.setImeActionLabel(getResources().getString(R.string.flash_trade_us_stock_view_order_btn_text), EditorInfo.IME_ACTION_DONE);
            quantityInput.setImeActionLabel(getResources().getString(R.string.flash_trade_us_stock_view_order_btn_text), EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * Moves the caret after the last character, for example "12.5" puts it at 4. A null input or
     * null text does nothing.
     */
    private void moveCursorToEnd(EditText et) {
        if (et != null) {
            Editable editable = et.getText();
            if (editable != null) {
                CharSequence charSequence = editable.toString();
                if (charSequence != null)
                    Selection.setSelection(editable, charSequence.length());
            }
        }
    }

    /**
     * Passes the delay to the keyboard's schedule method, and does nothing while no keyboard
     * exists.
     */
    private void delayKeyboard(int time) {
        if (keyboard != null)
            keyboard.schedule(time);
    }

}
