/*
 * Moves money from the bank into the option account on top of StockOptionTransferLayout, with
 * frame 3610, query page 22080 and transfer page 22081. It overrides onBalances, getUiHandler and
 * bindKeyboard to supply its views, handler and keyboard bindings, and submits the amount and bank
 * password under CTRL_BANK_PASSWORD through sendTransfer. Each server message shown records its id
 * in pageState. The page scrolls itself so the focused input stays above the keyboard, and
 * applyScrollOffset undoes that scroll. request sends message 3 to the handler before each base
 * request.
 */
package com.evtanix.android.weituo.component.ggqq;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.HexinKeyboard;
import unnamed.KeyboardBinding;
import unnamed.QueryResponse;
import unnamed.YinHangToYanShengCloseClickListener;
import unnamed.YinHangToYanShengConfirmClickListener;
import unnamed.YinHangToYanShengDismissListener;
import unnamed.YinHangToYanShengHandler;
import unnamed.YinHangToYanShengHideTask;
import unnamed.YinHangToYanShengItemListener;
import unnamed.YinHangToYanShengLoginClickListener;
import unnamed.YinHangToYanShengScroller;
import unnamed.YinHangToYanShengSplitTask;
import unnamed.YinHangToYanShengTextTask;
import unnamed.YinHangToYanShengTouchListener;
import unnamed.YinHangToYanShengVisibilityTask;
import com.evtanix.plat.android.R;

/**
 * Money from the bank into the derivatives (option) account (yin hang zhuan yan sheng, frame
 * 3610): shows the bank and its balance (page 22080), sends amount and bank password (page
 * 22081) and, after the server's question, the confirmation (page 22082).
 */
public class StockOptionYinHangToYanShengLayout extends StockOptionTransferLayout {

	private TextView bankView;
	private View balanceLayout;
	private TextView balanceLabel;
	private TextView balanceValue;
	private EditText amountInput;
	private EditText bankPasswordInput;
	private EditText fundPasswordInput;
	/** Id of the last message of the server shown, reported when it is closed. */
	private int pageState;
	/**
	 * Handed out through getUiHandler; request also sends it message 3.
	 */
	private final Handler handler = new YinHangToYanShengHandler(this, null);

	public StockOptionYinHangToYanShengLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 3610, 22080, 22081);
	}

	// Accessors used by the page's listener, runnable and handler classes

	public static int getPageState(StockOptionYinHangToYanShengLayout layout) {
		return layout.pageState;
	}

	public static EditText getFirstInputView(StockOptionYinHangToYanShengLayout layout) {
		return layout.amountInput;
	}

	public static EditText getSecondInputView(StockOptionYinHangToYanShengLayout layout) {
		return layout.bankPasswordInput;
	}

	public static EditText getThirdInputView(StockOptionYinHangToYanShengLayout layout) {
		return layout.fundPasswordInput;
	}

	public static TextView getFirstView(StockOptionYinHangToYanShengLayout layout) {
		return layout.balanceLabel;
	}

	public static TextView getSecondView(StockOptionYinHangToYanShengLayout layout) {
		return layout.balanceValue;
	}

	public static View getContainer(StockOptionYinHangToYanShengLayout layout) {
		return layout.balanceLayout;
	}

	public static TextView getTextView(StockOptionYinHangToYanShengLayout layout) {
		return layout.bankView;
	}

	/**
	 * The balance text "label\nvalue": label and value lines of the balance.
	 */
	public static void setLines(StockOptionYinHangToYanShengLayout layout, String[] lines) {
		// All three are made visible first, undoing the GONE that onBalances posts when no balance
		// came; {"Balance", "100.00"} fills label and value, while a single line leaves the value
		// empty.
		layout.balanceLayout.setVisibility(VISIBLE);
		layout.balanceLabel.setVisibility(VISIBLE);
		layout.balanceValue.setVisibility(VISIBLE);
		layout.balanceLabel.setText(lines[0]);
		layout.balanceValue.setText(lines.length > 1 ? lines[1] : "");
	}

	public static void showError(StockOptionYinHangToYanShengLayout layout, DialogMessage message) {
		// Set before the dialog is built so its listeners and getPageState see this message's id.
		layout.pageState = message.getId();
		Context context = layout.getContext();
		Dialog dialog;
		// The server's question gets cancel and confirm buttons; any other message gets one OK
		// button whose listener receives the id.
		if (message.getId() == DIALOG_CONFIRM) {
			dialog = DialogFactory.createTwoButtonDialog(context, message.getTitle(), message.getContent(),
					context.getResources().getString(R.string.button_cancel), "确认转账");
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(
					new YinHangToYanShengConfirmClickListener(layout, dialog));
			dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(
					new YinHangToYanShengCloseClickListener(layout, dialog));
		} else {
			dialog = DialogFactory.createSingleButtonDialog(context, message.getTitle(), message.getContent(),
					context.getResources().getString(R.string.button_ok));
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(
					new YinHangToYanShengLoginClickListener(layout, message.getId(), dialog));
		}
		dialog.setOnDismissListener(new YinHangToYanShengDismissListener(layout));
		dialog.show();
		layout.onMessageShown(message);
	}

	public static void onItemClick(StockOptionYinHangToYanShengLayout layout, int action, View view) {
		if (action != HexinKeyboard.KEY_ACTION) {
			return;
		}
		// The action key walks the inputs in order amount, bank password, fund password, and on
		// the fund password or any other view it submits.
		if (view == layout.amountInput) {
			layout.bankPasswordInput.requestFocus();
		} else if (view == layout.bankPasswordInput) {
			layout.fundPasswordInput.requestFocus();
		} else {
			layout.onClick(view);
		}
	}

	/**
	 * Scrolls the page so that the view stays above the keyboard.
	 *
	 * @return how far it scrolled
	 */
	public static int getScrollOffset(StockOptionYinHangToYanShengLayout layout, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Top 900, height 80, layout 1200 and keyboard 500 give 980 - 700 = 280, which is scrolled
		// and returned; a bottom at or above 700 gives 0 and no scroll.
		int offset = Math.max(0, at[1] + view.getHeight() - (layout.getHeight() - layout.keyboard.getKeyboardHeight()));
		layout.scrollBy(0, offset);
		return offset;
	}

	public static void applyScrollOffset(StockOptionYinHangToYanShengLayout layout, int offset) {
		// Expects the value getScrollOffset returned: passing 280 scrolls back by 280 to the
		// earlier position.
		layout.scrollBy(0, -offset);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bankView = (TextView) findViewById(R.id.option_transfer_bank);
		balanceLayout = findViewById(R.id.option_transfer_balance_layout);
		balanceLabel = (TextView) findViewById(R.id.option_transfer_balance_label);
		balanceValue = (TextView) findViewById(R.id.option_transfer_balance_value);
		amountInput = (EditText) findViewById(R.id.option_transfer_amount);
		bankPasswordInput = (EditText) findViewById(R.id.option_transfer_bank_password);
		fundPasswordInput = (EditText) findViewById(R.id.option_transfer_fund_password);
		findViewById(R.id.option_transfer_submit).setOnClickListener(this);
		setOnTouchListener(new YinHangToYanShengTouchListener(this));
	}

	@Override
	Handler getUiHandler() {
		return handler;
	}

	@Override
	void bindKeyboard(HexinKeyboard keyboard) {
		// The amount gets keyboard type 2, both passwords type 7; the bindings follow the focus
		// order of onItemClick.
		keyboard.addBinding(new KeyboardBinding(amountInput, 2));
		keyboard.addBinding(new KeyboardBinding(bankPasswordInput, 7));
		keyboard.addBinding(new KeyboardBinding(fundPasswordInput, 7));
		keyboard.setFocusChangeListener(new YinHangToYanShengScroller(this));
		keyboard.addKeyActionListener(new YinHangToYanShengItemListener(this));
	}

	@Override
	void onBalances(QueryResponse response) {
		// The bank text is posted whether or not column 36700 was present; valueOf decides what a
		// missing value becomes.
		post(new YinHangToYanShengTextTask(this, valueOf(response.getValue(36700))));
		String balance = response.getValue(36702);
		// With column 36702 the balance text is split into label and value; without it both views
		// are hidden and the hide task is posted as well.
		if (balance != null) {
			post(new YinHangToYanShengSplitTask(this, balance));
		} else {
			post(new YinHangToYanShengVisibilityTask(this, balanceLabel, GONE));
			post(new YinHangToYanShengVisibilityTask(this, balanceValue, GONE));
			post(new YinHangToYanShengHideTask(this));
		}
	}

	@Override
	public void request() {
		// Message 3 is queued on the handler before the base class's request is made.
		handler.sendEmptyMessage(3);
		super.request();
	}

	@Override
	public void onClick(View v) {
		// The clicked view is ignored; the bank password, not the fund password, goes with the
		// amount.
		sendTransfer(amountInput, bankPasswordInput, CTRL_BANK_PASSWORD);
	}
}
