package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.ActionItem;
import unnamed.AlarmRequestHandler;
import unnamed.AlarmTypeConfig;
import unnamed.AlarmTypeManager;
import unnamed.ApplyConditionRunnable;
import unnamed.ConfirmExitClickListener;
import unnamed.DialogFactory;
import unnamed.DismissDialogClickListener5;
import unnamed.FinishClickListener3;
import unnamed.InstanceIdManager;
import unnamed.OpenAccountClickListener;
import unnamed.OrderRequestHandler;
import unnamed.PageLifecycle;
import unnamed.PreferenceUtil;
import unnamed.PushSettingClickListener;
import unnamed.QuoteInfo2;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.SafeDialog;
import unnamed.ShowToastRunnable;
import unnamed.StockInfo;
import unnamed.UserInfo2;
import unnamed.ViewDisplayer;
import com.evtanix.plat.android.R;

/**
 * Adds a price alert for one stock (frame 2104, opened with the stock): shows its quote, takes
 * the conditions (PrewarningCondition) and sends them to the alert service with the finish
 * button; the user's alerts are one tap away.
 */
public class PrewraningAddCondition extends LinearLayout implements PageLifecycle, RequestListener2 {

	/** Quote fields asked for the stock: price, change, change %, name, code. */
	private static final int[] DATA_IDS = { 10, 34318, 34315, 55, 4 };

	/** Set by the dialog of a refused alert that orders the alert service. */
	public OrderRequestHandler orderHandler;

	private AlarmRequestHandler alarmHandler;

	private QuoteInfo2 quoteInfo;

	private boolean loaded;

	private String stockCode;

	private TextView stockView;

	private PrewarningCondition conditionView;

	public PrewraningAddCondition(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Static accessors for the helper objects built with this page.
	 */
	public static QuoteInfo2 getQuoteInfo(PrewraningAddCondition condition) {
		return condition.quoteInfo;
	}

	public static void setLoaded(PrewraningAddCondition condition, boolean loaded) {
		condition.loaded = loaded;
	}

	/** The theme color of a color the quote came with. */
	public static int toIndex(PrewraningAddCondition condition, int color) {
		return HexinUtils.getTransformedColor(color, condition.getContext());
	}

	public static ViewDisplayer getHqHelper(PrewraningAddCondition condition) {
		return condition.conditionView;
	}

	public static void updateQuote(PrewraningAddCondition condition, QuoteInfo2 quote) {
		condition.stockView.setText(quote.getName() + "(" + quote.getCode() + ")");
	}

	public static boolean isLoggedIn(PrewraningAddCondition condition) {
		return !MiddlewareProxy.isUserInfoTemp();
	}

	/**
	 * Sends the filled conditions as alerts of the user, sent the way the alert service was told
	 * (the app when it was not).
	 */
	public static void submitCondition(PrewraningAddCondition condition) {
		String conditions = condition.conditionView.getConditions();
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		if (!condition.loaded || conditions.length() == 0 || userInfo == null || userInfo.getAccount() == null) {
			condition.post(new ShowToastRunnable(condition, "请输入预警条件"));
			return;
		}
		AlarmTypeConfig config = AlarmTypeManager.getInstance().getConfig();
		try {
			String params = "account=" + URLEncoder.encode(userInfo.getAccount().trim(), "UTF-8") + "&userid="
					+ (userInfo.getUserId() == null ? "" : userInfo.getUserId().trim()) + "&stockcode="
					+ condition.stockCode + "&alarmtype=" + (config != null && config.getType() > 0 ? config.getType() : 2)
					+ conditions;
			condition.alarmHandler = new AlarmRequestHandler(condition, params);
			condition.alarmHandler.request();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/** After an alert was added: the inputs are emptied for the next one. */
	public static void refresh(PrewraningAddCondition condition) {
		condition.conditionView.clear();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		stockView = (TextView) findViewById(R.id.stock_name_view);
		conditionView = (PrewarningCondition) findViewById(R.id.content);
		findViewById(R.id.submit_button).setOnClickListener(new FinishClickListener3(this));
		findViewById(R.id.more_text).setOnClickListener(new OpenAccountClickListener(this));
	}

	/** The stock comes as the payload (a StockInfo: code holds the name, type the code). */
	@Override
	public void parseRuntimeParam(ActionItem param) {
		if (param != null && param.getPayload() instanceof StockInfo) {
			StockInfo stock = (StockInfo) param.getPayload();
			stockCode = stock.type;
			quoteInfo = new QuoteInfo2(stock.code, stock.type, stock.marketId);
			stockView.setText(stock.code + "(" + stock.type + ")");
		}
	}

	@Override
	public void request() {
		if (stockCode == null) {
			return;
		}
		try {
			MiddlewareProxy.request(2104, 1200, InstanceIdManager.allocateInstanceId(this), "\r\nstockcode=" + stockCode);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
	}

	/** The stock's quote: its values and colors go to the conditions on the UI thread. */
	@Override
	public void receive(ResponseData data) {
		if (data instanceof StuffTableStruct) {
			StuffTableStruct table = (StuffTableStruct) data;
			String[][] values = new String[DATA_IDS.length][];
			int[][] colors = new int[DATA_IDS.length][];
			for (int i = 0; i < DATA_IDS.length; i++) {
				values[i] = table.getStringArray(DATA_IDS[i]);
				colors[i] = table.getIntArray(DATA_IDS[i]);
				if (values[i] == null || values[i].length == 0 || colors[i] == null || colors[i].length == 0) {
					return;
				}
			}
			post(new ApplyConditionRunnable(this, values, colors));
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	/**
	 * A user not signed in is asked to sign in first; a signed-in one whose push messages are
	 * switched off, whether to switch them on (alerts come as push messages).
	 */
	@Override
	public void onForeground() {
		if (!isLoggedIn(this)) {
			SafeDialog dialog = createQuestion(R.string.prewarning_login_first, R.string.login);
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new ConfirmExitClickListener(this, dialog));
			dialog.show();
		} else if (!PreferenceUtil.getBoolean(getContext(), "push_setting.dat", "open_push", true)) {
			SafeDialog dialog = createQuestion(R.string.prewarning_push_off, R.string.prewarning_open_push);
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new PushSettingClickListener(this, dialog));
			dialog.show();
		}
	}

	/** A question whose cancel button only closes it. */
	private SafeDialog createQuestion(int message, int ok) {
		SafeDialog dialog = DialogFactory.createTwoButtonDialog(getContext(), getResources().getString(R.string.dialog_title),
				getResources().getString(message), getResources().getString(R.string.alert_dialog_cancel),
				getResources().getString(ok));
		dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new DismissDialogClickListener5(this, dialog));
		return dialog;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
		if (alarmHandler != null) {
			InstanceIdManager.releaseInstanceId(alarmHandler);
		}
		if (orderHandler != null) {
			InstanceIdManager.releaseInstanceId(orderHandler);
		}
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
}
