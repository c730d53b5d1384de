package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.view.chicang.ZCListYKHuiZongView;
import com.evtanix.android.view.swipe.SlideViewChiCang;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import unnamed.AccountInfo2;
import unnamed.BrokerAccountGroup;
import unnamed.ChiCangItem;
import unnamed.ChiCangListAdapter;
import unnamed.InstanceIdManager;
import unnamed.PreferenceUtil;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.TradeAccountHelper;
import unnamed.YkData;
import unnamed.YkDataListener;
import unnamed.YkValueUpdater;
import unnamed.ZCInfoChangeListener;

/**
 * The rows of the holdings overview, one per trade account that keeps its holdings in sync (the
 * current one first), then the row with the sum of their floating profit and the fund account. A
 * row whose capital has not been read gets it from the server when it is the current account. Only
 * one row shows its delete button at a time.
 */
public class ChiCangListComponent extends LinearLayout implements SlideViewChiCang.OnSlideListener,
		SlideViewChiCang.HangQingRequestAddListener, YkDataListener, RequestListener2 {

	private final ChiCangListAdapter adapter = new ChiCangListAdapter(this);
	private final ZCListYKHuiZongView ykHuiZongView;
	private final ArrayList<ZCInfoChangeListener> zcListeners = new ArrayList<ZCInfoChangeListener>();
	private View currentSlideView;
	private SlideViewChiCang pendingRow;

	public ChiCangListComponent(Context context) {
		this(context, null);
	}

	public ChiCangListComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		ykHuiZongView = new ZCListYKHuiZongView(context);
	}

	/**
	 * Builds the rows again from the accounts.
	 */
	public void initData() {
		List accounts = TradeAccountHelper.getLoggedAccounts();
		ArrayList items = new ArrayList();
		for (int i = 0; i < accounts.size(); i++) {
			AccountInfo2 account = (AccountInfo2) accounts.get(i);
			BrokerAccountGroup group = TradeAccountHelper.findAccountGroup(account);
			ChiCangItem item = new ChiCangItem(this);
			item.account = account;
			item.code = account.getAccountNo();
			item.name = group != null ? group.loginId : null;
			items.add(item);
		}
		// the last row: the sum and the fund account
		items.add(new ChiCangItem(this));
		adapter.setItems(items);
		removeAllViews();
		zcListeners.clear();
		currentSlideView = null;
		pendingRow = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null));
		}
		notifyShowOrHideZCInfoChanged(PreferenceUtil.getBoolean("_sp_selfcode_tip", "sp_key_chicang_list_zc_show", true));
	}

	public void addOnShowOrHideZCInfoChangeListener(ZCInfoChangeListener listener) {
		if (!zcListeners.contains(listener)) {
			zcListeners.add(listener);
		}
	}

	/**
	 * Shows or hides the amounts of every row.
	 */
	public void notifyShowOrHideZCInfoChanged(boolean show) {
		for (ZCInfoChangeListener listener : zcListeners) {
			listener.notifyShowZCInFoChange(show);
		}
	}

	@Override
	public void onSlide(View view, int state) {
		if (state == 1) {
			if (currentSlideView instanceof SlideViewChiCang && currentSlideView != view) {
				((SlideViewChiCang) currentSlideView).goToDefault();
			}
			currentSlideView = view;
		} else if (currentSlideView == view) {
			currentSlideView = null;
		}
	}

	/**
	 * The row's account has no capital read yet: the current account's is asked for (page 1808, the
	 * capital comes with the holdings).
	 */
	@Override
	public void onHangQingRequestAdd(SlideViewChiCang row) {
		if (row.getItem() != null && TradeAccountHelper.isCurrentAccount(row.getItem().account)) {
			pendingRow = row;
			try {
				MiddlewareProxy.request(2644, 1808, InstanceIdManager.allocateInstanceId(this), "");
			} catch (QueueFullException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void receive(ResponseData data) {
		final SlideViewChiCang row = pendingRow;
		if (data instanceof StuffTableStruct && row != null) {
			final StuffTableStruct table = (StuffTableStruct) data;
			pendingRow = null;
			post(new Runnable() {
				@Override
				public void run() {
					Hashtable capital = new Hashtable();
					for (int id : new int[] { 36626, 36631 }) {
						if (table.getObject(id) != null) {
							capital.put(id, String.valueOf(table.getObject(id)));
						}
					}
					row.setCapital(capital);
				}
			});
		}
	}

	@Override
	public void request() {
	}

	@Override
	public void onYkDataArrive(YkData data) {
		post(new YkValueUpdater(this, data.code, new DecimalFormat("0.00").format(data.profitLoss)));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		InstanceIdManager.releaseInstanceId(this);
	}

	// Accessors used by the rows' adapter and listeners in unnamed/

	public static ChiCangListAdapter getAdapter(ChiCangListComponent component) {
		return component.adapter;
	}

	public static ZCListYKHuiZongView getYkHuiZongView(ChiCangListComponent component) {
		return component.ykHuiZongView;
	}

	public static View getCurrentSlideView(ChiCangListComponent component) {
		return component.currentSlideView;
	}
}
