/*
 * Drives a bottom-panel order form for buying or selling one stock: it binds the layout's buttons
 * and inputs, themes them by order side, and hands every user action to a FlashTradePresenter,
 * which pushes results back through setViewData, setFlashOrderPrice, setFlashOrderNumber and
 * changeOrderBtnVisible. Calls must follow an order: inflation runs initViews, then
 * setOrderViewType themes the form and builds the custom keyboard, then setStockInfo starts the
 * presenter. Price tick, maximum quantity, stock info and the two account strings are held here
 * and read on clicks. Static accessors at the end expose these private fields to outside code that
 * holds a view reference.
 */
package com.evtanix.android.weituo.flashorder;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import unnamed.CancelClickListener5;
import unnamed.ConfirmClickListener7;
import unnamed.DialogFactory;
import unnamed.FlashTradePresenter;
import unnamed.FlashTradePresenterImpl;
import unnamed.FocusChangeListener;
import unnamed.HexinKeyboard;
import unnamed.KeyboardBinding;
import unnamed.KeyboardStateListenerImpl;
import unnamed.NumberKeyboardHandler;
import unnamed.NumberTextWatcher;
import unnamed.PriceKeyboardHandler;
import unnamed.PriceTextWatcher;
import unnamed.StockInfo;
import com.evtanix.plat.android.R;

/**
 * 沪深股票交易
 */

public class FlashTradeHSStockView extends FlashOrderBaseView implements View.OnClickListener {
    // 价格微调按钮
    private TextView priceUpButton, priceDownButton;
    // 100%仓位按钮
    private TextView position100Button;
    // 50%仓位按钮
    private TextView position50Button;
    // 33%按钮
    private TextView position33Button;
    // 67% 按钮
    private TextView position67Button;
    // 25% 按钮
    private TextView position25Button;
    // 底部窗口顶部的标题图片
    private ImageView logoImage;
    // 下单按钮
    private Button orderButton;
    // 取消按钮
    private Button cancelButton;
    // 股票名称
    private TextView stockNameView;
    // 资金账号
    private TextView accountNameView;
    // 价格输入框
    private EditText priceEdit;
    // 股数输入框
    private EditText numberEdit;
    // 跌停价、涨停价按钮
    private View dropPriceButton, risePriceButton;
    // 跌停价
    private TextView limitDownView;
    private TextView limitUpView;
    // 可交易数量
    private TextView couldTradeView;
    //交易金额
    private Button tradeMoneyButton;
    /**
     * Registered for clicks like the cancel button and handled the same way, by asking the
     * presenter to cancel.
     */
    private View closeButton;
    //键盘是否在显示
    private boolean keyboardShowing = false;
    /**
     * Null until setOrderViewType runs initKeyboard; each later call replaces it with a new
     * instance, so every use here checks for null.
     */
    private HexinKeyboard keyboard;
    // 股票信息
    private StockInfo stockInfo;
    /**
     * Neither account string is set inside this class; both arrive through the static setters and
     * are passed unchanged to submitOrder.
     */
    private String accountCode;
    private String secondaryAccount;
    // 最大可交易数量
    private int maxQuantity;
    // 价格档位
    private double priceTick = 0.01;
    private FocusChangeListener keyboardListener = new KeyboardStateListenerImpl(this);

    /**
     * Created in every constructor so it exists before inflation finishes and before any presenter
     * call below.
     */
    private FlashTradePresenter presenter;

