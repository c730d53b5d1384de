package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.HexinKeyboard;
import unnamed.KeyboardBinding;
import unnamed.QueryDialogListener;
import com.evtanix.plat.android.R;

/**
 * Body of the bank transfer page's bank balance dialog: the bank password, sent with the query
 * when the dialog's query button or the keyboard's confirm key is pressed.
 */
public class WeiTuoBank2StockQueryDialogView extends LinearLayout implements View.OnClickListener {

	private EditText passwordInput;
	private WeiTuoStockToBankLayout page;
	private Dialog dialog;
	private HexinKeyboard keyboard;

	public WeiTuoBank2StockQueryDialogView(Context context) {
		super(context);
	}

	public WeiTuoBank2StockQueryDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		passwordInput = (EditText) findViewById(R.id.pwd_edit);
	}

	/**
	 * Ties the view to the page that asks and to the dialog that shows it.
	 */
	public void bind(WeiTuoStockToBankLayout page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(this);
		dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(this);
		keyboard = new HexinKeyboard(getContext());
		keyboard.addBinding(new KeyboardBinding(passwordInput, 7));
		keyboard.addKeyActionListener(new QueryDialogListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_ok_button) {
			query();
		} else {
			close();
		}
	}

	private void query() {
		String password = passwordInput.getText().toString();
		if (password.length() > 0) {
			page.requestBankBalance(password);
			close();
		}
	}

	private void close() {
		keyboard.hideKeyboard();
		dialog.dismiss();
	}

	/**
	 * The keyboard's confirm key sends the query.
	 */
	public static void handleImeAction(WeiTuoBank2StockQueryDialogView view, int actionId, View source) {
		view.query();
	}
}
