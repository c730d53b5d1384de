/*
 * Adds a line for the credit account's available capital to the shared transfer form and fills the
 * form's lines when the balance reply arrives. Server messages reach showDialogMessage through the
 * handler. OK on a confirm question sends infoPage + 1 (1997) under the page's instance id, and
 * message 3004 clears the form and requests the balances again right away.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.BankLayoutHandler;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.HexinKeyboard;
import unnamed.ImeActionListener;
import unnamed.QueryResponse;
import com.evtanix.plat.android.R;

/**
 * Money from the bank to the credit account (frame 2873): the bank, its balance and the credit
 * account's available capital (page 1996), the transfer (page 1996 with the amount and the
 * passwords) and, after the server's question (3015), its confirmation (page 1997).
 */
public class RZRQBankToStockLayout extends RZRQTransferLayout {

	private final TextView fundBalanceView;
	private final Handler handler = new BankLayoutHandler(this, null);

	public RZRQBankToStockLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 2873, 1996, "转入信用账户");
		fundBalanceView = new TextView(context);
		// Index 2 puts this line after the bank and bank balance lines that the base constructor
		// added, and before the amount input.
		addView(fundBalanceView, 2);
	}

	// Accessors used by the page's handler
	public static EditText getAmountInput(RZRQBankToStockLayout layout) {
		return layout.amountInput;
	}

	public static EditText getBankPasswordInput(RZRQBankToStockLayout layout) {
		return layout.bankPasswordInput;
	}

	public static EditText getFundPasswordInput(RZRQBankToStockLayout layout) {
		return layout.fundPasswordInput;
	}

	public static TextView getBankBalanceView(RZRQBankToStockLayout layout) {
		return layout.balanceView;
	}

	public static TextView getFundBalanceView(RZRQBankToStockLayout layout) {
		return layout.fundBalanceView;
	}

	/**
	 * The server's question whether to transfer asks to confirm (page 1997); a finished transfer
	 * empties the inputs and asks for the balances again.
	 */
	public static void showDialogMessage(final RZRQBankToStockLayout layout, DialogMessage message) {
		Context context = layout.getContext();
		// Only the confirm question (3015) gets a cancel button and a request on OK; any other
		// message gets a single OK that just dismisses.
		final boolean confirm = message.getId() == DIALOG_CONFIRM;
		final Dialog dialog = confirm
				? DialogFactory.createTwoButtonDialog(context, message.getTitle(), message.getContent(),
						context.getString(R.string.button_cancel), "确认转账")
				: DialogFactory.createSingleButtonDialog(context, message.getTitle(), message.getContent(),
						context.getString(R.string.button_ok));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (confirm) {
					// Sent with empty parameters, under the same instance id that the transfer
					// request used.
					MiddlewareProxy.request(layout.frameId, layout.infoPage + 1, layout.acquireInstanceId(), "");
				}
			}
		});
		if (confirm) {
			dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} else if (message.getId() == 3004) {
			// Runs while the dialog is built, not on OK: message 2 empties the inputs, message 3
			// also goes to the handler, and the balances are requested again at once.
			layout.handler.sendEmptyMessage(2);
			layout.handler.sendEmptyMessage(3);
			layout.request();
		}
		dialog.show();
	}

	@Override
	Handler getUiHandler() {
		return handler;
	}

	@Override
	void bindKeyboard(HexinKeyboard keyboard) {
		keyboard.addKeyActionListener(new ImeActionListener() {
			@Override
			public void onImeAction(int keyCode, View view) {
				onKeyAction(keyCode, view);
			}
		});
	}

	@Override
	void onBalances(final QueryResponse response) {
		// Posted because the reply arrives on the receiving thread. valueOf drops the label before
		// the newline, so only the values follow the fixed labels.
		post(new Runnable() {
			@Override
			public void run() {
				bankView.setText(valueOf(response.getValue(36700)));
				balanceView.setText("银行余额：" + valueOf(response.getValue(36702)));
				fundBalanceView.setText("可用资金：" + valueOf(response.getValue(36628)));
			}
		});
	}
}
