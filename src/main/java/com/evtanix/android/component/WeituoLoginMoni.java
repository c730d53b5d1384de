/*
 * onForeground decides between this panel and the container's sign-in layout. It asks
 * FirstPageConfigManager for the entries once, shows any cached figures for the current account,
 * then posts a login request. request builds a StockRecord from the current MoniLoginInfo and the
 * user's id and sid, and hands it to WeituoLoginManager. The static handle methods turn the
 * login's answer into a detail or an error state. The runtime data manager's current MoniLoginInfo
 * and its accountKey-to-detail map are the shared state, so cached figures and the chosen account
 * outlive this view. All view updates go through uiHandler.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BinaryResponse;
import unnamed.ConfigEntity;
import unnamed.ErrorResponse;
import unnamed.FirstPageConfigManager;
import unnamed.MoniLoginDetail;
import unnamed.MoniLoginInfo;
import unnamed.PageLifecycle;
import unnamed.RuntimeDataManager;
import unnamed.StockRecord;
import unnamed.UserInfo2;
import unnamed.WeituoLoginManager;
import unnamed.WeituoLoginMoniActionListener;
import unnamed.WeituoLoginMoniConfirmTask;
import unnamed.WeituoLoginMoniDataListener;
import unnamed.WeituoLoginMoniDialogClickListener;
import unnamed.WeituoLoginMoniDialogTask;
import unnamed.WeituoLoginMoniFillTask;
import unnamed.WeituoLoginMoniItemBuilder;
import unnamed.WeituoLoginMoniItemClickListener;
import unnamed.WeituoLoginMoniListener;
import unnamed.WeituoLoginMoniRefreshTask;
import unnamed.WeituoLoginMoniRequestTask;
import unnamed.WeituoLoginMoniResetTask;
import unnamed.WeituoLoginMoniSetTextTask;

/**
 * The simulated-trading panel: when the app's user is signed in it logs in to the user's
 * simulated-trading account (the trade login in account mode 5, yyb "moni", account "M" and the
 * user id, the user's session id as token; the account then becomes the current trade account)
 * and shows its figures, which the login answers as JSON after the 16-byte ack. Otherwise its
 * container shows the sign-in layout. The operations' entries come from FirstPageConfigManager.
 */
public class WeituoLoginMoni extends LinearLayout implements PageLifecycle, View.OnClickListener {

	/** The yyb of a simulated-trading account. */
	public static final String MONI_YYB = "moni";
	/** Account mode of a simulated-trading login. */
	private static final int MONI_MODE = 5;

	public ImageView statusIcon;

	private TextView statusView;
	private TextView subtitleView;
	private TextView balanceView;
	private TextView firstValueView;
	private TextView secondValueView;
	private TextView thirdValueView;
	private TextView flagView;
	private TextView summaryView;
	private TextView topEntryView;
	private LinearLayout itemsLayout;
	private RelativeLayout loginLayout;
	private PopupWindow accountPopup;
	/**
	 * Bound to the main looper, so tasks posted from any thread reach the views on the UI thread.
	 * onRemove empties its queue.
	 */
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	/**
	 * These stay null until set through their setters; applyConfig resets all four to null before
	 * each rebuild.
	 */
	private ArrayList<View> itemViews;
	private ArrayList<View> itemLines;
	private ArrayList<TextView> itemTitles;
	private ArrayList<TextView> itemSubtitles;
	/**
	 * Set before the load starts, so the entries are requested at most once per instance, even if
	 * that load yields nothing.
	 */
	private boolean configLoaded;

	public WeituoLoginMoni(Context context) {
		super(context);
	}

	public WeituoLoginMoni(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		statusIcon = (ImageView) findViewById(R.id.moni_status_icon);
		statusView = (TextView) findViewById(R.id.moni_status);
		subtitleView = (TextView) findViewById(R.id.moni_subtitle);
		balanceView = (TextView) findViewById(R.id.moni_balance);
		firstValueView = (TextView) findViewById(R.id.moni_value1);
		secondValueView = (TextView) findViewById(R.id.moni_value2);
		thirdValueView = (TextView) findViewById(R.id.moni_value3);
		flagView = (TextView) findViewById(R.id.moni_flag);
		summaryView = (TextView) findViewById(R.id.moni_summary);
		topEntryView = (TextView) findViewById(R.id.moni_top_entry);
		itemsLayout = (LinearLayout) findViewById(R.id.moni_items);
		// This is the only view given this class as click listener, so onClick always means the
		// switch button.
		findViewById(R.id.moni_switch_account).setOnClickListener(this);
	}

