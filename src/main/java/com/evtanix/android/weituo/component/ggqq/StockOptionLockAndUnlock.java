/*
 * Shows a list of stocks and a form that locks or unlocks the chosen one, in one of two modes
 * picked each time the page comes to the front. receive turns a DialogMessage into handler message
 * 1 and a StuffTableStruct into message 2; any other response is dropped. The page's static
 * methods give other classes its handler, mode, frame, instance id and views, and let them show a
 * server dialog, re-read the limit from a table, clear the amount or refresh the list and limit.
 * The instance id is allocated on first use and released on removal.
 */
package com.evtanix.android.weituo.component.ggqq;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.ActionItem;
import unnamed.ComponentContainer;
import unnamed.DialogActionClickListener;
import unnamed.DialogDismissClickListener4;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.DismissDialogClickListener;
import unnamed.InstanceIdManager;
import unnamed.LockUnlockHandler;
import unnamed.OrderConfirmClickListener;
import unnamed.PageLifecycle;
import unnamed.PriceLimitWatcher;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.SelectStockListener;
import unnamed.StockInfo3;
import unnamed.TitleStruct;
import com.evtanix.plat.android.R;

/**
 * Locks stock for covered calls (frame 3608) or unlocks it (frame 3609): the list below shows the
 * stocks that can be locked or unlocked with their amount (page 22073); a tapped row fills code,
 * name and limit, the amount typed is held to the limit, and after a confirmation the lock or
 * unlock goes out as page 22061. When the server reports it done (3121), the input is reset and
 * the list and the limit are asked for again.
 */
