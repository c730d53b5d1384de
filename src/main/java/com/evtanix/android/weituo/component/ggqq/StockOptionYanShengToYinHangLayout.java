/*
 * Moves money from the option account to the bank on top of StockOptionTransferLayout, which is
 * given frame 3611, query page 22084 and transfer page 22085. This layout overrides onBalances,
 * getUiHandler and bindKeyboard to supply its own views, handler and keyboard bindings. Submitting
 * sends the amount and fund password under CTRL_FUND_PASSWORD through sendTransfer. Server
 * messages are shown by showError, whose dialog buttons lead on to the confirmation or the login.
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
import unnamed.YanShengToYinHangCancelClickListener;
import unnamed.YanShengToYinHangDismissListener;
import unnamed.YanShengToYinHangHandler;
import unnamed.YanShengToYinHangItemListener;
import unnamed.YanShengToYinHangLoginClickListener;
import unnamed.YanShengToYinHangRequestClickListener;
import unnamed.YanShengToYinHangScroller;
import unnamed.YanShengToYinHangSplitTask;
import unnamed.YanShengToYinHangTouchListener;
import unnamed.YanShengToYinHangValueTask;
import unnamed.YanShengToYinHangVisibilityTask;
import com.evtanix.plat.android.R;

/**
 * Money from the derivatives (option) account back to the bank (yan sheng zhuan yin hang, frame
 * 3611): shows the bank and what can leave the account (page 22084), sends amount and the
 * account's fund password (page 22085) and, after the server's question, the confirmation (page
 * 22086).
 */
public class StockOptionYanShengToYinHangLayout extends StockOptionTransferLayout {

	private TextView bankLabel;
	private TextView bankView;
	private TextView valueView;
	private EditText amountInput;
	private EditText fundPasswordInput;
	private EditText bankPasswordInput;
	/**
	 * Handed out through getUiHandler.
	 */
	private final Handler handler = new YanShengToYinHangHandler(this, null);

	public StockOptionYanShengToYinHangLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 3611, 22084, 22085);
	}

	// Accessors used by the page's listener, runnable and handler classes

	public static EditText getFirstView(StockOptionYanShengToYinHangLayout layout) {
		return layout.amountInput;
	}

	public static EditText getSecondView(StockOptionYanShengToYinHangLayout layout) {
		return layout.fundPasswordInput;
	}

	public static EditText getThirdView(StockOptionYanShengToYinHangLayout layout) {
		return layout.bankPasswordInput;
	}

	public static TextView getValueView(StockOptionYanShengToYinHangLayout layout) {
		return layout.valueView;
	}

	/**
	 * The bank text "label\nname".
	 */
	public static void setLines(StockOptionYanShengToYinHangLayout layout, String[] lines) {
		// lines must hold at least one entry; {"Bank", "X"} sets label "Bank" and name "X", while
		// a single line leaves the name empty.
		layout.bankLabel.setText(lines[0]);
		layout.bankView.setText(lines.length > 1 ? lines[1] : "");
	}

	public static void showError(StockOptionYanShengToYinHangLayout layout, DialogMessage message) {
		Context context = layout.getContext();
		Dialog dialog;
		// DIALOG_CONFIRM is the server's question before a transfer and gets cancel and confirm
		// buttons; any other message gets one OK button whose listener is given the message id.
		// Both share the dismiss listener, and onMessageShown runs after the dialog is shown.
		if (message.getId() == DIALOG_CONFIRM) {
			dialog = DialogFactory.createTwoButtonDialog(context, message.getTitle(), message.getContent(),
					context.getResources().getString(R.string.button_cancel), "确认转账");
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(
					new YanShengToYinHangRequestClickListener(layout, message.getId(), dialog));
			dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(
					new YanShengToYinHangCancelClickListener(layout, dialog));
		} else {
			dialog = DialogFactory.createSingleButtonDialog(context, message.getTitle(), message.getContent(),
					context.getResources().getString(R.string.button_ok));
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(
					new YanShengToYinHangLoginClickListener(layout, message.getId(), dialog));
		}
		dialog.setOnDismissListener(new YanShengToYinHangDismissListener(layout));
		dialog.show();
		layout.onMessageShown(message);
	}

	public static void onItemClick(StockOptionYanShengToYinHangLayout layout, int action, View view) {
		// Only the keyboard's action key counts: on the amount it moves focus to the fund
		// password, on any other view it submits.
		if (action != HexinKeyboard.KEY_ACTION) {
			return;
		}
		if (view == layout.amountInput) {
			layout.fundPasswordInput.requestFocus();
		} else {
			layout.onClick(view);
		}
	}

	/**
	 * @return how far the page must scroll for the inputs to stay above the keyboard
	 */
	public static int getScrollOffset(StockOptionYanShengToYinHangLayout layout) {
		int[] at = new int[2];
		layout.bankPasswordInput.getLocationInWindow(at);
		// Overlap of the bank password's bottom with the keyboard: top 900, height 80, layout 1200
		// and keyboard 500 give 980 - 700 = 280; a bottom at or above 700 gives 0.
		return Math.max(0, at[1] + layout.bankPasswordInput.getHeight()
				- (layout.getHeight() - layout.keyboard.getKeyboardHeight()));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bankLabel = (TextView) findViewById(R.id.option_transfer_bank_label);
		bankView = (TextView) findViewById(R.id.option_transfer_bank);
		valueView = (TextView) findViewById(R.id.option_transfer_balance_value);
		amountInput = (EditText) findViewById(R.id.option_transfer_amount);
		fundPasswordInput = (EditText) findViewById(R.id.option_transfer_fund_password);
		bankPasswordInput = (EditText) findViewById(R.id.option_transfer_bank_password);
		findViewById(R.id.option_transfer_submit).setOnClickListener(this);
		setOnTouchListener(new YanShengToYinHangTouchListener(this));
	}

	@Override
	Handler getUiHandler() {
		return handler;
	}

	@Override
	void bindKeyboard(HexinKeyboard keyboard) {
		// The amount gets keyboard type 2, both passwords type 7.
		keyboard.addBinding(new KeyboardBinding(amountInput, 2));
		keyboard.addBinding(new KeyboardBinding(fundPasswordInput, 7));
		keyboard.addBinding(new KeyboardBinding(bankPasswordInput, 7));
		keyboard.setFocusChangeListener(new YanShengToYinHangScroller(this));
		keyboard.addKeyActionListener(new YanShengToYinHangItemListener(this));
	}

	@Override
	void onBalances(QueryResponse response) {
		// The bank text from column 36700 is split on the UI thread only when present; otherwise
		// the bank views keep their text.
		String bank = response.getValue(36700);
		if (bank != null) {
			post(new YanShengToYinHangSplitTask(this, bank));
		}
		// A null value hides valueView; otherwise the view is shown before its text is set, since
		// posted tasks run in order.
		String value = valueOf(response.getValue(36629));
		if (value != null) {
			post(new YanShengToYinHangVisibilityTask(this, valueView, VISIBLE));
			post(new YanShengToYinHangValueTask(this, value));
		} else {
			post(new YanShengToYinHangVisibilityTask(this, valueView, GONE));
		}
	}

	@Override
	public void onClick(View v) {
		// The clicked view is ignored, so the keyboard's action key and the submit button send the
		// same request.
		sendTransfer(amountInput, fundPasswordInput, CTRL_FUND_PASSWORD);
	}
}
