package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.Hashtable;

import unnamed.AccountInfo2;
import unnamed.ActionRequest2;
import unnamed.BrokerAccountGroup;
import unnamed.DialogFactory;
import unnamed.TradeCaptialDataUpdater;
import unnamed.TradeCaptialDelAccountListener;
import unnamed.TradeCaptialDismissListener;
import unnamed.TradeCaptialOnDismissListener;
import unnamed.TradeCaptialRequestRunnable;
import unnamed.WeituoYybManager;
import com.evtanix.plat.android.R;

/**
 * The capital of the account on the capital analysis page: market value (36625), total assets
 * (36626), available money (36628) and the floating profit with its rate (36629 against the total
 * cost under 1000001). A long press offers to delete the shown account.
 */
public class MyTradeCaptial extends LinearLayout implements View.OnLongClickListener {

	private static final int[] TRADE_CAPTIAL_FIELDS = { 36625, 36626, 36628, 36629 };

	/**
	 * A value and its rate in one line.
	 */
	public static class ValueRateView extends TextView {

		public ValueRateView(Context context) {
			super(context);
		}

		public void setText(String value, String rate) {
			setText(value + "  " + rate);
		}
	}

	private final TextView capitalNumTextView;
	private final TextView dynamicProfitTextView;
	private final TextView capitalText;
	private final ValueRateView updownTextView;
	private AccountInfo2 account;
	private boolean virtualAccount;

	public MyTradeCaptial(Context context) {
		this(context, null);
	}

	public MyTradeCaptial(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		capitalNumTextView = addLine(context, "证券市值");
		dynamicProfitTextView = addLine(context, "总资产");
		capitalText = addLine(context, "可用资金");
		TextView label = new TextView(context);
		label.setText("浮动盈亏");
		addView(label);
		updownTextView = new ValueRateView(context);
		addView(updownTextView);
		setOnLongClickListener(this);
	}

	private TextView addLine(Context context, String label) {
		TextView labelView = new TextView(context);
		labelView.setText(label);
		addView(labelView);
		TextView value = new TextView(context);
		value.setText("--");
		addView(value);
		return value;
	}

	/**
	 * Shows the capital values (by column id) on the UI thread.
	 */
	public void notifySetData(Hashtable data) {
		post(new TradeCaptialDataUpdater(this, data));
	}

	public void clearUIData() {
		capitalNumTextView.setText("--");
		dynamicProfitTextView.setText("--");
		capitalText.setText("--");
		updownTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		updownTextView.setText("--", "--");
	}

	public void setAccount(AccountInfo2 account) {
		this.account = account;
	}

	public void setIsVirtualAccount(boolean virtual) {
		virtualAccount = virtual;
	}

	/**
	 * Asks whether to delete the shown account; the simulated account is not deleted.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (account == null || virtualAccount) {
			return false;
		}
		Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), "删除账户",
				"确定删除资金账号" + AccountInfo2.maskAccount(account.getAccountNo()) + "吗？", "取消", "删除");
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new TradeCaptialDelAccountListener(this, dialog));
		dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new TradeCaptialDismissListener(this, dialog));
		dialog.setOnDismissListener(new TradeCaptialOnDismissListener(this));
		dialog.show();
		return true;
	}

	/**
	 * Removes the shown account from its broker and opens the account list.
	 */
	public void delAccount() {
		BrokerAccountGroup group = WeituoYybManager.getInstance().getCurrentYyb();
		if (group != null && account != null && !virtualAccount) {
			group.removeAccount(account);
		}
		post(new TradeCaptialRequestRunnable(this));
	}

	/**
	 * There is nothing to analyse without holdings: the holdings page opens.
	 */
	public void notifyGotoChicangShouye() {
		MiddlewareProxy.executorAction(new ActionRequest2(0, 2605));
	}

	public static int[] getTradeCaptialFields() {
		return TRADE_CAPTIAL_FIELDS;
	}

	public static TextView invokeCapitalNumTextView(MyTradeCaptial view) {
		return view.capitalNumTextView;
	}

	public static TextView invokeDynamicProfitTextView(MyTradeCaptial view) {
		return view.dynamicProfitTextView;
	}

	public static TextView invokeCapitalText(MyTradeCaptial view) {
		return view.capitalText;
	}

	public static ValueRateView invokeUpdownTextView(MyTradeCaptial view) {
		return view.updownTextView;
	}
}
