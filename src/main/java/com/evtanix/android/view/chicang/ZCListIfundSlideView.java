package com.evtanix.android.view.chicang;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evtanix.android.view.swipe.SlideViewChiCang;
import com.evtanix.util.HexinUtils;

import unnamed.DialogFactory;
import unnamed.PreferenceUtil;
import unnamed.QuoteInfo;
import unnamed.SlideViewCancelListener;
import unnamed.SlideViewConfirmListener;
import unnamed.TradeAccountHelper;
import com.evtanix.plat.android.R;

/**
 * The last row of the holdings overview: the sum of the accounts' floating profit
 * (ZCListYKHuiZongView) and the synchronised fund account, if one is kept, with its profit; swiped
 * to the left it offers to remove the fund account (after a confirmation).
 */
public class ZCListIfundSlideView extends SlideViewChiCang {

	private ZCListYKHuiZongView huiZongView;
	private String pendingItem;

	public ZCListIfundSlideView(Context context) {
		super(context);
	}

	public ZCListIfundSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The overview's sum, shown in this row.
	 */
	public void setZCListYKHuiZongView(ZCListYKHuiZongView view) {
		huiZongView = view;
		ViewGroup container = (ViewGroup) findViewById(R.id.chicang_row_sum);
		container.removeAllViews();
		if (view != null) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
		}
	}

	/**
	 * Shows the fund account and its profit (kept for two hours of the day it was read), which also
	 * counts in the sum.
	 */
	public void initData() {
		String fundAccount = TradeAccountHelper.getStoredAccountPrefix();
		setText(R.id.chicang_row_account, TextUtils.isEmpty(fundAccount) ? null : fundAccount);
		QuoteInfo yk = TextUtils.isEmpty(fundAccount) ? null : TradeAccountHelper.loadYkInfo(fundAccount);
		setText(R.id.chicang_row_profit, yk != null ? yk.lastPrice : null);
		if (huiZongView != null && !TextUtils.isEmpty(fundAccount)) {
			huiZongView.updateYkValue(fundAccount, yk != null && HexinUtils.isNumerical(yk.lastPrice) ? yk.lastPrice : null);
		}
	}

	@Override
	public void notifyShowZCInFoChange(boolean isShow) {
		super.notifyShowZCInFoChange(isShow);
		if (isShow) {
			initData();
		}
		if (huiZongView != null) {
			huiZongView.setShowAmounts(isShow);
		}
	}

	/**
	 * Asks whether to remove the fund account.
	 */
	public void removeBindJiJinAccout() {
		pendingItem = TradeAccountHelper.getStoredAccountPrefix();
		if (TextUtils.isEmpty(pendingItem)) {
			return;
		}
		Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), getResources().getString(R.string.chicang_ifund_remove_title),
				getResources().getString(R.string.chicang_ifund_remove_text), getResources().getString(R.string.alert_dialog_cancel),
				getResources().getString(R.string.alert_dialog_yes));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new SlideViewConfirmListener(this, dialog));
		dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new SlideViewCancelListener(this, dialog));
		dialog.show();
	}

	/**
	 * Removes the fund account (the item the question was about) and its profit.
	 */
	public static void confirmItem(ZCListIfundSlideView view, String item) {
		if (TextUtils.isEmpty(item)) {
			return;
		}
		PreferenceUtil.remove("_sp_selfcode_tip", TradeAccountHelper.buildUserKey("sp_key_chicang_ifund_account"));
		TradeAccountHelper.clearYkInfo();
		if (view.huiZongView != null) {
			view.huiZongView.updateYkValue(item, null);
		}
		view.pendingItem = null;
		view.initData();
	}

	public static String getPendingItem(ZCListIfundSlideView view) {
		return view.pendingItem;
	}
}
