package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ComponentContainer;
import unnamed.DialogMessage;
import unnamed.HexinKeyboard;
import unnamed.InstanceIdManager;
import unnamed.KeyboardBinding;
import unnamed.PageLifecycle;
import unnamed.QueryResponse;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.TitleStruct;
import unnamed.ToastMaker;

/**
 * Common part of the two bank transfer pages of the credit account: the bank and the balances
 * are asked for when the page comes to the front (page infoPage of frame frameId, control values
 * "label\nvalue"), a transfer goes out on the same page with amount (36701), bank password
 * (36651) and fund password (36652), the server asks to confirm it (3015), and the confirmation is
 * page infoPage + 1.
 */
abstract class RZRQTransferLayout extends LinearLayout implements PageLifecycle, ComponentContainer,
		RequestListener2, View.OnClickListener {

	/** Id of the server's question whether to do the transfer. */
	static final int DIALOG_CONFIRM = 3015;

	final int frameId;
	final int infoPage;
	final TextView bankView;
	final TextView balanceView;
	final EditText amountInput;
	final EditText bankPasswordInput;
	final EditText fundPasswordInput;
	private final Button submitButton;
	private int instanceId = -1;
	HexinKeyboard keyboard;

	RZRQTransferLayout(Context context, AttributeSet attrs, int frameId, int infoPage, String submitText) {
		super(context, attrs);
		this.frameId = frameId;
		this.infoPage = infoPage;
		setOrientation(VERTICAL);
		bankView = addText();
		balanceView = addText();
		amountInput = addInput("转账金额", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		bankPasswordInput = addInput("银行密码", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		fundPasswordInput = addInput("资金密码", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		submitButton = new Button(context);
		submitButton.setText(submitText);
		submitButton.setOnClickListener(this);
		addView(submitButton);
	}

	private TextView addText() {
		TextView view = new TextView(getContext());
		addView(view);
		return view;
	}

	private EditText addInput(String hint, int type) {
		EditText input = new EditText(getContext());
		input.setHint(hint);
		input.setInputType(type);
		addView(input);
		return input;
	}

	/** Handler of the page's UI messages; 1 shows a DialogMessage, 2 empties the inputs. */
	abstract Handler getUiHandler();

	/** The bank and balances came (called on the receiving thread). */
	abstract void onBalances(QueryResponse response);

	/** The listeners of the page's keyboard. */
	abstract void bindKeyboard(HexinKeyboard keyboard);

	int acquireInstanceId() {
		if (instanceId == -1) {
			try {
				instanceId = InstanceIdManager.allocateInstanceId(this);
			} catch (QueueFullException e) {
				e.printStackTrace();
			}
		}
		return instanceId;
	}

	/**
	 * @return the value of a "label\nvalue" control text, null when there is none
	 */
	static String valueOf(String text) {
		if (text == null) {
			return null;
		}
		int i = text.indexOf('\n');
		return i >= 0 ? text.substring(i + 1) : text;
	}

	/**
	 * The keyboard's action key moves to the next input, and from the last one sends the transfer.
	 */
	void onKeyAction(int action, View view) {
		if (action != HexinKeyboard.KEY_ACTION) {
			return;
		}
		if (view == amountInput) {
			bankPasswordInput.requestFocus();
		} else if (view == bankPasswordInput) {
			fundPasswordInput.requestFocus();
		} else {
			onClick(submitButton);
		}
	}

	/**
	 * Checks the amount and the passwords and sends the transfer.
	 */
	@Override
	public void onClick(View v) {
		if (keyboard != null) {
			keyboard.hide();
		}
		String amount = amountInput.getText().toString().trim();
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
		if (bankPasswordInput.getText().length() == 0 && fundPasswordInput.getText().length() == 0) {
			ToastMaker.makeText(getContext(), "请输入密码", 2000, 0).show();
			return;
		}
		MiddlewareProxy.request(frameId, infoPage, acquireInstanceId(), "ctrlcount=3\nctrlid_0=36701\nctrlvalue_0=" + amount
				+ "\nctrlid_1=36651\nctrlvalue_1=" + bankPasswordInput.getText() + "\nctrlid_2=36652\nctrlvalue_2="
				+ fundPasswordInput.getText());
	}

	@Override
	public void request() {
		MiddlewareProxy.request(frameId, infoPage, acquireInstanceId(), "");
	}

	@Override
	public void receive(ResponseData data) {
		if (data instanceof QueryResponse) {
			onBalances((QueryResponse) data);
		} else if (data instanceof DialogMessage) {
			Message message = new Message();
			message.what = 1;
			message.obj = data;
			getUiHandler().sendMessage(message);
		}
	}

	@Override
	public void onForeground() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_empty_bg_color));
		if (keyboard == null || !keyboard.isValid()) {
			keyboard = new HexinKeyboard(getContext());
			keyboard.addBinding(new KeyboardBinding(amountInput, 2));
			keyboard.addBinding(new KeyboardBinding(bankPasswordInput, 7));
			keyboard.addBinding(new KeyboardBinding(fundPasswordInput, 7));
			bindKeyboard(keyboard);
			MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
		}
	}

	@Override
	public void onBackground() {
		if (keyboard != null) {
			keyboard.hide();
		}
	}

	@Override
	public void onRemove() {
		keyboard = null;
		getUiHandler().removeCallbacksAndMessages(null);
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void onPageFinishInflate() {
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
		return null;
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
}