	/**
	 * The container's layout with the sign-in button, shown instead of the panel while no one is
	 * signed in.
	 */
	public void setLoginLayout(RelativeLayout layout) {
		loginLayout = layout;
	}

	@Override
	public void onForeground() {
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		// A temporary user counts as not signed in.
		boolean signedIn = user != null && !user.isTemp();
		// Until setLoginLayout is called, only this panel's own visibility changes.
		if (loginLayout != null) {
			loginLayout.setVisibility(signedIn ? View.GONE : View.VISIBLE);
		}
		setVisibility(signedIn ? View.VISIBLE : View.GONE);
		if (!signedIn) {
			return;
		}
		if (!configLoaded) {
			configLoaded = true;
			FirstPageConfigManager.getInstance().loadConfig(new WeituoLoginMoniDataListener(this));
		}
		// This may replace the runtime's account with the user's own one.
		MoniLoginInfo info = currentAccount(user);
		MoniLoginDetail detail = detailOf(info);
		// Cached figures are posted first, so they show before the new login answers.
		if (detail != null) {
			uiHandler.post(new WeituoLoginMoniFillTask(this, detail));
		}
		// Posted after the fill task, so the queue runs fill then request in that order.
		uiHandler.post(new WeituoLoginMoniRequestTask(this));
	}

	/**
	 * Logs in to the current simulated-trading account; a user without a mobile number is asked to
	 * bind one first.
	 */
	public void request() {
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		if (user == null || user.isTemp()) {
			return;
		}
		// A user without a mobile number gets a dialog, and no login is attempted.
		if (TextUtils.isEmpty(user.getMobile())) {
			uiHandler.post(new WeituoLoginMoniDialogTask(this, getResources().getString(R.string.moni_need_mobile)));
			return;
		}
		MoniLoginInfo info = currentAccount(user);
		uiHandler.post(new WeituoLoginMoniSetTextTask(this, getResources().getString(R.string.moni_logging_in)));
		// The record carries the login: account, stockCode gets the yyb id, costTotal gets the
		// session id, available is empty, and extraKey/extraValue pair the account with the user
		// id.
		StockRecord record = new StockRecord(info.account);
		record.stockCode = info.yybId;
		record.costTotal = user.getSid();
		record.available = "";
		record.extraKey = info.account;
		record.extraValue = user.getUserId();
		WeituoLoginManager.getInstance().loginWeiTuo(new WeituoLoginMoniListener(this), record, null, 1, MONI_MODE);
	}

	/**
	 * The account the runtime holds (one a web page chose), else the user's own one.
	 */
	private MoniLoginInfo currentAccount(UserInfo2 user) {
		RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
		MoniLoginInfo info = manager != null ? manager.getMoniLoginInfo() : null;
		// The runtime's account is kept only when its yyb is "moni". If it is null or another yyb,
		// the own account is used and stored back, so currentInfo in the answer handlers sees the
		// same one.
		if (info == null || !MONI_YYB.equals(info.yybId)) {
			info = ownAccount(user);
			if (manager != null) {
				manager.setMoniLoginInfo(info);
			}
		}
		return info;
	}

	private MoniLoginInfo ownAccount(UserInfo2 user) {
		MoniLoginInfo info = new MoniLoginInfo();
		info.yybId = MONI_YYB;
		info.yybName = getResources().getString(R.string.moni_yyb_name);
		// For example, user id 12345 gives account "M12345" and accountKey "moni_M12345".
		info.account = "M" + user.getUserId();
		info.accountKey = info.yybId + "_" + info.account;
		// Type "0" marks an account row; onClick uses "1" for the sign-info row.
		info.type = "0";
		return info;
	}

	private static MoniLoginDetail detailOf(MoniLoginInfo info) {
		RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
		HashMap map = manager != null ? manager.getMoniLoginDetailMap() : null;
		// The map is untyped and its value is cast. A missing manager, missing map or unknown key
		// gives null.
		return map != null ? (MoniLoginDetail) map.get(info.accountKey) : null;
	}

