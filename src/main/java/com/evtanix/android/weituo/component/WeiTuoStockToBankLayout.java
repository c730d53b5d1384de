package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ComponentContainer;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.HexinKeyboard;
import unnamed.InstanceIdManager;
import unnamed.KeyboardBinding;
import unnamed.PageLifecycle;
import unnamed.QueryResponse;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.StockToBankConfirmClick;
import unnamed.StockToBankDialogClick;
import unnamed.StockToBankDialogDismiss;
import unnamed.StockToBankHandler;
import unnamed.StockToBankItemListener;
import unnamed.StockToBankKeyboardListener;
import unnamed.StockToBankRefreshClick;
import unnamed.StockToBankTouchListener;
import unnamed.TitleStruct;
import unnamed.ToastMaker;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

/**
 * Bank transfer page (yin zheng zhuan zhang, frame 2621): money from the bank into the trade
 * account or back. The page asks the server (page 1831) for the account's bank and the capital
 * that can leave; a transfer is sent with its amount and password, the server asks for a
 * confirmation (3016), the confirmation goes out as 2623/1831 reqctrl=6014 and the server reports
 * the result (3012 done). The bank balance is asked for with the bank password (reqctrl=6016).
 */
public class WeiTuoStockToBankLayout extends LinearLayout implements PageLifecycle, ComponentContainer,
		RequestListener2, View.OnClickListener {

	/** Control value ids of the page's answer: bank name, capital that can leave, bank balance. */
	private static final int ID_BANK_NAME = 36700;
	private static final int ID_AVAILABLE = 36629;
	private static final int ID_BANK_BALANCE = 36702;
	/** Control ids of a transfer: amount, bank password, fund password. */
	private static final int CTRL_AMOUNT = 36701;
	private static final int CTRL_BANK_PASSWORD = 36651;
	private static final int CTRL_FUND_PASSWORD = 36652;
	/** reqctrl of a transfer from the bank into the trade account, out to the bank, and of a balance query. */
	private static final int REQ_BANK_TO_STOCK = 6011;
	private static final int REQ_STOCK_TO_BANK = 6012;
	private static final int REQ_BANK_BALANCE = 6016;
	/** Id of the server's question whether to do the transfer. */
	private static final int DIALOG_CONFIRM = 3016;

	private Button bankToStockTab;
	private Button stockToBankTab;
	private TextView bankNameView;
	private TextView availableLabel;
	private TextView availableValue;
	private EditText amountInput;
	private EditText bankPasswordInput;
	private EditText fundPasswordInput;
	private Button transferButton;
	private Button queryBalanceButton;
	private HexinKeyboard keyboard;
	/** true while the transfer goes from the bank into the trade account. */
	private boolean bankToStock = true;
	/** true while a bank balance query waits for its answer. */
	private boolean balanceAsked;
	private final StockToBankHandler handler = new StockToBankHandler(this, android.os.Looper.getMainLooper());

	public WeiTuoStockToBankLayout(Context context) {
		super(context);
	}

	public WeiTuoStockToBankLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bankToStockTab = (Button) findViewById(R.id.left_tab_button);
		stockToBankTab = (Button) findViewById(R.id.right_tab_button);
		bankNameView = (TextView) findViewById(R.id.bank_name);
		availableLabel = (TextView) findViewById(R.id.available_label);
		availableValue = (TextView) findViewById(R.id.available_value);
		amountInput = (EditText) findViewById(R.id.et_amount);
		bankPasswordInput = (EditText) findViewById(R.id.pwd_edit);
		fundPasswordInput = (EditText) findViewById(R.id.password_edit);
		transferButton = (Button) findViewById(R.id.btn_ok);
		queryBalanceButton = (Button) findViewById(R.id.query_bank_balance);
		bankToStockTab.setOnClickListener(this);
		stockToBankTab.setOnClickListener(this);
		transferButton.setOnClickListener(this);
		queryBalanceButton.setOnClickListener(this);
		setOnTouchListener(new StockToBankTouchListener(this));
		showDirection(true);
	}

	private void initKeyboard() {
		if (keyboard == null || !keyboard.isValid()) {
			keyboard = new HexinKeyboard(getContext());
			keyboard.addBinding(new KeyboardBinding(amountInput, 2));
			keyboard.addBinding(new KeyboardBinding(bankPasswordInput, 7));
			keyboard.addBinding(new KeyboardBinding(fundPasswordInput, 7));
			keyboard.setFocusChangeListener(new StockToBankKeyboardListener(this));
			keyboard.addKeyActionListener(new StockToBankItemListener(this));
			MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
		}
	}

	private void applyTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_personal_root_bg_color));
		int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
		bankNameView.setTextColor(textColor);
		availableLabel.setTextColor(textColor);
		availableValue.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_circle_red));
	}

	/**
	 * Shows the direction: the fund password is asked for when money leaves the trade account, the
	 * bank password when it leaves the bank.
	 */
	private void showDirection(boolean toStock) {
		bankToStock = toStock;
		bankToStockTab.setSelected(toStock);
		stockToBankTab.setSelected(!toStock);
		bankPasswordInput.setVisibility(toStock ? VISIBLE : GONE);
		fundPasswordInput.setVisibility(toStock ? GONE : VISIBLE);
		clearInputs();
	}

	private void clearInputs() {
		amountInput.setText("");
		bankPasswordInput.setText("");
		fundPasswordInput.setText("");
	}

	@Override
	public void onClick(View v) {
		if (v == bankToStockTab) {
			showDirection(true);
		} else if (v == stockToBankTab) {
			showDirection(false);
		} else if (v == transferButton) {
			submitTransfer();
		} else if (v == queryBalanceButton) {
			showBalanceQuery();
		}
	}

	/**
	 * Checks the amount and the password of the side money leaves, then sends the transfer.
	 */
	private void submitTransfer() {
		if (keyboard != null) {
			keyboard.hideKeyboard();
		}
		String amount = amountInput.getText().toString().trim();
		EditText passwordInput = bankToStock ? bankPasswordInput : fundPasswordInput;
		String password = passwordInput.getText().toString();
		double value;
		try {
			value = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			value = 0;
		}
		if (value <= 0) {
			ToastMaker.makeText(getContext(), "请输入转账金额", 2000, 0).show();
			return;
		}
		if (password.length() == 0) {
			ToastMaker.makeText(getContext(), bankToStock ? "请输入银行密码" : "请输入资金密码", 2000, 0).show();
			return;
		}
		StringBuilder text = new StringBuilder();
		text.append("ctrlcount=2\n");
		text.append("ctrlid_0=").append(CTRL_AMOUNT).append("\nctrlvalue_0=").append(amount).append('\n');
		text.append("ctrlid_1=").append(bankToStock ? CTRL_BANK_PASSWORD : CTRL_FUND_PASSWORD)
				.append("\nctrlvalue_1=").append(password).append('\n');
		text.append("reqctrl=").append(bankToStock ? REQ_BANK_TO_STOCK : REQ_STOCK_TO_BANK);
		MiddlewareProxy.request(2621, 1831, acquireInstanceId(), text.toString());
	}

	/**
	 * Asks for the bank password in a dialog and then for the bank balance.
	 */
	private void showBalanceQuery() {
		WeiTuoBank2StockQueryDialogView view = (WeiTuoBank2StockQueryDialogView) LayoutInflater.from(getContext())
				.inflate(R.layout.weituo_bank2stock_query_dialog, null);
		Dialog dialog = DialogFactory.createThreeButtonViewDialog(getContext(), "查询银行余额", view,
				getResources().getString(R.string.alert_dialog_cancel), null, "查询");
		view.bind(this, dialog);
		dialog.show();
	}

	/**
	 * Sends the bank balance query with the bank password.
	 */
	void requestBankBalance(String bankPassword) {
		balanceAsked = true;
		MiddlewareProxy.request(2621, 1831, acquireInstanceId(), "ctrlcount=1\nctrlid_0=" + CTRL_BANK_PASSWORD
				+ "\nctrlvalue_0=" + bankPassword + "\nreqctrl=" + REQ_BANK_BALANCE);
	}

	private int acquireInstanceId() {
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void request() {
		MiddlewareProxy.addRequestToBuffer(2621, 1831, acquireInstanceId(), "");
	}

	@Override
	public void receive(ResponseData data) {
		if (data instanceof DialogMessage) {
			handler.sendMessage(handler.obtainMessage(1, data));
		} else if (data instanceof QueryResponse) {
			handler.sendMessage(handler.obtainMessage(2, data));
		}
	}

	private void showMessage(DialogMessage message) {
		if (message.getId() == DIALOG_CONFIRM) {
			Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), message.getTitle(), message.getContent(),
					getResources().getString(R.string.alert_dialog_cancel), "确认转账");
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new StockToBankConfirmClick(this, dialog));
			dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new StockToBankDialogDismiss(this, dialog));
			dialog.show();
		} else {
			Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(), message.getTitle(), message.getContent(),
					getResources().getString(R.string.alert_dialog_yes));
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new StockToBankDialogClick(this, dialog, message.getId()));
			dialog.show();
		}
	}

	private void showQueryResult(QueryResponse response) {
		String bank = valueOf(response.getValue(ID_BANK_NAME));
		String available = valueOf(response.getValue(ID_AVAILABLE));
		if (bank != null) {
			bankNameView.setText(bank);
		}
		if (available != null) {
			availableValue.setText(available);
		}
		String balance = valueOf(response.getValue(ID_BANK_BALANCE));
		if (balanceAsked && balance != null) {
			balanceAsked = false;
			Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(), "银行余额", balance,
					getResources().getString(R.string.alert_dialog_yes));
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new StockToBankDialogDismiss(this, dialog));
			dialog.show();
		}
	}

	/**
	 * @return the value of a "label\nvalue" control text
	 */
	private static String valueOf(String text) {
		if (text == null) {
			return null;
		}
		int i = text.indexOf('\n');
		return i >= 0 ? text.substring(i + 1) : text;
	}

	/**
	 * Moves on from the amount to the password; the password's action sends the transfer.
	 */
	private void onImeAction(int actionId, View view) {
		if (view == amountInput) {
			(bankToStock ? bankPasswordInput : fundPasswordInput).requestFocus();
		} else {
			submitTransfer();
		}
	}

	/**
	 * @return how far the page must scroll so that the view stays above the keyboard
	 */
	private int scrollOffsetFor(View view) {
		if (keyboard == null || view == null) {
			return 0;
		}
		Rect rect = new Rect();
		view.getGlobalVisibleRect(rect);
		int below = getResources().getDisplayMetrics().heightPixels - rect.bottom;
		int offset = keyboard.getKeyboardHeight() - below;
		return offset > 0 ? offset : 0;
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onForeground() {
		applyTheme();
		initKeyboard();
	}

	@Override
	public void onBackground() {
		if (keyboard != null) {
			keyboard.hideKeyboard();
		}
	}

	@Override
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
		handler.removeCallbacksAndMessages(null);
		keyboard = null;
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
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		View refresh = ViewFactory.createTitleBarButton(getContext(), R.drawable.shuaxin);
		refresh.setOnClickListener(new StockToBankRefreshClick(this));
		titleStruct.setRightView(refresh);
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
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

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	// Accessors used by the page's listeners and handler in unnamed/
	public static int getInstanceId(WeiTuoStockToBankLayout layout) {
		return layout.acquireInstanceId();
	}

	/**
	 * After a finished transfer the inputs are cleared and the capital asked for again.
	 */
	public static void onDialogClosed(WeiTuoStockToBankLayout layout) {
		layout.clearInputs();
		refresh(layout);
	}

	public static void showErrorMessage(WeiTuoStockToBankLayout layout, DialogMessage message) {
		layout.showMessage(message);
	}

	public static void handleQueryResult(WeiTuoStockToBankLayout layout, QueryResponse response) {
		layout.showQueryResult(response);
	}

	public static void handleImeAction(WeiTuoStockToBankLayout layout, int actionId, View view) {
		layout.onImeAction(actionId, view);
	}

	public static int getScrollOffset(WeiTuoStockToBankLayout layout, View view) {
		return layout.scrollOffsetFor(view);
	}

	/**
	 * Asks for the capital at once: request() only buffers what a page sends when it is shown.
	 */
	public static void refresh(WeiTuoStockToBankLayout layout) {
		layout.request();
		MiddlewareProxy.requestFlush(false);
	}

	public static HexinKeyboard getKeyboardManager(WeiTuoStockToBankLayout layout) {
		return layout.keyboard;
	}
}
