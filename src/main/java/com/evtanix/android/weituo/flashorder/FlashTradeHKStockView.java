/*
 * A custom order-entry panel holding price and quantity inputs, step buttons for the price,
 * position-fraction shortcuts, and order and cancel buttons; every user action is forwarded to a
 * presenter held in tradeController. Child views are looked up and click or text listeners
 * attached in onFinishInflate. setOrderViewType must run before the panel is used, because it
 * applies colors, IME labels and creates the custom keyboard. setStockInfo may then replace the
 * presenter and initialise it. Display data flows back in through setViewData and
 * showConfirmDialog, and the public static accessors let the external listener and watcher classes
 * read and write this view's private state.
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
import android.widget.Toast;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;

import unnamed.AccountInfo2;
import unnamed.BaseAccount;
import unnamed.BehaviorReporter;
import unnamed.CancelClickListener5;
import unnamed.ConfirmClickListener7;
import unnamed.DialogFactory;
import unnamed.FocusChangeListener;
import unnamed.HexinKeyboard;
import unnamed.KeyboardBinding;
import unnamed.KeyboardListenerImpl;
import unnamed.NumberKeyboardCallback;
import unnamed.NumberTextWatcher;
import unnamed.PriceKeyboardCallback;
import unnamed.PriceTextWatcher;
import unnamed.FlashTradePresenter;
import unnamed.FlashTradePresenterImpl;
import unnamed.StockInfo;
import unnamed.USStockOrderPresenter;
import com.evtanix.plat.android.R;

public class FlashTradeHKStockView extends FlashOrderBaseView implements View.OnClickListener{

	private StockInfo stockInfo;
	/**
	 * The default presenter; setStockInfo swaps in a FlashTradePresenterImpl when tradeSubType is
	 * 5 and the account is an AccountInfo2, and otherwise keeps this one.
	 */
	private FlashTradePresenter tradeController = new USStockOrderPresenter(this);
	/**
	 * Written only through the static setKeyboardShowing accessor, so it reflects whatever the
	 * external keyboard callbacks report; isKeyboardShow just returns it.
	 */
	private boolean keyboardShowing = false;
	private String stockName;
	private String stockCode;
	/**
	 * Tick size passed to adjustPrice by the step buttons; it stays 0.01 until setViewData
	 * receives a "price" entry and derives a new step from that price.
	 */
	private double priceStep = 0.01;
	/**
	 * Filled from the "couldbuy" or "couldsale" entry of setViewData and zero before either
	 * arrives; the position buttons pass it to the presenter as a string.
	 */
	private int availableQuantity; //可买入、可卖出数量
	
	/**
	 * 控件
	 */
	private ImageView iconView; //证券图标
	private TextView stockNameCodeView; //证券名称、代码
	private TextView accountNameView; //资金账号、营业部名称
	private EditText priceInput; //输入价格
	private TextView priceIncreaseView; //价格增加
	private TextView priceDecreaseView;	//价格减少
    private EditText numberInput; //输入数量
    private TextView position100View; //满仓
    private TextView position50View; //半仓
    private TextView position25View; //1/4仓
    private TextView position33View; //1/3仓
    private TextView position67View; //2/3仓
    private TextView canTradeView; //可买数量、可卖数量
    private TextView handValueView; //一手市值
    private Button tradeMoneyButton; //交易金额
    private Button orderButton; //交易按钮
    private Button cancelButton; //取消按钮
    private View closeView;
    private ImageView statusIconView;

    /**
     * 键盘
     */
    private HexinKeyboard keyboard;
    /**
     * Created with this view during field initialisation, but it only takes effect once
     * initKeyboard attaches it to the keyboard.
     */
    private FocusChangeListener keyboardListener = new KeyboardListenerImpl(this);

    /*
     * 供外部回调类访问内部状态
     */
    public static FlashTradePresenter getTradeController(FlashTradeHKStockView view) {
        return view.tradeController;
    }

    /**
     * Each setter returns the value it stored, so a caller can use the assignment as an
     * expression.
     */
    public static String setStockName(FlashTradeHKStockView view, String stockName) {
        view.stockName = stockName;
        return stockName;
    }

    public static void reportInputAction(FlashTradeHKStockView view, int keyCode) {
        view.trackInputAction(keyCode);
    }

    /**
     * The only writer of keyboardShowing; nothing inside this class changes it.
     */
    public static boolean setKeyboardShowing(FlashTradeHKStockView view, boolean showing) {
        view.keyboardShowing = showing;
        return showing;
    }

    public static String getStockName(FlashTradeHKStockView view) {
        return view.stockName;
    }

    public static String setStockCode(FlashTradeHKStockView view, String stockCode) {
        view.stockCode = stockCode;
        return stockCode;
    }

    public static String getStockCode(FlashTradeHKStockView view) {
        return view.stockCode;
    }

    public static Button getOrderButton(FlashTradeHKStockView view) {
        return view.orderButton;
    }

    public static StockInfo getStockInfo(FlashTradeHKStockView view) {
        return view.stockInfo;
    }

    public static int getAvailableQuantity(FlashTradeHKStockView view) {
        return view.availableQuantity;
    }

    /**
     * Exposes the same prefix trackClick and trackInputAction use, so outside callers build event
     * names consistent with this view's order type.
     */
    public static String trackPrefixOf(FlashTradeHKStockView view) {
        return view.getTrackPrefix();
    }

    public static EditText getPriceInput(FlashTradeHKStockView view) {
        return view.priceInput;
    }

    public static EditText getNumberInput(FlashTradeHKStockView view) {
        return view.numberInput;
    }

    public static HexinKeyboard getKeyboard(FlashTradeHKStockView view) {
        return view.keyboard;
    }
    
	/**
	 * The constructors only delegate; every view field stays null until onFinishInflate runs.
	 */
	public FlashTradeHKStockView(Context context) {
		super(context);
	}

	public FlashTradeHKStockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlashTradeHKStockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so findViewById in bindViews would return
        // null if called any earlier.
        bindViews();
    }
	
	/**
	 * 清空数据
	 */
	@Override
	public void clearData() {
		// Clearing the quantity also disables the order button, and the price text is reassigned
		// so its watcher runs again with the current value.
		numberInput.setText("");
		changeOrderBtnVisible(false);
		// 光标到最后
		priceInput.setText(priceInput.getText().toString());
		// setText leaves the cursor at the start of the field, so it is moved back to the end.
		moveCursorToEnd(priceInput);
	}

	/**
	 * 释放资源
	 */
	@Override
	public void removeData() {
		// Releases the presenter, hides the keyboard and drops the dialog; nulling confirmDialog
		// makes the next showConfirmDialog build a new one.
		super.removeData();
		if(tradeController != null){
			tradeController.release();
		}
		if(keyboard != null){
			keyboard.hide();
		}
		if(confirmDialog != null){
			confirmDialog.dismiss();
			confirmDialog = null;
		}
	}

	/**
	 * 设置交易按钮可用状态
	 */
	@Override
	public void changeOrderBtnVisible(boolean visible){
		// When enabled, the background depends on orderViewType: 1 gives the red drawable, 2 the
		// green one, and any other value keeps the previous background.
		if(visible) {
		    orderButton.setClickable(true);
		    orderButton.setTextColor(ThemeManager.getColor(getContext(), R.color.cj_gphq_hadbtn_red_txt));
			if(orderViewType == 1){
			    orderButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_tc_gphq_hadbtn_red_bg));
			}else if(orderViewType == 2){
				orderButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_tc_gphq_hadbtn_green_bg));
			}
		} else {
		    orderButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_gray_999999));
		    orderButton.setClickable(false);
		    orderButton.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.disabled_button_bg));
		}
		// Runs on every state change; before initKeyboard the keyboard is null and this does
		// nothing, which is the case for the call made by applyTheme inside setOrderViewType.
		scheduleKeyboard(800);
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

	@Override
	public void setFlashOrderPrice(String priceStr) {
		// A non-numeric price clears the field instead of showing the bad text.
		if(HexinUtils.isNumerical(priceStr)){
			priceInput.setText(priceStr);
		}else{
			priceInput.setText("");
		}
		moveCursorToEnd(priceInput);
	}

	@Override
	public void setFlashOrderNumber(String numberStr) {
		// The quantity is written without any numeric check, unlike the price.
		numberInput.setText(numberStr);
		moveCursorToEnd(numberInput);
	}

	@Override
	public void setStockInfo(StockInfo stockInfo,int tradeSubType,BaseAccount account){
		// The presenter is chosen before init so that the replacement, not the default, receives
		// the stock data.
		if(tradeSubType == 5
			&& account instanceof AccountInfo2) {
			tradeController = new FlashTradePresenterImpl(this);
		}
		// A null stockInfo shows an error and skips init, leaving the previous stockInfo and
		// presenter state in place.
		if(stockInfo != null) {
			this.stockInfo = stockInfo;
			// init receives the current orderViewType, so it reflects whatever type was set before
			// this call.
			tradeController.init(stockInfo,getContext(),orderViewType,tradeSubType,account);
			statusIconView.setBackgroundResource(R.drawable.cj_jy_kj_ggt_icon);
		} else {
			showAlertDialog(getResources().getString(R.string.keyboard_weituo_error_cuowu), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void refreshFlashOrderView() {
		super.refreshFlashOrderView();
		// The presenter is refreshed after the base view has refreshed.
		if(tradeController != null){
			tradeController.refresh();
		}
	}

	@Override
	public void setOrderViewType(int viewType) {
		// The order is fixed: theme colors first, then IME labels, then a new keyboard; each call
		// builds and registers another keyboard.
		this.orderViewType = viewType;
		applyTheme();
		configureImeActions();
		initKeyboard();
		// Types 1 and 2 pick between two button-text and hint resource pairs; any other type
		// leaves both unchanged.
		if(this.orderViewType == 1){
			orderButton.setText(R.string.weituo_weituorumaio);
 			numberInput.setHint(R.string.flash_trade_shuliang_hk_buy);
		}else if(this.orderViewType == 2){
			orderButton.setText(R.string.weituo_weituomaichu);
			numberInput.setHint(R.string.flash_trade_shuliang_hk_sale);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setViewData(HashMap groupmap){
		// Each key is optional and handled on its own; values are cast to String, so a non-String
		// value throws ClassCastException.
		if(groupmap != null && !groupmap.isEmpty()){
			if(groupmap.containsKey("price")){//价格
				priceInput.setText((String)groupmap.get("price"));
				// The step comes from the new price text, so the step buttons move the price in
				// ticks that suit that price.
				priceStep = FlashTradePresenterImpl.getPriceStep((String)groupmap.get("price"));
				moveCursorToEnd(priceInput);
			}
			if(groupmap.containsKey("couldbuy")){
				// Only values that HexinUtils.isDigital accepts are parsed; a digit string beyond
				// int range would still make Integer.valueOf throw NumberFormatException.
				if(HexinUtils.isDigital((String)groupmap.get("couldbuy"))){
					availableQuantity = Integer.valueOf((String)groupmap.get("couldbuy"));
					String ableBuyStr = String.format(getResources().getString(R.string.flash_trade_keyongmairu_format), availableQuantity);
					// The span runs from index 2 up to but excluding the last character; for a
					// 10-character label, characters 2 through 8 take the highlight color.
					SpannableStringBuilder sb = buildColoredText(
						ableBuyStr,
						2,
						ableBuyStr.length()-1,
						R.color.text_weituogo_color);
					canTradeView.setText(sb);
				}
			}
			if(groupmap.containsKey("couldsale")){
				if(HexinUtils.isDigital((String)groupmap.get("couldsale"))){
					// Handled after "couldbuy", so if both keys are present this value and its
					// label win.
					availableQuantity = Integer.valueOf((String)groupmap.get("couldsale"));
					String ablesaleStr = String.format(getResources().getString(R.string.flash_trade_keyongmaichu_format), availableQuantity);
					SpannableStringBuilder sb = buildColoredText(
						ablesaleStr,
						2,
						ablesaleStr.length() - 1,
						R.color.text_weituogo_color);
					canTradeView.setText(sb);
				}
			}
			if(groupmap.containsKey("onehandvalue")){
				// The amount is inserted into the format as the raw string, with no numeric
				// conversion.
				String delegateNumberStr = (String)groupmap.get("onehandvalue");
				if(HexinUtils.isDigital(delegateNumberStr)){
					String oneHandValueFormat = getResources().getString(R.string.flash_trade_one_hand_value_format);
					String oneHandValueString = String.format(oneHandValueFormat, delegateNumberStr);
					handValueView.setText(oneHandValueString);
				}
			}
			if(groupmap.containsKey("stocknamecode")){
				stockNameCodeView.setText((String)groupmap.get("stocknamecode"));
			}
			if(groupmap.containsKey("qsnameaccount")){
				accountNameView.setText((String)groupmap.get("qsnameaccount"));
			}

			if(groupmap.containsKey("trademoney")){
	        	// An empty amount hides the button; otherwise the button shows the text and is
	        	// resized to fit it.
	        	if(TextUtils.isEmpty((String)groupmap.get("trademoney"))){
	        		tradeMoneyButton.setVisibility(GONE);
	        	}else{
	        		tradeMoneyButton.setVisibility(VISIBLE);
	        		tradeMoneyButton.setText((String)groupmap.get("trademoney"));
	        		adjustWidthToText(tradeMoneyButton,(String)groupmap.get("trademoney"));
	        	}
        	} 
		}
	}

	@Override
	public void showConfirmDialog(final String title, final String message, final String negativeButton, final String positiveButton, final int orderType){
		// A new dialog is built only when none exists or the last one is no longer showing, so a
		// repeat call while one is open is ignored.
		if(confirmDialog == null || !confirmDialog.isShowing()){
			// The factory receives the positive label before the negative one, the reverse of this
			// method's parameter order.
			confirmDialog = DialogFactory.createTwoButtonDialog(getContext(), title, message, positiveButton, negativeButton);
			Button confirmButton = (Button)confirmDialog.findViewById(R.id.dialog_ok_button);
			// The confirm listener carries orderType so the external handler knows which order to
			// place.
			confirmButton.setOnClickListener(new ConfirmClickListener7(this, orderType));
			Button cancelButton = (Button)confirmDialog.findViewById(R.id.dialog_cancel_button);
			cancelButton.setOnClickListener(new CancelClickListener5(this));
			confirmDialog.show();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Tracking runs before the action, so the event is reported even if the presenter call
		// fails.
		trackClick(v);
		if(v == closeView || v == cancelButton) {
			tradeController.cancel();
		} else if(v == priceIncreaseView) {
			// Direction code 2 steps the price up and 1 steps it down, each by priceStep.
			tradeController.adjustPrice(priceInput.getText().toString(), 2, priceStep);
		} else if(v == priceDecreaseView) {
			tradeController.adjustPrice(priceInput.getText().toString(), 1, priceStep);
		} else if(v == position100View) {
			// Position codes are 3 for 100, 4 for 50, 5 for 33, 6 for 67 and 7 for 25; the
			// quantity goes as text, so zero is sent as "0".
			tradeController.applyPosition(availableQuantity + "", 3);
		} else if(v == position50View) {
			tradeController.applyPosition(availableQuantity + "", 4);
		} else if(v == position33View) {
			tradeController.applyPosition(availableQuantity + "", 5);
		} else if(v == position25View) {
			tradeController.applyPosition(availableQuantity + "", 7);
		} else if(v == position67View) {
			tradeController.applyPosition(availableQuantity + "", 6);
		} else if(v == orderButton) {
			// Price and quantity are sent as typed; validation is left to the presenter.
			tradeController.submitOrder(stockInfo.type, priceInput.getText().toString(), numberInput.getText().toString(),orderViewType);
		}
	}
	
	/**
	 * 埋点监控单击事件
	 */
	private void trackClick(View v){
		// The name is prefix plus suffix; for example, type 1 with the 50 button gives
		// "fenshi_xiadan_kjmairu.number.cang50". The order button returns without reporting, and
		// an unmatched view reports the bare prefix.
		String eventName = getTrackPrefix();
		if(v == closeView){
			eventName += "close";
		} else if(v == cancelButton){
			eventName += "quxiao";
		} else if(v == priceIncreaseView || v == priceDecreaseView){
			eventName += "price.spin";
		} else if(v == position100View){
			eventName += "number.cang100";
		} else if(v == position50View){
			eventName += "number.cang50";
		} else if(v == position33View){
			eventName += "number.cang33";
		} else if(v == position25View){
			eventName += "number.cang25";
		} else if(v == position67View){
			eventName += "number.cang67";
		} else if(v == orderButton){
			return;
		}
		BehaviorReporter.reportContextQuiet(1,eventName, stockInfo, false);
	}
	
	/**
	 * 埋点监控输入事件
	 */
	private void trackInputAction(int keycode){
		// Reached through the static reportInputAction from the keyboard callbacks. Note that
		// -60003 maps to the 25 suffix and -60004 to 67; every other key code is ignored.
		String eventName = getTrackPrefix();
		boolean isTracked = false;
		if(keycode == -60000){
			eventName += "input.cang100";
			isTracked = true;
		} else if(keycode == -60001){
			eventName += "input.cang50";
			isTracked = true;
		} else if(keycode == -60002){
			eventName += "input.cang33";
			isTracked = true;
		} else if(keycode == -60004){
			eventName += "input.cang67";
			isTracked = true;
		} else if(keycode == -60003){
			eventName += "input.cang25";
			isTracked = true;
		}
		if(isTracked){
			BehaviorReporter.reportContextQuiet(1,eventName, stockInfo, false);
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Dropping focus and hiding the keyboard on attach keeps the panel from opening with the
		// keyboard already up.
		clearFocus();
		hideKeyboard();
	}

	/**
	 * 绑定控件事件
	 */
	private void bindViews(){
		// The lookups depend on the inflated layout containing all of these ids; a missing id
		// leaves its field null and the listener setup below fails.
		iconView = (ImageView) findViewById(R.id.cj_kj_ggt_market_icon_iv);
		priceIncreaseView = (TextView) findViewById(R.id.price_increase_tv);
		priceDecreaseView = (TextView) findViewById(R.id.price_decrease_tv);
		position100View = (TextView) findViewById(R.id.cj_position_100);
		position50View = (TextView) findViewById(R.id.cj_position_50);
		position33View = (TextView) findViewById(R.id.cj_position_33);
		position67View = (TextView) findViewById(R.id.cj_position_67);
		position25View = (TextView) findViewById(R.id.cj_position_25);
		orderButton = (Button) findViewById(R.id.cj_trade_order_bt);
		cancelButton = (Button) findViewById(R.id.cj_stock_cancel_button);
		stockNameCodeView = (TextView) findViewById(R.id.cj_tv_stockname_num);
		accountNameView = (TextView) findViewById(R.id.cj_account_name);
		priceInput = (EditText) findViewById(R.id.priceInput);
		numberInput = (EditText) findViewById(R.id.numberInput);
		canTradeView = (TextView) findViewById(R.id.bs_ableNumber);
		handValueView = (TextView) findViewById(R.id.one_hand_value);
		tradeMoneyButton = (Button)findViewById(R.id.trademoney_button);
		statusIconView = (ImageView) findViewById(R.id.cj_jy_ggt_status_icon_iv);
		closeView = findViewById(R.id.cj_kj_player_exitIv);
		closeView.setOnClickListener(this);
		priceIncreaseView.setOnClickListener(this);
		priceDecreaseView.setOnClickListener(this);
		position100View.setOnClickListener(this);
		position50View.setOnClickListener(this);
		position25View.setOnClickListener(this);
		position67View.setOnClickListener(this);
		position33View.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// The order button starts unclickable and becomes usable only through
		// changeOrderBtnVisible(true).
		orderButton.setClickable(false);
		// Both watchers get this view and reach its inputs and state through the static accessors.
		priceInput.addTextChangedListener(new PriceTextWatcher(this));
		numberInput.addTextChangedListener(new NumberTextWatcher(this));
	}

	/**
	 * 设置键盘回车按钮
	 */
	private void configureImeActions(){
		// Both inputs use the Done action; type 1 gets one label and every other type the other,
		// unlike applyTheme, which matches 2 explicitly.
		priceInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		numberInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		if(orderViewType == 1){
			priceInput.setImeActionLabel(getResources().getString(R.string.weituo_weituorumaio), EditorInfo.IME_ACTION_DONE);
			numberInput.setImeActionLabel(getResources().getString(R.string.weituo_weituorumaio), EditorInfo.IME_ACTION_DONE);
		}else{
			priceInput.setImeActionLabel(getResources().getString(R.string.weituo_weituomaichu), EditorInfo.IME_ACTION_DONE);
			numberInput.setImeActionLabel(getResources().getString(R.string.weituo_weituomaichu), EditorInfo.IME_ACTION_DONE);
		}
	}
	
	/**
	 * 移动光标到输入框末尾
	 */
	private void moveCursorToEnd(EditText editText){
		// Each level is null-checked, so a missing field or empty text never throws; the selection
		// lands after the last character.
		if(editText != null){
			Editable editable = editText.getText();
			if(editable != null){
				String text = editable.toString();
				if(text != null){
					Selection.setSelection(editable, text.length());
				}
			}
		}
	}
	
	/**
	 * 延迟处理键盘
	 */
	private void scheduleKeyboard(int delay){
		// The delay is handed to the keyboard unchanged; before initKeyboard this is a no-op.
		if(keyboard != null){
			keyboard.schedule(delay);
		}
	}
	
	/**
	 * 换肤
	 */
	private void applyTheme() {
		// Theme colors are looked up through ThemeManager each time, so calling this again after a
		// skin change repaints the panel.
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
		int subColor = ThemeManager.getColor(getContext(), R.color.text_gray_8b8b8b);
		int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
		stockNameCodeView.setTextColor(textColor);
		priceInput.setTextColor(textColor);
		priceInput.setHintTextColor(subColor);
		numberInput.setTextColor(textColor);
		numberInput.setHintTextColor(subColor);
		accountNameView.setTextColor(subColor);
		canTradeView.setTextColor(subColor);
		position100View.setTextColor(textColor);
		position50View.setTextColor(textColor);
		position25View.setTextColor(textColor);
		position33View.setTextColor(textColor);
		position67View.setTextColor(textColor);
		canTradeView.setTextColor(textColor);
		tradeMoneyButton.setTextColor(textColor);
		cancelButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_gray_999999));
		orderButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_gray_999999));
		handValueView.setTextColor(textColor);
		findViewById(R.id.cj_title_divider_2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.line_gray_a2adb6));
		iconView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_tc_kj_ggt_img));
		cancelButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_gphq_hqbtn_bg));
		position100View.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_gphq_position_bg));
		position50View.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_gphq_position_bg));
		position25View.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_gphq_position_bg));
		position67View.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_gphq_position_bg));
		position33View.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_gphq_position_bg));
		// Types 1 and 2 choose matching step, input and amount-button backgrounds; any other type
		// keeps the layout defaults.
		if(orderViewType == 1){
			priceIncreaseView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_tc_gphq_rumaijia_bg));
			priceDecreaseView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_tc_gphq_rumaijian_bg));
			priceInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_jy_mm_ma_input_bg));
			numberInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_jy_mm_ma_input_bg));
			tradeMoneyButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_tc_gphq_rumai_buttonbg));
		}else if(orderViewType == 2){
			priceIncreaseView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_tc_gphq_maichujia_bg));
			priceDecreaseView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_tc_gphq_maichujian_bg));
			priceInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_jy_mm_mc_input_bg));
			numberInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_jy_mm_mc_input_bg));
			tradeMoneyButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.cj_tc_gphq_maichu_buttonbg));
		}
		// Only the left padding is set, and the other three sides are forced to zero.
		numberInput.setPadding((int)getResources().getDimension(R.dimen.flashorder_padding), 0, 0, 0);
		// Every theme pass resets the order button to the disabled look.
		changeOrderBtnVisible(false);
	}
	
	/**
	 * 初始化键盘
	 */
	private void initKeyboard(){
		// One keyboard serves both inputs through its two bindings, and both key callbacks receive
		// every key action; it is registered with the current page so that page can manage it.
		keyboard = new HexinKeyboard(getContext());
		KeyboardBinding priceBinding = new KeyboardBinding(priceInput, 11);  //设置价格输入框
		keyboard.addBinding(priceBinding);
		KeyboardBinding numberBinding = new KeyboardBinding(numberInput, 10);  //设置数量输入框
		keyboard.addBinding(numberBinding);
		keyboard.setFocusChangeListener(keyboardListener);
		PriceKeyboardCallback priceKeyboardListener = new PriceKeyboardCallback(this);
		NumberKeyboardCallback numberKeyboardListener = new NumberKeyboardCallback(this);
		keyboard.addKeyActionListener(priceKeyboardListener);
		keyboard.addKeyActionListener(numberKeyboardListener);
		MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
	}
	
	/**
	 * 根据起始位置、终止位置和颜色设置显示文字
	 */
	private SpannableStringBuilder buildColoredText(String text, int start , int end, int colorId){
		// SPAN_EXCLUSIVE_INCLUSIVE keeps the color for text inserted at the span's end, but not
		// for text inserted at its start.
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		sb.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), colorId)),start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return sb;
	}

	/**
	 * 设置Button宽度自适应文字长度,参数为Button、显示文字
	 */
	private void adjustWidthToText(TextView textView,String text){
		if(!TextUtils.isEmpty(text)){
			// Width is the measured text plus left and right padding; for example, 120px of text
			// with 16px padding on each side gives 152px. Empty text leaves the width unchanged.
			ViewGroup.LayoutParams params = textView.getLayoutParams();
			params.width = (int)(textView.getPaint().measureText(text)+textView.getPaddingLeft()+textView.getPaddingRight());
			textView.setLayoutParams(params);
		}
	}

	/**
	 * 获取埋点前缀
	 */
	private String getTrackPrefix(){
		String prefix;
		// Type 1 gets one prefix and any other value the other, so types 2 and 0 share a prefix.
		if(orderViewType == 1){
			prefix = "fenshi_xiadan_kjmairu.";
		}else{
			prefix = "fenshi_xiadan_kjmaichu.";
		}
		return prefix;
	}
}
