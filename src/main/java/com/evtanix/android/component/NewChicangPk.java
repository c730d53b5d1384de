package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionEntity;
import unnamed.PageLifecycle;
import unnamed.PkDialogConfirmListener;
import unnamed.PkDismissListener;
import unnamed.PkLoadRunnable;
import unnamed.PkMessageHandler;
import unnamed.PkOptionOneListener;
import unnamed.PkOptionThreeListener;
import unnamed.PkOptionTwoListener;
import unnamed.PkScrollToTopRunnable;
import unnamed.PkToggleOneListener;
import unnamed.PkToggleThreeListener;
import unnamed.PkToggleTwoListener;
import unnamed.PkTouchBlocker;
import unnamed.ThreadPool;
import unnamed.ToastMaker;

/**
 * The holdings PK (frame 2261): the user's figures from the capital page (pkzyk total profit,
 * pkjrykb today's profit ratio, pkStockName and pkstockYkb the stock with the most telling profit
 * ratio) compared by the PK service with those of other users. The dialog picks whom to compare
 * with (1 all users, 2 users with similar capital, 3 users of the same broker, 4 only the chosen
 * figures) and which figures (the three switches). The answer (JSON) gives the title, a line per
 * figure and the stock's place, which reach the page through its handler.
 */
public class NewChicangPk extends FrameLayout implements PageLifecycle, View.OnClickListener {

	private ScrollView scrollView;
	private TextView titleView;
	private LinearLayout linesLayout;
	private TextView stockView;
	private View loadingView;
	private Dialog dialog;
	private HashMap pkData;
	private HashMap pkResult;
	private String pkRequest;
	/** Which figures go into the comparison: 0 total profit, 1 today's ratio, 2 the stock. */
	private final HashMap<Integer, Boolean> checkStates = new HashMap<Integer, Boolean>();
	private final Handler handler = new PkMessageHandler(this);

	public NewChicangPk(Context context) {
		super(context);
	}

	public NewChicangPk(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		scrollView = (ScrollView) findViewById(R.id.pk_scroll);
		titleView = (TextView) findViewById(R.id.pk_title);
		linesLayout = (LinearLayout) findViewById(R.id.pk_lines);
		stockView = (TextView) findViewById(R.id.pk_stock);
		loadingView = findViewById(R.id.pk_loading);
		loadingView.setOnTouchListener(new PkTouchBlocker(this));
		findViewById(R.id.pk_again).setOnClickListener(this);
		for (int i = 0; i < 3; i++) {
			checkStates.put(i, Boolean.TRUE);
		}
	}

	/**
	 * The figures from the capital page (a HashMap); the first comparison is with all users.
	 */
	@Override
	public void parseRuntimeParam(ActionEntity param) {
		if (param != null && param.getPayload() instanceof HashMap) {
			pkData = (HashMap) param.getPayload();
			pkResult = null;
			pkRequest = buildRequest(1, pkData);
			((TextView) findViewById(R.id.pk_my_profit)).setText(String.valueOf(pkData.get("pkzyk")));
			((TextView) findViewById(R.id.pk_my_ratio)).setText(pkData.get("pkjrykb") + "%");
		}
	}

	@Override
	public void onForeground() {
		post(new PkLoadRunnable(this));
	}

