package com.evtanix.android.weituo.component.ggqq;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionItem;
import unnamed.ComponentContainer;
import unnamed.DialogMessage;
import unnamed.HexinKeyboard;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.QueryResponse;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.TitleStruct;
import unnamed.ToastMaker;
import com.evtanix.plat.android.R;

/**
 * Common part of the two transfer pages between the bank and the derivatives (option) account:
 * the balances are asked for when the page comes to the front (page infoPage, control values
 * "label\nvalue"), a transfer goes out as page transferPage with amount (36701) and password, the
 * server asks to confirm it (3014), and the confirmation is sent as page transferPage + 1.
 */
public abstract class StockOptionTransferLayout extends LinearLayout implements PageLifecycle, ComponentContainer,
		RequestListener2, View.OnClickListener {

	/** Control ids of a transfer: amount, bank password, derivatives account password. */
	static final int CTRL_AMOUNT = 36701;
	static final int CTRL_BANK_PASSWORD = 36651;
	static final int CTRL_FUND_PASSWORD = 36652;
	/** Id of the server's question whether to do the transfer. */
	static final int DIALOG_CONFIRM = 3014;

	private final int frameId;
	private final int infoPage;
	private final int transferPage;
	private int instanceId = -1;
	HexinKeyboard keyboard;

	StockOptionTransferLayout(Context context, AttributeSet attrs, int frameId, int infoPage, int transferPage) {
		super(context, attrs);
		this.frameId = frameId;
		this.infoPage = infoPage;
		this.transferPage = transferPage;
	}

	/** Handler of the page's UI messages; 1 shows a DialogMessage. */
	abstract Handler getUiHandler();

	/** The balances came (called on the receiving thread). */
	abstract void onBalances(QueryResponse response);

	/** Binds the inputs to a new keyboard. */
	abstract void bindKeyboard(HexinKeyboard keyboard);

	// Accessors used by the pages' listener classes

	public static int getRequestType(StockOptionTransferLayout layout) {
		return layout.frameId;
	}

	public static int getRequestParam(StockOptionTransferLayout layout) {
		return layout.acquireInstanceId();
	}

	public static HexinKeyboard getKeyboard(StockOptionTransferLayout layout) {
		return layout.keyboard;
	}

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
	 * Checks the amount and the password and sends the transfer.
	 */
	void sendTransfer(EditText amountInput, EditText passwordInput, int passwordCtrl) {
		if (keyboard != null) {
			keyboard.hide();
		}
		String amount = amountInput.getText().toString().trim();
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
			ToastMaker.makeText(getContext(), passwordCtrl == CTRL_BANK_PASSWORD ? "请输入银行密码" : "请输入资金密码", 2000, 0)
					.show();
			return;
		}
		MiddlewareProxy.request(frameId, transferPage, acquireInstanceId(), "ctrlcount=2\nctrlid_0=" + CTRL_AMOUNT
				+ "\nctrlvalue_0=" + amount + "\nctrlid_1=" + passwordCtrl + "\nctrlvalue_1=" + password);
	}

	/**
	 * After the server's message is shown: a transfer done (3004) empties the inputs and asks for
	 * the balances again.
	 */
	void onMessageShown(DialogMessage message) {
		if (message.getId() == 3004) {
			getUiHandler().sendEmptyMessage(2);
			request();
		}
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
	public void parseRuntimeParam(ActionItem param) {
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