    public FlashTradeHSStockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        presenter = new FlashTradePresenterImpl(this);
    }

    public FlashTradeHSStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        presenter = new FlashTradePresenterImpl(this);
    }

    public FlashTradeHSStockView(Context context) {
        super(context);
        presenter = new FlashTradePresenterImpl(this);
    }

    @Override
    protected void onFinishInflate() {
        // Child views only exist once inflation finishes, so lookups and listener wiring wait
        // until here.
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void clearData() {
        // Clears the quantity, disables ordering, then sets the price to its own text so the
        // PriceTextWatcher fires again for the unchanged price, and puts the cursor back at the
        // end.
        numberEdit.setText("");
        changeOrderBtnVisible(false);
        priceEdit.setText(priceEdit.getText().toString());
        moveCursorToEnd(priceEdit);
    }

    @Override
    public void removeData() {
        // Tears down in this order: presenter first, then the keyboard, then the dialog, which is
        // nulled so showConfirmDialog builds a fresh one next time.
        this.presenter.release();
        if (keyboard != null) {
            keyboard.hide();
        }

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 设置下单按钮是否可点击。交易所有输入的时候，才选择能够点击。否则不能
     */
    @Override
    public void changeOrderBtnVisible(boolean flag) {
        // The enabled look depends on orderViewType: 1 gets the red background, 2 the green, and
        // any other value keeps the background already set while still becoming clickable.
        if (flag) {
            orderButton.setClickable(true);
            orderButton.setTextColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFFFF));
            if (orderViewType == 1) {
                orderButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_flash_order_red));
            } else if (orderViewType == 2) {
                orderButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_flash_order_green));
            }
        } else {
            orderButton.setTextColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFFFF));
            orderButton.setClickable(false);
            orderButton.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_D1D3D7));
        }

        // Runs for both states, but only schedules the keyboard (delay argument 800) once one
        // exists; during the first setOrderViewType, applyTheme reaches here before initKeyboard,
        // so nothing is scheduled then.
        showKeyboardDelayed(800);

    }

    @Override
    public boolean isKeyboardShow() {
        return keyboardShowing;
    }

    @Override
    public void hideKeyboard() {
        if (keyboard != null) {
            keyboard.hide();
        }
    }

    /**
     * 设置委买或者委卖价格
     *
     * @param price
     */
    @Override
    public void setFlashOrderPrice(String price) {
        // Empty or non-numeric prices are ignored and the current price stays, unlike
        // setFlashOrderNumber, which writes whatever it gets.
        if (!TextUtils.isEmpty(price) && HexinUtils.isNumerical(price)) {
            priceEdit.setText(price);
            moveCursorToEnd(priceEdit);
        }
    }

    @Override
    public void setFlashOrderNumber(String number) {
        numberEdit.setText(number);
        moveCursorToEnd(numberEdit);
    }

    /**
     * 设置股票信息
     */
    @Override
    public void setStockInfo(StockInfo stock, int marketType, BaseAccount account) {
        // A null stock only shows an alert; stockInfo and the presenter keep their earlier state.
        if (stock == null) {
            showAlertDialog(getResources().getString(R.string.flashorder_jiaoyi_notify_nostock), 0);
        } else {
            stockInfo = stock;
            presenter.init(stock, getContext(), orderViewType, marketType, account);
        }
    }

    @Override
    public void refreshFlashOrderView() {
        super.refreshFlashOrderView();
        // Checked for null because the superclass call runs first, though every constructor here
        // assigns the presenter.
        if (presenter != null) {
            presenter.refresh();
        }
    }


    /**
     * orderViewType: 1 买入, 2 卖出
     *
     * @param orderViewType
     */
    @Override
    public void setOrderViewType(int orderViewType) {
        // Theme first, since applyTheme and setupImeOptions both branch on the new orderViewType;
        // a new keyboard is then built and registered each time.
        this.orderViewType = orderViewType;
        applyTheme();
        setupImeOptions();

        initKeyboard();

        // Values other than 1 and 2 leave the order button text and the quantity hint unchanged.
        if (this.orderViewType == 1) {
            orderButton.setText(R.string.flashorder_updown_title_buy);
            numberEdit.setHint(R.string.flashorder_updown_number_hint_buy);
        } else if (this.orderViewType == 2) {
            orderButton.setText(R.string.flashorder_updown_title_sell);
            numberEdit.setHint(R.string.flashorder_updown_number_hint_sell);
        }
    }

    @Override
    public void setViewData(HashMap viewData) {
        // Each key is applied on its own, so the presenter can send partial updates; absent keys
        // leave their views as they were.
        if (viewData == null || viewData.isEmpty())
            return;
        // 设置价格
        if (viewData.containsKey("price"))
        {
            priceEdit.setText((CharSequence) viewData.get("price"));
            moveCursorToEnd(priceEdit);
            // The tick comes from the presenter's static parseTick on the same price string, so
            // the up/down step follows the precision of the last price received.
            priceTick = FlashTradePresenterImpl.parseTick((String) viewData.get("price"));

        }
        // 跌停价
        if (viewData.containsKey("dieting")) {
            limitDownView.setText((CharSequence) viewData.get("dieting"));
        }
        // 涨停价
        if (viewData.containsKey("zhangting")) {
            limitUpView.setText((CharSequence) viewData.get("zhangting"));
        }

        // "couldbuy" and "couldsale" both write maxQuantity and the same label; if a map holds
        // both, "couldsale" is applied last and wins.
        if (viewData.containsKey("couldbuy") && HexinUtils.isDigital((String) viewData.get("couldbuy"))) {
            maxQuantity = Integer.valueOf((String) viewData.get("couldbuy"));
            String count = String.format(getResources().getString(R.string.flashorder_updown_number_text_buy_hint), maxQuantity);
            // Colours from index 2 up to the last character; for a 10-character label that is
            // indexes 2 to 8, leaving the first two and the final character in the default colour.
            couldTradeView.setText(colorSpan(count, 2, count.length() - 1, R.color.red_dd3030));
        }

        if (viewData.containsKey("couldsale") && HexinUtils.isDigital((String) viewData.get("couldsale"))) {
            maxQuantity = Integer.valueOf((String) viewData.get("couldsale"));
            String count = String.format(getResources().getString(R.string.flashorder_updown_number_text_new_sell_hint), maxQuantity);
            couldTradeView.setText(colorSpan(count, 2, count.length() - 1, R.color.red_dd3030));
        }

        if (viewData.containsKey("stocknamecode")) {
            stockNameView.setText((CharSequence) viewData.get("stocknamecode"));
        }

        if (viewData.containsKey("qsnameaccount")) {
            accountNameView.setText((CharSequence) viewData.get("qsnameaccount"));
        }

        if (viewData.containsKey("trademoney")) {
            // An empty amount hides the button; a non-empty one shows it and resizes it to fit the
            // text.
            if (TextUtils.isEmpty((String) viewData.get("trademoney"))) {
                tradeMoneyButton.setVisibility(View.GONE);
            } else {
                tradeMoneyButton.setVisibility(View.VISIBLE);
                tradeMoneyButton.setText((CharSequence) viewData.get("trademoney"));
                fitWidth(tradeMoneyButton, (String) viewData.get("trademoney"));
            }

        }
    }

    @Override
    public void showConfirmDialog(String title, String content, String confirmBtnTxt, String cancelBtnTxt, final int requstCode) {
        // When a dialog is already showing, the request is dropped rather than queued, and its
        // requstCode is lost.
        if (dialog == null || !dialog.isShowing()) {
            // The factory takes the cancel text before the confirm text, the reverse of this
            // method's own parameter order.
            dialog = DialogFactory.createTwoButtonDialog(getContext(), title, content, cancelBtnTxt, confirmBtnTxt);
            Button confirm = ((Button) dialog.findViewById(R.id.dialog_ok_button));
            // The request code travels with the confirm listener so the confirmed action can be
            // told apart.
            confirm.setOnClickListener(new ConfirmClickListener7(this, requstCode));
            Button cancel = ((Button) dialog.findViewById(R.id.dialog_cancel_button));
            cancel.setOnClickListener(new CancelClickListener5(this));
            dialog.show();
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        //统计
        trackClick(v);
        if (v == closeButton || v == cancelButton) {
            presenter.cancel();
        } else if (v == priceUpButton) {
            // Up passes 2 and down passes 1, each with the current tick, so the presenter steps
            // the typed price by priceTick.
            presenter.adjustPrice(priceEdit.getText().toString(), 2, priceTick);
        } else if (v == priceDownButton) {
            presenter.adjustPrice(priceEdit.getText().toString(), 1, priceTick);
        } else if (v == risePriceButton) {
            // Sends the text currently shown in the limit view, so a view not yet filled by
            // setViewData passes whatever it holds.
            presenter.applyLimitPrice(limitUpView.getText().toString());
        } else if (v == dropPriceButton) {
            presenter.applyLimitPrice(limitDownView.getText().toString());
        } else if (v == position100Button) {
            // Each position button sends the same maximum quantity with its own code (3 to 7); the
            // presenter derives the share count from the pair.
            presenter.applyPosition(maxQuantity + "", 3);
        } else if (v == position50Button) {
            presenter.applyPosition(maxQuantity + "", 4);
        } else if (v == position33Button) {
            presenter.applyPosition(maxQuantity + "", 5);
        } else if (v == position25Button) {
            presenter.applyPosition(maxQuantity + "", 7);
        } else if (v == position67Button) {
            presenter.applyPosition(maxQuantity + "", 6);
        } else if (v == orderButton) {
            // Reads stockInfo.type, so a stock must already be set; the accounts may still be null
            // if no setter ran.
            presenter.submitOrder(stockInfo.type, accountCode, secondaryAccount, orderViewType);
        }

    }

    private void trackClick(View view) {
        // Builds the key as side prefix plus a suffix per control; both price-step buttons share
        // one suffix.
        String statKey = buildStatPrefix();
        if (view == closeButton) {
            statKey = statKey + "close";
        } else if (view == cancelButton) {
            statKey = statKey + "quxiao";
        } else if (view == priceUpButton || view == priceDownButton) {
            statKey = statKey + "price.spin";
        } else if (view == risePriceButton) {
            statKey = statKey + "price.rose";
        } else if (view == dropPriceButton) {
            statKey = statKey + "price.drop";
        } else if (view == position100Button) {
            statKey = statKey + "number.cang100";
        } else if (view == position50Button) {
            statKey = statKey + "number.cang50";
        } else if (view == position33Button) {
            statKey = statKey + "number.cang33";
        } else if (view == position25Button) {
            statKey = statKey + "number.cang25";
        } else if (view == position67Button) {
            statKey = statKey + "number.cang67";
        } else if (view == orderButton) {
            // Order taps return without reporting, so submissions are not counted here.
            return;
        }
        BehaviorReporter.reportContextQuiet(1, statKey, stockInfo, false);
    }

    private void trackInputCode(final int code) {
        String statKey = buildStatPrefix();
        boolean hasrecorder = false;
        // Only these five key codes map to a suffix; any other code leaves hasrecorder false and
        // nothing is reported.
        if (code == -60001) {
            statKey = statKey + "input.cang50";
            hasrecorder = true;
        } else if (code == -60000) {
            statKey = statKey + "input.cang100";
            hasrecorder = true;
        } else if (code == -60002) {
            statKey = statKey + "input.cang33";
            hasrecorder = true;
        } else if (code == -60004) {
            statKey = statKey + "input.cang67";
            hasrecorder = true;
        } else if (code == -60003) {
            statKey = statKey + "input.cang25";
            hasrecorder = true;
        }


        if (hasrecorder) {
            BehaviorReporter.reportContextQuiet(1, statKey, stockInfo, false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Dropping focus and hiding the keyboard on attach keeps the form from opening with the
        // keyboard already up.
        super.onAttachedToWindow();
        clearFocus();
        hideKeyboard();
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        // Every lookup is cast without a null check, so the layout must contain each of these ids.
        logoImage = (ImageView) findViewById(R.id.image_img);
        priceUpButton = (TextView) findViewById(R.id.price_up);
        priceDownButton = (TextView) findViewById(R.id.price_down);
        position100Button = (TextView) findViewById(R.id.position100_btn);
        position50Button = (TextView) findViewById(R.id.position50_btn);
        position33Button = (TextView) findViewById(R.id.position_33_btn);
        position67Button = (TextView) findViewById(R.id.position_67_btn);
        position25Button = (TextView) findViewById(R.id.position_25_btn);
        orderButton = ((Button) findViewById(R.id.btn_order));
        cancelButton = ((Button) findViewById(R.id.btn_cancel));
        stockNameView = (TextView) findViewById(R.id.text_stock_name);
        accountNameView = (TextView) findViewById(R.id.text_stock_account);
        priceEdit = (EditText) findViewById(R.id.edit_price);
        numberEdit = (EditText) findViewById(R.id.edit_number);
        limitDownView = (TextView) findViewById(R.id.text_down_limit);
        limitUpView = (TextView) findViewById(R.id.text_up_limit);
        couldTradeView = (TextView) findViewById(R.id.text_could_trade);
        tradeMoneyButton = (Button) findViewById(R.id.trade_money_btn);
        dropPriceButton = findViewById(R.id.price_drop);
        risePriceButton = findViewById(R.id.price_rose);
        closeButton = findViewById(R.id.close_btn);

        closeButton.setOnClickListener(this);
        priceUpButton.setOnClickListener(this);
        priceDownButton.setOnClickListener(this);

        dropPriceButton.setOnClickListener(this);
        risePriceButton.setOnClickListener(this);

        position100Button.setOnClickListener(this);
        position50Button.setOnClickListener(this);
        position25Button.setOnClickListener(this);
        position67Button.setOnClickListener(this);
        position33Button.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Starts disabled; only changeOrderBtnVisible(true) makes it clickable.
        orderButton.setClickable(false);

        // The watchers get this view so they can react to edits in the price and quantity fields.
        priceEdit.addTextChangedListener(new PriceTextWatcher(this));
        numberEdit.addTextChangedListener(new NumberTextWatcher(this));
    }


    /**
     * 皮肤管理
     */
    private void applyTheme() {
        // Reads colours and drawables through ThemeManager so they follow the current theme on
        // each call.
        int grayHintTxtCol = ThemeManager.getColor(getContext(), R.color.gray_999999);
        int mainColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bg_white_ffffff));
        stockNameView.setTextColor(mainColor);
        priceEdit.setTextColor(mainColor);
        priceEdit.setHintTextColor(grayHintTxtCol);

        numberEdit.setTextColor(mainColor);
        numberEdit.setHintTextColor(grayHintTxtCol);

        limitDownView.setTextColor(ThemeManager.getColor(getContext(), R.color.green_47b22f));
        limitUpView.setTextColor(ThemeManager.getColor(getContext(), R.color.red_e93030));

        accountNameView.setTextColor(grayHintTxtCol);
        couldTradeView.setTextColor(grayHintTxtCol);

        position100Button.setTextColor(mainColor);
        position50Button.setTextColor(mainColor);
        position25Button.setTextColor(mainColor);
        position33Button.setTextColor(mainColor);
        position67Button.setTextColor(mainColor);
        // Runs after the gray colour set a few lines above, so the available-quantity label ends
        // up in the main colour.
        couldTradeView.setTextColor(mainColor);
        tradeMoneyButton.setTextColor(mainColor);


        ((TextView) findViewById(R.id.price_down_text)).setTextColor(mainColor);
        ((TextView) findViewById(R.id.price_up_text)).setTextColor(mainColor);
        cancelButton.setTextColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFFFF));
        orderButton.setTextColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFFFF));
        findViewById(R.id.side_table_btn).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.line_gray_d1d1d1));
        logoImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.up_down_logo_new));
        cancelButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selector_topress_button));

        position100Button.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selector_position_btn_bg));
        position50Button.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selector_position_btn_bg));
        position25Button.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selector_position_btn_bg));
        position67Button.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selector_position_btn_bg));
        position33Button.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selector_position_btn_bg));
        // Side-specific drawables: type 1 uses the red set and type 2 the green set; other values
        // keep the earlier backgrounds.
        if (orderViewType == 1) {
            priceUpButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selector_trade_pirce_down_marked_red));
            priceDownButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selector_trade_pirce_up_marked_red));
            priceEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_flash_order_input));
            numberEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_flash_order_input));
            tradeMoneyButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_flash_order_input_fenshi_red));
        } else if (orderViewType == 2) {
            priceUpButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selector_trade_pirce_down_marked_green));
            priceDownButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selector_trade_pirce_up_marked_green));
            priceEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_flash_order_input_flash_green));
            numberEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_flash_order_input_flash_green));
            tradeMoneyButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_flash_new_flash_green));
        }
        // Sets only the left padding and zeroes the rest, since the background set just above can
        // bring its own padding.
        numberEdit.setPadding((int) getResources().getDimension(R.dimen.flashorder_stocknum_padding_left), 0, 0, 0);
        risePriceButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flashorder_market_close_btn_selector));
        dropPriceButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.flashorder_market_close_btn_selector));

        // Resets the order button to its disabled look for the new theme.
        changeOrderBtnVisible(false);
    }


    private void setupImeOptions() {
        // Both fields get a Done action whose label is the side's verb; any type other than 1 gets
        // the sell label.
        priceEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        numberEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        if (orderViewType == 1) {
            priceEdit.setImeActionLabel(getResources().getString(R.string.flashorder_updown_title_buy), EditorInfo.IME_ACTION_DONE);
            numberEdit.setImeActionLabel(getResources().getString(R.string.flashorder_updown_title_buy), EditorInfo.IME_ACTION_DONE);
        } else {
            priceEdit.setImeActionLabel(getResources().getString(R.string.flashorder_updown_title_sell), EditorInfo.IME_ACTION_DONE);
            numberEdit.setImeActionLabel(getResources().getString(R.string.flashorder_updown_title_sell), EditorInfo.IME_ACTION_DONE);
        }
    }


    /**
     * 把光标移动到最后面
     *
     * @param edit
     */
    private void moveCursorToEnd(EditText edit) {
        if (edit != null) {
            Editable text = edit.getText();
            if (text != null) {
                String content = text.toString();
                if (content != null) {
                    // Collapses the selection to one point at the end, so typing continues after
                    // the existing text.
                    Selection.setSelection(text, content.length());
                }
            }
        }
    }

    private void showKeyboardDelayed(int time) {
        if (keyboard != null) {
            keyboard.schedule(time);
        }
    }

    /**
     * Binds price and quantity fields with their own codes (11 and 10), then adds a price handler
     * and a quantity handler that both hold this view.
     */
    private void initKeyboard() {
        keyboard = new HexinKeyboard(getContext());
        KeyboardBinding priceBinding = new KeyboardBinding(priceEdit, 11);
        keyboard.addBinding(priceBinding);
        KeyboardBinding numberBinding = new KeyboardBinding(numberEdit, 10);
        keyboard.addBinding(numberBinding);
        keyboard.setFocusChangeListener(keyboardListener);

        PriceKeyboardHandler priceKbdHandler = new PriceKeyboardHandler(this);
        NumberKeyboardHandler numKbdHandler = new NumberKeyboardHandler(this);
        keyboard.addKeyActionListener(priceKbdHandler);
        keyboard.addKeyActionListener(numKbdHandler);
        // Registers the new keyboard with the current page each time initKeyboard runs.
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
    }


    /**
     * 设置起始位置和结束位置的字体颜色
     */
    private SpannableStringBuilder colorSpan(String totalString, int start, int end, int colorID) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(totalString);

        ForegroundColorSpan colorSpanSell = new ForegroundColorSpan(ThemeManager.getColor(getContext(), colorID));
        // EXCLUSIVE_INCLUSIVE lets text inserted at the end grow the span while text inserted at
        // its start stays uncoloured.
        ssb.setSpan(colorSpanSell, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    private void fitWidth(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Width is measured text plus horizontal padding; 120 px of text with 10 px on each
            // side gives 140 px.
            params.width = (int) (view.getPaint().measureText(text) + view.getPaddingLeft() + view.getPaddingRight());
            view.setLayoutParams(params);
        }
    }

    private String buildStatPrefix() {
        String prefix = null;
        // Only type 1 gets the buy prefix; every other value falls through to the sell prefix.
        if (orderViewType == 1) {
            prefix = "fenshi_xiadan_kjmairu.";
        } else {
            prefix = "fenshi_xiadan_kjmaichu.";
        }
        return prefix;
    }

    /**
     * This and the following static methods read or write private state of the given view; each
     * setter returns the value it stored.
     */
    public static String getStatPrefix(FlashTradeHSStockView view) {
        return view.buildStatPrefix();
    }

    public static String setAccountCode(FlashTradeHSStockView view, String value) {
        view.accountCode = value;
        return value;
    }

    public static void trackViewInputCode(FlashTradeHSStockView view, int code) {
        view.trackInputCode(code);
    }

    public static boolean setKeyboardShowing(FlashTradeHSStockView view, boolean showing) {
        view.keyboardShowing = showing;
        return showing;
    }

    public static StockInfo getStockInfo(FlashTradeHSStockView view) {
        return view.stockInfo;
    }

    public static String setSecondaryAccount(FlashTradeHSStockView view, String value) {
        view.secondaryAccount = value;
        return value;
    }

    public static FlashTradePresenter getPresenter(FlashTradeHSStockView view) {
        return view.presenter;
    }

    public static String getAccountCode(FlashTradeHSStockView view) {
        return view.accountCode;
    }

    public static String getSecondaryAccount(FlashTradeHSStockView view) {
        return view.secondaryAccount;
    }

    public static Button getOrderButton(FlashTradeHSStockView view) {
        return view.orderButton;
    }

    public static int getMaxQuantity(FlashTradeHSStockView view) {
        return view.maxQuantity;
    }

    public static EditText getPriceEdit(FlashTradeHSStockView view) {
        return view.priceEdit;
    }

    public static EditText getNumberEdit(FlashTradeHSStockView view) {
        return view.numberEdit;
    }

    public static HexinKeyboard getKeyboard(FlashTradeHSStockView view) {
        return view.keyboard;
    }
}
