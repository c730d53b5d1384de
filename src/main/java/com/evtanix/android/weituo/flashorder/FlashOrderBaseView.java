package com.evtanix.android.weituo.flashorder;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;

import unnamed.BaseAccount;
import unnamed.FlashTradePresenter;
import unnamed.StockInfo;
import unnamed.ToastMaker;

/**
 * The order panel of a flash order (shan dian xia dan) for one market: what the order dialog asks
 * of it and what its presenter (FlashTradePresenter) tells it. orderViewType (orderType in the US
 * panel) is 1 buy, 2 sell; dialog (confirmDialog in the HK panel) is the open confirmation.
 */
public abstract class FlashOrderBaseView extends LinearLayout {

	protected int orderViewType;
	protected int orderType;
	protected Dialog dialog;
	protected Dialog confirmDialog;
	private FlashTradePresenter orderPresenter;

	public FlashOrderBaseView(Context context) {
		super(context);
	}

	public FlashOrderBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlashOrderBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The presenter the panel uses now; each presenter registers itself when made.
	 */
	public void setOrderPresenter(FlashTradePresenter presenter) {
		orderPresenter = presenter;
	}

	public FlashTradePresenter getOrderPresenter() {
		return orderPresenter;
	}

	/**
	 * Closes the confirmation that is open.
	 */
	public void dismissConfirmDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}
	}

	/**
	 * Shows a short message.
	 */
	public void showAlertDialog(String message, int duration) {
		ToastMaker.makeText(getContext(), message, duration > 0 ? 3500 : 2000, 0).show();
	}

	/**
	 * Asks the server again for the stock's order data; the panels also ask their presenter.
	 */
	public void refreshFlashOrderView() {
	}

	public abstract void setOrderViewType(int type);

	/**
	 * The side of the order: 1 buy, 2 sell.
	 */
	public int getFlashOrderType() {
		return orderViewType;
	}

	public abstract void setStockInfo(StockInfo stock, int marketType, BaseAccount account);

	public abstract void setViewData(HashMap data);

	public abstract void setFlashOrderPrice(String price);

	public abstract void setFlashOrderNumber(String number);

	public abstract void showConfirmDialog(String title, String content, String confirmText, String cancelText, int requestCode);

	public abstract void changeOrderBtnVisible(boolean enabled);

	public abstract void clearData();

	/**
	 * Lets go of what the panel holds when it closes; here the confirmation.
	 */
	public void removeData() {
		dismissConfirmDialog();
	}

	public abstract boolean isKeyboardShow();

	public abstract void hideKeyboard();
}