public class StockOptionLockAndUnlock extends LinearLayout implements PageLifecycle, ComponentContainer,
		RequestListener2, SelectStockListener, View.OnClickListener {

	private StockOptionBDStockList stockList;
	private TextView codeView;
	private TextView nameView;
	private TextView limitView;
	private TextView limitLabel;
	private EditText inputView;
	private TextView submitButton;
	/**
	 * Both start in lock mode on frame 3608; onForeground always sets them again as a pair from
	 * the current page id.
	 */
	private int lockType = StockOptionBDStockList.LockType;
	private int frameId = 3608;
	/**
	 * -1 means no id is held; getInstanceId allocates one lazily and onRemove puts -1 back.
	 */
	private int instanceId = -1;
	/**
	 * The handler gets this page, and receive sends it each server answer it keeps.
	 */
	private final Handler handler = new LockUnlockHandler(this, null);

	public StockOptionLockAndUnlock(Context context) {
		super(context);
	}

	public StockOptionLockAndUnlock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static Handler getHandler(StockOptionLockAndUnlock page) {
		return page.handler;
	}

	public static int getLockType(StockOptionLockAndUnlock page) {
		return page.lockType;
	}

	public static int getFrameId(StockOptionLockAndUnlock page) {
		return page.frameId;
	}

	/**
	 * The id is allocated once and cached; if the queue is full the exception is printed, -1 is
	 * returned and the next call tries again.
	 */
	public static int getInstanceId(StockOptionLockAndUnlock page) {
		if (page.instanceId == -1) {
			try {
				page.instanceId = InstanceIdManager.allocateInstanceId(page);
			} catch (QueueFullException e) {
				e.printStackTrace();
			}
		}
		return page.instanceId;
	}

	public static TextView getLimitView(StockOptionLockAndUnlock page) {
		return page.limitView;
	}

	public static EditText getInputView(StockOptionLockAndUnlock page) {
		return page.inputView;
	}

	public static void showDialogMessage(StockOptionLockAndUnlock page, DialogMessage message) {
		Dialog dialog = DialogFactory.createSingleButtonDialog(page.getContext(), message.getTitle(),
				message.getContent(), page.getResources().getString(R.string.button_ok));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(
				new DialogActionClickListener(page, message.getId(), dialog));
		dialog.show();
	}

	/**
	 * The server's list of the page: the limit of the stock shown is taken from it again, or
	 * cleared when the stock is no longer in it.
	 */
	public static void handleTableData(StockOptionLockAndUnlock page, StuffTableStruct table) {
		// The limit is cleared first, so it stays empty when the shown code is not in column 2102
		// or either column is null. If code "510050" sits at row 3, amounts[3] is shown; if the
		// code appears twice, the later row wins.
		String code = page.codeView.getText().toString();
		String[] codes = table.getStringArray(2102);
		String[] amounts = table.getStringArray(4086);
		page.limitView.setText("");
		for (int i = 0; codes != null && amounts != null && i < codes.length; i++) {
			if (codes[i].equals(code)) {
				page.limitView.setText(amounts[i]);
			}
		}
	}

	public static void resetInput(StockOptionLockAndUnlock page) {
		page.inputView.setText("");
	}

	public static void refreshData(StockOptionLockAndUnlock page) {
		// request() sends nothing while no stock is selected, so only the list may be asked for.
		page.stockList.requestDatas();
		page.request();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		stockList = (StockOptionBDStockList) findViewById(R.id.option_bd_list);
		codeView = (TextView) findViewById(R.id.option_lock_code);
		nameView = (TextView) findViewById(R.id.option_lock_name);
		limitView = (TextView) findViewById(R.id.option_lock_limit);
		limitLabel = (TextView) findViewById(R.id.option_lock_limit_label);
		inputView = (EditText) findViewById(R.id.option_lock_amount);
		submitButton = (TextView) findViewById(R.id.option_lock_submit);
		// The watcher gets the page itself, so it can read the page's limit and input through the
		// static accessors.
		inputView.addTextChangedListener(new PriceLimitWatcher(this));
		submitButton.setOnClickListener(this);
		stockList.addItemClickStockSelectListner(this);
	}

	@Override
	public void notifySelectStock(StockInfo3 stock) {
		codeView.setText(stock.contractCode);
		nameView.setText(stock.contractName);
		limitView.setText(stock.availableAmount);
		// Clearing the amount keeps a number typed for the previous stock from being sent for the
		// new one.
		inputView.setText("");
	}

	@Override
	public void onClick(View v) {
		String code = codeView.getText().toString();
		String amount = inputView.getText().toString().trim();
		String action = lockType == StockOptionBDStockList.LockType ? "锁定" : "解锁";
		String ok = getResources().getString(R.string.button_ok);
		// The amount must be digits with at least one nonzero digit: "100" and "010" pass, while
		// "", "0", "00", "-5" and "1.5" fail and only the prompt dialog is shown.
		if (code.length() == 0 || !amount.matches("\\d*[1-9]\\d*")) {
			Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(), action,
					"请选择证券并输入" + action + "数量", ok);
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DismissDialogClickListener(this, dialog));
			dialog.show();
			return;
		}
		String message = action + nameView.getText() + "(" + code + ") " + amount + "股？";
		Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), action, message,
				getResources().getString(R.string.button_cancel), ok);
		// The listener receives the code and amount read above, so editing the fields while this
		// dialog is open does not change what it gets.
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(
				new OrderConfirmClickListener(this, code, amount, dialog));
		dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new DialogDismissClickListener4(this, dialog));
		dialog.show();
	}

	@Override
	public void receive(ResponseData data) {
		// A fresh Message is built for each answer; what is 1 for a server dialog and 2 for a
		// table, with the answer as obj.
		Message message = new Message();
		if (data instanceof DialogMessage) {
			message.what = 1;
		} else if (data instanceof StuffTableStruct) {
			message.what = 2;
		} else {
			return;
		}
		message.obj = data;
		handler.sendMessage(message);
	}

	/**
	 * Asks for the list of the page's stocks for the limit of the stock shown, if one is.
	 */
	@Override
	public void request() {
		// The limit belongs to the shown code, so without a selected stock there is nothing to ask
		// for.
		if (codeView.getText().length() == 0) {
			return;
		}
		// REQUEST_PARAM is filled with "ksd" in lock mode and "kjs" in unlock mode.
		MiddlewareProxy.request(frameId, 22073, getInstanceId(this), String.format(StockOptionBDStockList.REQUEST_PARAM,
				lockType == StockOptionBDStockList.LockType ? "ksd" : "kjs"));
	}

	@Override
	public void onForeground() {
		// Any current page other than 3609 is treated as 3608. frameId is set first because
		// lockType is derived from it, and lockType must be set before setDatas and requestDatas
		// so the list asks for the right kind of stock.
		frameId = MiddlewareProxy.getCurrentPageId() == 3609 ? 3609 : 3608;
		lockType = frameId == 3609 ? StockOptionBDStockList.UnLockType : StockOptionBDStockList.LockType;
		limitLabel.setText(lockType == StockOptionBDStockList.LockType ? "可锁定" : "可解锁");
		submitButton.setText(lockType == StockOptionBDStockList.LockType ? "锁定" : "解锁");
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_empty_bg_color));
		stockList.initTheme();
		stockList.setDatas(lockType);
		stockList.requestDatas();
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// The list stops calling back into this page before it is removed itself, and the instance
		// id is returned so a later getInstanceId allocates a new one.
		stockList.removeItemClickStockSelectListner(this);
		stockList.onRemove();
		InstanceIdManager.releaseInstanceId(this);
		instanceId = -1;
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
