/*
 * Loads and shows the current trade account's asset split and the day of each holding, in two
 * chained requests. onForeground picks up the current account, shows its cached split at once when
 * the cache has not expired, then requests page 1808. receive sends the holdings table to
 * receiveHoldings, which saves and shows the new split, fills the holdings map and asks for quotes
 * of the held codes (page 1307). The quote table goes to receiveQuotes, which joins each quote
 * with the holdings map, so the map must be filled before the quotes arrive.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.TextView;

import com.evtanix.android.view.chicang.DataRatioModel;
import com.evtanix.android.view.chicang.DayRatioModel;
import com.evtanix.android.view.chicang.MytradeCaptialFundFrameLayout;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.AccountInfo2;
import unnamed.CapitalPageUpdater;
import unnamed.ComponentContainer;
import unnamed.DataRatioCache;
import unnamed.DialogMessage;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.TitleStruct;
import com.evtanix.plat.android.R;

/**
 * The capital account page (frame 2251): how the current trade account's assets divide between its
 * holdings and its money (kept two hours per account, so the page shows it at once), and the day of
 * each holding (price, change, ratio, market value), from the holdings (page 1808, with the capital
 * as extra values) and the quotes of the held stocks.
 */
public class MyTradeFundCapticalPage extends MytradeCaptialFundFrameLayout implements PageLifecycle, ComponentContainer,
		RequestListener2 {

	/**
	 * Two decimals for every figure shown, e.g. 3.14159 becomes "3.14".
	 */
	private final DecimalFormat format = new DecimalFormat("0.00");
	private final DataRatioCache cache = new DataRatioCache();
	private TextView totalView;
	private TextView stockRatioView;
	private TextView cashRatioView;
	private CapitalFundListTable fundList;
	private AccountInfo2 account;
	/** Shares and names of the held stocks, by code, in the order of the holdings. */
	private final HashMap<String, String[]> holdings = new HashMap<String, String[]>();

	public MyTradeFundCapticalPage(Context context) {
		super(context);
	}

	public MyTradeFundCapticalPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		totalView = (TextView) findViewById(R.id.fund_total);
		stockRatioView = (TextView) findViewById(R.id.fund_stock_ratio);
		cashRatioView = (TextView) findViewById(R.id.fund_cash_ratio);
		fundList = (CapitalFundListTable) findViewById(R.id.captial_fund_list);
	}

	@Override
	public void onForeground() {
		// Kept in the field so receiveHoldings caches the answer under this account; with no
		// account nothing is shown or requested.
		account = MiddlewareProxy.getCurrentAccountInfo();
		if (account == null) {
			return;
		}
		DataRatioModel cached = cache.load(account.getAccountNo());
		if (!cache.isExpired(cached)) {
			updateRatio(this, cached);
		}
		request();
	}

	@Override
	public void request() {
		// The id ties the answer to this page through receive; it is -1 when allocateInstanceId
		// throws QueueFullException.
		MiddlewareProxy.request(2251, 1808, instanceId(), "");
	}

	private int instanceId() {
		try {
			return InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public void receive(ResponseData data) {
		if (data instanceof StuffTableStruct) {
			StuffTableStruct table = (StuffTableStruct) data;
			// && binds tighter than ||, so a table is holdings when it has the shares column, or
			// when it has no rows but still carries the total. An account without holdings
			// therefore still updates the split and empties the list.
			if (table.getStringArray(2117) != null || table.getRowCount() == 0 && table.getObject(36626) != null) {
				receiveHoldings(table);
			} else if (table.getStringArray(10) != null) {
				receiveQuotes(table);
			}
		} else if (data instanceof DialogMessage) {
			// receive may run off the UI thread, so the message text is set through the view's
			// queue.
			totalView.post(new Runnable() {
				@Override
				public void run() {
					totalView.setText(((DialogMessage) data).getContent());
				}
			});
		}
	}

	private void receiveHoldings(StuffTableStruct table) {
		// number turns a missing or non-numeric value into 0.
		double total = number(table.getObject(36626));
		DataRatioModel model = new DataRatioModel(total, number(table.getObject(36625)), number(table.getObject(36628)));
		if (account != null) {
			cache.save(model, account.getAccountNo());
		}
		// Posted for the same thread reason as the message in receive; updateRatio skips a model
		// that is not valid.
		post(new CapitalPageUpdater(this, model));
		// Cleared before refilling, so quotes for stocks no longer held find no entry and are
		// skipped.
		holdings.clear();
		String[] codes = table.getStringArray(2102);
		String[] names = table.getStringArray(2103);
		String[] shares = table.getStringArray(2117);
		StringBuilder list = new StringBuilder();
		for (int i = 0; codes != null && i < codes.length; i++) {
			holdings.put(codes[i], new String[] { names[i], shares[i] });
			// Codes "600000" and "000001" give "600000|000001", sent with rowcount=2.
			list.append(list.length() > 0 ? "|" : "").append(codes[i]);
		}
		if (holdings.isEmpty()) {
			// With no holdings the list is emptied and no quote request is made.
			fundList.setData(new ArrayList());
		} else {
			MiddlewareProxy.request(2251, 1307, instanceId(), "stocklist=" + list + "\r\nrowcount=" + holdings.size());
		}
	}

	private void receiveQuotes(StuffTableStruct table) {
		String[] codes = table.getStringArray(4);
		String[] prices = table.getStringArray(10);
		String[] closes = table.getStringArray(6);
		// Every row carries today's date as yyyyMMdd.
		String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
		ArrayList rows = new ArrayList();
		for (int i = 0; codes != null && i < codes.length; i++) {
			// Quotes for codes not in the holdings map are dropped.
			String[] held = holdings.get(codes[i]);
			if (held == null) {
				continue;
			}
			double price = number(prices[i]);
			double close = number(closes[i]);
			// A numeric price and a positive close are needed, which also keeps the ratio from
			// dividing by zero; otherwise each figure shows "--". Example: price 10.5 and close 10
			// give change 0.50 and ratio 5.00, and 200 shares give a market value of 2100.00.
			boolean known = HexinUtils.isNumerical(prices[i]) && close > 0;
			rows.add(new DayRatioModel(held[0], known ? format.format(price) : "--",
					known ? format.format(price - close) : "--", known ? format.format((price - close) / close * 100) : "--",
					known ? format.format(price * number(held[1])) : "--", date));
		}
		fundList.setData(rows);
	}

	private static double number(Object value) {
		// String.valueOf turns null into "null", which is not numeric, so the result is 0.
		String text = String.valueOf(value);
		return HexinUtils.isNumerical(text) ? Double.parseDouble(text) : 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Releases the id taken by instanceId.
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

	/**
	 * Shows how the assets divide (on the UI thread, posted through CapitalPageUpdater).
	 */
	public static void updateRatio(MyTradeFundCapticalPage page, DataRatioModel model) {
		// A missing or invalid model, such as an expired cache miss, leaves the views as they are.
		if (model == null || !model.isValid()) {
			return;
		}
		page.totalView.setText(page.format.format(model.getTotal()));
		page.stockRatioView.setText(page.format.format(model.getStockRatio()) + "%");
		page.cashRatioView.setText(page.format.format(model.getCashRatio()) + "%");
	}
}