	/**
	 * The switch button: the accounts to choose from in a popup.
	 */
	@Override
	public void onClick(View v) {
		UserInfo2 user = MiddlewareProxy.getUserInfo();
		if (user == null || user.isTemp()) {
			return;
		}
		LinearLayout list = new LinearLayout(getContext());
		list.setOrientation(VERTICAL);
		list.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_personal_root_bg_color));
		// The list is rebuilt on each tap: the own account; then the current one, only if its
		// accountKey differs; then the sign-info row. With the own account current, that is two
		// rows plus close; with another "moni" account current, three plus close.
		ArrayList<MoniLoginInfo> accounts = new ArrayList<MoniLoginInfo>();
		accounts.add(ownAccount(user));
		MoniLoginInfo current = currentAccount(user);
		if (!current.accountKey.equals(accounts.get(0).accountKey)) {
			accounts.add(current);
		}
		MoniLoginInfo signInfo = ownAccount(user);
		signInfo.type = "1";
		// Built from a fresh own account, so changing its type, code and name does not touch the
		// first row.
		signInfo.code = signInfo.account;
		signInfo.yybName = getResources().getString(R.string.moni_sign_info);
		accounts.add(signInfo);
		for (MoniLoginInfo info : accounts) {
			TextView row = new TextView(getContext());
			row.setPadding(24, 24, 24, 24);
			// A type "1" row shows only its name; every other row shows name and account.
			row.setText("1".equals(info.type) ? info.yybName : info.yybName + " " + info.account);
			row.setOnClickListener(new WeituoLoginMoniActionListener(this, info));
			list.addView(row);
		}
		TextView close = new TextView(getContext());
		close.setPadding(24, 24, 24, 24);
		close.setText(R.string.register_close);
		close.setOnClickListener(new WeituoLoginMoniDialogClickListener(this));
		list.addView(close);
		// The popup is created focusable through the last argument, and the field keeps only the
		// newest one.
		accountPopup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		accountPopup.showAsDropDown(v);
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		if (accountPopup != null && accountPopup.isShowing()) {
			accountPopup.dismiss();
		}
		// Drops every pending fill, reset, request and dialog task, so none reaches the views
		// after removal.
		uiHandler.removeCallbacksAndMessages(null);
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

	// ---- the login's answers (WeituoLoginMoniListener)

	/**
	 * Logged in: the figures after the ack become the account's detail, kept in the runtime data.
	 */
	public static void handleBinaryResponse(WeituoLoginMoni moni, BinaryResponse response) {
		byte[] data = response.getData();
		// The answer is credited to whichever account the runtime holds now.
		MoniLoginInfo info = currentInfo();
		// Only data longer than 16 bytes is used; exactly 16 bytes has no body after the ack and
		// is ignored.
		if (info == null || data == null || data.length <= 16) {
			return;
		}
		MoniLoginDetail detail = new MoniLoginDetail();
		try {
			// The body is decoded from offset 16 for length-16 bytes. For example, 116 bytes give
			// a 100-byte JSON text.
			JSONObject json = new JSONObject(new String(data, 16, data.length - 16, "UTF-8"));
			detail.subtitle = info.yybName + " " + json.optString("account");
			detail.balance = json.optString("total");
			// "available" feeds both capital and thirdValue.
			detail.capital = json.optString("available");
			detail.firstValue = json.optString("profit");
			detail.secondValue = json.optString("today");
			detail.thirdValue = json.optString("available");
			// optString gives "" for a missing key, so "3.2" becomes "3.2%" and a missing rate
			// becomes "%".
			detail.flagText = json.optString("rate") + "%";
			detail.summary = json.optString("rank");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		} catch (UnsupportedEncodingException e) {
			return;
		}
		RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
		if (manager != null && manager.getMoniLoginDetailMap() != null) {
			// Cached under accountKey, so the next onForeground or refreshAccount can show it
			// before logging in again.
			manager.getMoniLoginDetailMap().put(info.accountKey, detail);
		}
		// Code "1" with no message marks success; the task's last argument says so too.
		info.code = "1";
		info.message = null;
		moni.uiHandler.post(new WeituoLoginMoniRefreshTask(moni, info, detail, true));
	}

	/**
	 * Refused: the state shows the server's message, which also comes in a dialog.
	 */
	public static void handleErrorResponse(WeituoLoginMoni moni, ErrorResponse response) {
		MoniLoginInfo info = currentInfo();
		if (info == null) {
			return;
		}
		info.code = String.valueOf(response.getCode());
		info.message = response.getMessage();
		MoniLoginDetail detail = detailOf(info);
		if (detail == null) {
			// nothing known yet: the figures read "--" as after resetDisplay
			detail = new MoniLoginDetail();
			detail.balance = "--";
			detail.summary = "--";
		}
		// On uiHandler the state refresh runs before the dialog, in posting order.
		moni.uiHandler.post(new WeituoLoginMoniRefreshTask(moni, info, detail, false));
		moni.uiHandler.post(new WeituoLoginMoniConfirmTask(moni, response.getTitle(), response.getMessage()));
	}

	private static MoniLoginInfo currentInfo() {
		RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
		return manager != null ? manager.getMoniLoginInfo() : null;
	}

	// ---- the operations' entries (FirstPageConfigManager)

	/**
	 * The top entry becomes the link under the figures, the middle ones rows of the list; the
	 * bottom rows are links under it.
	 */
	public static void applyConfig(WeituoLoginMoni moni, ConfigEntity top, ArrayList items, ArrayList bottom) {
		// Without a titled top entry, the top view keeps whatever it showed before; it is not
		// hidden.
		if (top != null && !TextUtils.isEmpty(top.title)) {
			moni.topEntryView.setText(top.title);
			moni.topEntryView.setVisibility(View.VISIBLE);
			moni.topEntryView.setOnClickListener(new WeituoLoginMoniItemClickListener(moni, top.needTitleBar,
					top.jumpUrl, top.title, top));
		}
		// The list is cleared first, so repeated calls rebuild it instead of adding duplicates.
		moni.itemsLayout.removeAllViews();
		moni.itemViews = null;
		moni.itemLines = null;
		moni.itemTitles = null;
		moni.itemSubtitles = null;
		if (items != null) {
			for (Object entry : items) {
				// Each builder runs at once, not posted, so applyConfig must be called where views
				// may be touched.
				new WeituoLoginMoniItemBuilder(moni, (ConfigEntity) entry, moni.itemsLayout).run();
			}
		}
		if (bottom != null) {
			for (Object row : bottom) {
				// Each bottom element is itself a list; every entry becomes a link appended in
				// order after the middle rows.
				for (Object entry : (ArrayList) row) {
					ConfigEntity e = (ConfigEntity) entry;
					TextView link = new TextView(moni.getContext());
					link.setPadding(24, 16, 24, 16);
					link.setText(e.title);
					link.setOnClickListener(new WeituoLoginMoniItemClickListener(moni, e.needTitleBar, e.jumpUrl,
							e.title, e));
					moni.itemsLayout.addView(link);
				}
			}
		}
	}

	// ---- what the helpers call

	public static void openUrl(WeituoLoginMoni moni, String url) {
		// The cast requires the view's context to be an Activity; otherwise it throws
		// ClassCastException.
		new HxURLIntent().urlLoading(null, url, moni.getContext(), null, (Activity) moni.getContext(), null, true);
	}

	public static void openWebPage(WeituoLoginMoni moni, String url, String title) {
		new HxURLIntent().urlLoading(null, url, moni.getContext(), null, (Activity) moni.getContext(), null, true, title);
	}

	public static void switchAccount(WeituoLoginMoni moni, MoniLoginInfo info) {
		// This only changes the runtime's account; showing it and logging in are left to
		// refreshAccount.
		RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
		if (manager != null) {
			manager.setMoniLoginInfo(info);
		}
	}

	/**
	 * Shows what is known of the account (or clears the panel), then logs in to it.
	 */
	public static void refreshAccount(WeituoLoginMoni moni, MoniLoginInfo info) {
		MoniLoginDetail detail = detailOf(info);
		// Either the cached figures or "--" are shown first, then the login is queued behind them.
		moni.uiHandler.post(detail != null ? new WeituoLoginMoniFillTask(moni, detail) : new WeituoLoginMoniResetTask(moni));
		moni.uiHandler.post(new WeituoLoginMoniRequestTask(moni));
	}

	/**
	 * An account was chosen: the popup closes.
	 */
	public static void afterAccountClick(WeituoLoginMoni moni) {
		if (moni.accountPopup != null && moni.accountPopup.isShowing()) {
			moni.accountPopup.dismiss();
		}
	}

	public static void resetDisplay(WeituoLoginMoni moni) {
		// All eight figure and state views read "--".
		TextView[] views = { moni.statusView, moni.subtitleView, moni.balanceView, moni.firstValueView,
				moni.secondValueView, moni.thirdValueView, moni.flagView, moni.summaryView };
		for (TextView view : views) {
			view.setText("--");
		}
	}

	/**
	 * The value, with a "+" before a positive one when signed, in the rise or fall colour.
	 */
	public static void showColoredValue(WeituoLoginMoni moni, TextView view, String value, boolean signed) {
		showValue(moni, view, value, signed);
		// Parsing happens even when showValue wrote "--". An empty value gives 0, which is black,
		// while "-1.5%" gives -1.5, which is the fall colour.
		double number = parse(value);
		int color = number > 0 ? R.color.hxsdk_rise : number < 0 ? R.color.hxsdk_fall : R.color.black;
		view.setTextColor(ThemeManager.getColor(moni.getContext(), color));
	}

	/**
	 * The value as it is ("--" for none), with a "+" before a positive one when signed.
	 */
	public static void showValue(WeituoLoginMoni moni, TextView view, String value, boolean signed) {
		if (TextUtils.isEmpty(value)) {
			view.setText("--");
			return;
		}
		// With signed set, "2.3" shows as "+2.3", while "0" and "-1" stay as they are.
		view.setText(signed && parse(value) > 0 ? "+" + value : value);
	}

	private static double parse(String value) {
		try {
			// "%" is removed before parsing. A null or unparsable value throws a RuntimeException
			// here, which is caught and yields 0.
			return Double.parseDouble(value.replace("%", ""));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * These accessors give the helper classes the private handler, popup, views and item lists.
	 */
	public static Handler getUiHandler(WeituoLoginMoni moni) {
		return moni.uiHandler;
	}

	public static PopupWindow getAccountPopup(WeituoLoginMoni moni) {
		return moni.accountPopup;
	}

	public static TextView getStatusView(WeituoLoginMoni moni) {
		return moni.statusView;
	}

	public static TextView getSubtitleView(WeituoLoginMoni moni) {
		return moni.subtitleView;
	}

	public static TextView getBalanceView(WeituoLoginMoni moni) {
		return moni.balanceView;
	}

	public static TextView getFirstValueView(WeituoLoginMoni moni) {
		return moni.firstValueView;
	}

	public static TextView getSecondValueView(WeituoLoginMoni moni) {
		return moni.secondValueView;
	}

	public static TextView getThirdValueView(WeituoLoginMoni moni) {
		return moni.thirdValueView;
	}

	public static TextView getFlagView(WeituoLoginMoni moni) {
		return moni.flagView;
	}

	public static TextView getSummaryView(WeituoLoginMoni moni) {
		return moni.summaryView;
	}

	public static ArrayList<View> getItemViews(WeituoLoginMoni moni) {
		return moni.itemViews;
	}

	public static void setItemViews(WeituoLoginMoni moni, ArrayList<View> views) {
		moni.itemViews = views;
	}

	public static ArrayList<View> getItemLines(WeituoLoginMoni moni) {
		return moni.itemLines;
	}

	public static void setItemLines(WeituoLoginMoni moni, ArrayList<View> lines) {
		moni.itemLines = lines;
	}

	public static ArrayList<TextView> getItemTitles(WeituoLoginMoni moni) {
		return moni.itemTitles;
	}

	public static void setItemTitles(WeituoLoginMoni moni, ArrayList<TextView> titles) {
		moni.itemTitles = titles;
	}

	public static ArrayList<TextView> getItemSubtitles(WeituoLoginMoni moni) {
		return moni.itemSubtitles;
	}

	public static void setItemSubtitles(WeituoLoginMoni moni, ArrayList<TextView> subtitles) {
		moni.itemSubtitles = subtitles;
	}
}
