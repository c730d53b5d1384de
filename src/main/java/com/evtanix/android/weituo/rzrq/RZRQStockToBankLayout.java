/*
 * Fills the shared transfer form for transfers out of the credit account. A balance reply posts
 * the bank line and the available capital to the UI thread, and hides the balance line when there
 * is no value. Server messages come through the handler to showDialogMessage, and every dialog it
 * shows gets the same dismiss listener.
 */
package com.evtanix.android.weituo.rzrq;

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
import unnamed.QueryResponse;
import unnamed.RzrqStockToBankCloseListener;
import unnamed.RzrqStockToBankConfirmListener;
import unnamed.RzrqStockToBankDismissEventListener;
import unnamed.RzrqStockToBankDismissListener;
import unnamed.RzrqStockToBankHandler;
import unnamed.RzrqStockToBankItemListener;
import unnamed.RzrqStockToBankRequestListener;
import unnamed.RzrqStockToBankScrollListener;
import unnamed.RzrqStockToBankSplitTask;
import unnamed.RzrqStockToBankTextTask;
import unnamed.RzrqStockToBankTouchListener;
import unnamed.RzrqStockToBankVisibilityTask;
import com.evtanix.plat.android.R;

/**
 * Money from the credit account to the bank (frame 2874): the bank and the available capital
 * (page 1998), the transfer (page 1998 with the amount and the passwords) and, after the server's
 * question (3015), its confirmation (page 1999).
 */
public class RZRQStockToBankLayout extends RZRQTransferLayout {

	private final Handler handler = new RzrqStockToBankHandler(this, null);

	public RZRQStockToBankLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 2874, 1998, "转出到银行");
		setOnTouchListener(new RzrqStockToBankTouchListener(this));
	}

	// Accessors used by the page's listener, runnable and handler classes
	public static int getInstanceId(RZRQStockToBankLayout layout) {
		return layout.acquireInstanceId();
	}

	public static EditText getAmountView(RZRQStockToBankLayout layout) {
		return layout.amountInput;
	}

	public static EditText getPasswordView(RZRQStockToBankLayout layout) {
		return layout.fundPasswordInput;
	}

	public static EditText getBankPasswordView(RZRQStockToBankLayout layout) {
		return layout.bankPasswordInput;
	}

	public static TextView getBalanceView(RZRQStockToBankLayout layout) {
		return layout.balanceView;
	}

	public static HexinKeyboard getKeyboard(RZRQStockToBankLayout layout) {
		return layout.keyboard;
	}

	public static int getKeyboardHeight(RZRQStockToBankLayout layout) {
		// 0 while no keyboard exists, which is before the first onForeground or after onRemove.
		return layout.keyboard != null ? layout.keyboard.getKeyboardHeight() : 0;
	}

	public static void handleKeyAction(RZRQStockToBankLayout layout, int action, View view) {
		layout.onKeyAction(action, view);
	}

	/**
	 * The bank line "label\nvalue".
	 */
	public static void showTextLines(RZRQStockToBankLayout layout, String[] lines) {
		// lines must hold at least one entry. The entries A and B show as A：B with a full-width
		// colon, and a single entry shows as it is.
		layout.bankView.setText(lines.length > 1 ? lines[0] + "：" + lines[1] : lines[0]);
	}

	/**
	 * The server's question whether to transfer asks to confirm; a finished transfer empties the
	 * inputs and its OK asks for the balances again; other messages are only shown.
	 */
	public static void showDialogMessage(RZRQStockToBankLayout layout, DialogMessage message) {
		Context context = layout.getContext();
		Dialog dialog;
		// The confirm question gets listeners for both OK and cancel; the OK listener carries the
		// question id.
		if (message.getId() == DIALOG_CONFIRM) {
			dialog = DialogFactory.createTwoButtonDialog(context, message.getTitle(), message.getContent(),
					context.getString(R.string.button_cancel), "确认转账");
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(
					new RzrqStockToBankConfirmListener(layout, DIALOG_CONFIRM, dialog));
			dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(
					new RzrqStockToBankCloseListener(layout, dialog));
		} else {
			dialog = DialogFactory.createSingleButtonDialog(context, message.getTitle(), message.getContent(),
					context.getString(R.string.button_ok));
			// For a finished transfer (3004), OK gets the request listener; any other message gets
			// a plain dismiss listener.
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(message.getId() == 3004
					? new RzrqStockToBankRequestListener(layout, dialog) : new RzrqStockToBankDismissListener(layout, dialog));
			if (message.getId() == 3004) {
				// Sent while the dialog is built, so the inputs are empty before the user taps OK.
				layout.handler.sendEmptyMessage(2);
			}
		}
		dialog.setOnDismissListener(new RzrqStockToBankDismissEventListener(layout));
		dialog.show();
	}

	@Override
	Handler getUiHandler() {
		return handler;
	}

	@Override
	void bindKeyboard(HexinKeyboard keyboard) {
		keyboard.setFocusChangeListener(new RzrqStockToBankScrollListener(this));
		keyboard.addKeyActionListener(new RzrqStockToBankItemListener(this));
	}

	@Override
	void onBalances(QueryResponse response) {
		String bank = response.getValue(36700);
		if (bank != null) {
			// The raw text, with its label and newline, goes to the split task; valueOf is not
			// applied here. A null bank leaves the bank line as it was.
			post(new RzrqStockToBankSplitTask(this, bank));
		}
		String available = valueOf(response.getValue(36628));
		if (available != null) {
			post(new RzrqStockToBankTextTask(this, available));
		} else {
			// With no available value, the balance line is hidden instead of showing a label with
			// nothing after it.
			post(new RzrqStockToBankVisibilityTask(this, balanceView, GONE));
		}
	}
}