	/**
	 * "PK again": the dialog to choose the comparison.
	 */
	@Override
	public void onClick(View v) {
		View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chicang_pk, null);
		content.findViewById(R.id.pk_option1).setOnClickListener(new PkOptionOneListener(this));
		content.findViewById(R.id.pk_option2).setOnClickListener(new PkOptionTwoListener(this));
		content.findViewById(R.id.pk_option3).setOnClickListener(new PkOptionThreeListener(this));
		content.findViewById(R.id.pk_confirm).setOnClickListener(new PkDialogConfirmListener(this));
		content.findViewById(R.id.pk_close).setOnClickListener(new PkDismissListener(this));
		ImageView check1 = (ImageView) content.findViewById(R.id.pk_check1);
		ImageView check2 = (ImageView) content.findViewById(R.id.pk_check2);
		ImageView check3 = (ImageView) content.findViewById(R.id.pk_check3);
		check1.setOnClickListener(new PkToggleOneListener(this, check1));
		check2.setOnClickListener(new PkToggleTwoListener(this, check2));
		check3.setOnClickListener(new PkToggleThreeListener(this, check3));
		ImageView[] checks = { check1, check2, check3 };
		for (int i = 0; i < checks.length; i++) {
			checks[i].setImageResource(checkStates.get(i) ? R.drawable.s_check_selected : R.drawable.s_check_not_selected);
		}
		dialog = new Dialog(getContext());
		dialog.setContentView(content);
		dialog.show();
	}

	/**
	 * The address of the comparison: whom with, and the figures whose switch is on (all of them
	 * unless the option is 4; the stock only when there is one).
	 */
	private String buildRequest(int option, HashMap data) {
		StringBuilder url = new StringBuilder(getResources().getString(R.string.pk_compare_url));
		url.append("?kind=").append(option);
		String[][] figures = { { "zyk", "pkzyk" }, { "jrykb", "pkjrykb" }, { "stockykb", "pkstockYkb" } };
		// The capital page names the stock "null" when it found none.
		boolean hasStock = !"null".equals(data.get("pkStockName"));
		try {
			for (int i = 0; i < figures.length; i++) {
				if ((option != 4 || checkStates.get(i)) && (i < 2 || hasStock)) {
					url.append('&').append(figures[i][0]).append('=')
							.append(URLEncoder.encode(String.valueOf(data.get(figures[i][1])), "UTF-8"));
				}
			}
			if ((option != 4 || checkStates.get(2)) && hasStock) {
				url.append("&stockname=").append(URLEncoder.encode(String.valueOf(data.get("pkStockName")), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url.toString();
	}

	/**
	 * Asks the PK service on a pool thread; the answer is handed to the handler: the whole answer
	 * (2, with the option), each line (1, with its index and 1 when the user did better than half
	 * of the others) and the stock (3).
	 */
	private void sendRequest(final String url, final int option) {
		loadingView.setVisibility(View.VISIBLE);
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String answer = HexinUtils.requestJsonString(url);
				if (answer == null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							loadingView.setVisibility(View.GONE);
							ToastMaker.makeText(getContext(), getResources().getString(R.string.network_error), 2000, 4).show();
						}
					});
					return;
				}
				handler.sendMessage(handler.obtainMessage(2, option, 0, answer != null ? answer : "{}"));
				try {
					JSONObject json = new JSONObject(answer != null ? answer : "{}");
					JSONArray lines = json.optJSONArray("lines");
					JSONArray beats = json.optJSONArray("beats");
					for (int i = 0; lines != null && i < lines.length(); i++) {
						int good = beats != null && beats.optInt(i) >= 50 ? 1 : 0;
						handler.sendMessage(handler.obtainMessage(1, i, good, lines.getString(i)));
					}
					JSONArray stock = json.optJSONArray("stock");
					if (stock != null) {
						String[] values = new String[stock.length()];
						for (int i = 0; i < values.length; i++) {
							values[i] = stock.getString(i);
						}
						handler.sendMessage(handler.obtainMessage(3, values));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		handler.removeCallbacksAndMessages(null);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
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

	public static Dialog getDialog(NewChicangPk pk) {
		return pk.dialog;
	}

	public static HashMap getPkData(NewChicangPk pk) {
		return pk.pkData;
	}

	public static HashMap getPkResult(NewChicangPk pk) {
		return pk.pkResult;
	}

	public static String getPkRequest(NewChicangPk pk) {
		return pk.pkRequest;
	}

	public static HashMap<Integer, Boolean> getCheckStates(NewChicangPk pk) {
		return pk.checkStates;
	}

	public static ScrollView getScrollView(NewChicangPk pk) {
		return pk.scrollView;
	}

	/**
	 * Compares again with the option's users (a new request; the last result is dropped).
	 */
	public static void startPk(NewChicangPk pk, int option, HashMap data) {
		if (data == null) {
			return;
		}
		pk.pkResult = null;
		pk.pkRequest = pk.buildRequest(option, data);
		pk.sendRequest(pk.pkRequest, option);
	}

	public static void sendPkRequest(NewChicangPk pk, String request) {
		if (request != null) {
			pk.sendRequest(request, 1);
		}
	}

	/**
	 * The answer: its title shows, the lines of the last one go, the page scrolls to the top.
	 */
	public static void updateJsonMap(NewChicangPk pk, String json, int option) {
		pk.loadingView.setVisibility(View.GONE);
		HashMap result = new HashMap();
		try {
			JSONObject answer = new JSONObject(json);
			result.put("kind", String.valueOf(option));
			result.put("title", answer.optString("title"));
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		pk.pkResult = result;
		pk.titleView.setText((String) result.get("title"));
		pk.linesLayout.removeAllViews();
		pk.stockView.setText("");
		pk.post(new PkScrollToTopRunnable(pk));
	}

	/**
	 * A line of the answer at its index, in the rise colour when good is 1.
	 */
	public static void updateLine(NewChicangPk pk, String line, int index, int good) {
		TextView view = new TextView(pk.getContext());
		view.setPadding(0, 8, 0, 8);
		view.setText(line);
		view.setTextColor(ThemeManager.getColor(pk.getContext(), good == 1 ? R.color.hxsdk_rise : R.color.hxsdk_fall));
		pk.linesLayout.addView(view, Math.min(index, pk.linesLayout.getChildCount()));
	}

	/**
	 * The stock: its name, profit ratio and the share of users it beats.
	 */
	public static void updatePanKou(NewChicangPk pk, String[] stock) {
		if (stock.length >= 3) {
			pk.stockView.setText(pk.getResources().getString(R.string.pk_stock_format, stock[0], stock[1], stock[2]));
		}
	}
}
