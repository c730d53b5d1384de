/*
 * Builds the head of the capital page in code, stacking logo, account text, profit line, summary,
 * hint, "not supported" prompt and time text from top to bottom. Most setters post updater
 * runnables to the UI thread instead of touching views directly. Those updaters receive this view
 * and reach its children through the static invoke accessors. The field money carries the account
 * string passed to updateAccountInfo for the text updater to read.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DialogFactory;
import unnamed.SafeDialog;
import unnamed.YKChangeColorUpdater;
import unnamed.YKDialogDismissListener;
import unnamed.YKLogoTextUpdater;
import unnamed.YKPromptClickListener;
import unnamed.YKTextUpdater;
import unnamed.YKToggleUpdater;
import unnamed.YKVisibilityUpdater;
import com.evtanix.plat.android.R;

/**
 * Head of the capital analysis page: the broker's logo and the account, today's profit with its
 * rate, the time of the data, and whether profit analysis (ykfx) is offered for the account.
 */
public class MyTradeCapitalYK extends LinearLayout {

	private final ImageView logo;
	private final TextView ykText;
	private final MyTradeCaptial.ValueRateView titleTextView;
	private final TextView zonghe;
	private final TextView zongheHint;
	private final TextView notYkText;
	private final TextView timeText;
	/**
	 * Despite its name this holds the account passed to updateAccountInfo, and it is reset to "--"
	 * by clearUIData.
	 */
	private String money = "--";

	public MyTradeCapitalYK(Context context) {
		this(context, null);
	}

	public MyTradeCapitalYK(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		logo = new ImageView(context);
		addView(logo);
		ykText = new TextView(context);
		addView(ykText);
		titleTextView = new MyTradeCaptial.ValueRateView(context);
		addView(titleTextView);
		zonghe = new TextView(context);
		addView(zonghe);
		zongheHint = new TextView(context);
		zongheHint.setText("盈亏分析");
		// INVISIBLE keeps its space in the layout, so showing it later does not shift the rows
		// below.
		zongheHint.setVisibility(INVISIBLE);
		addView(zongheHint);
		notYkText = new TextView(context);
		notYkText.setText("该账户暂不支持盈亏分析");
		// It starts out removed from the layout; updateIsSurportYKFX hides it again on every call
		// before any posted update runs.
		notYkText.setVisibility(GONE);
		notYkText.setOnClickListener(new YKPromptClickListener(this));
		addView(notYkText);
		timeText = new TextView(context);
		addView(timeText);
	}

	/**
	 * Only these three texts take the theme color; the logo, the profit line and the prompts keep
	 * their own.
	 */
	public void initTheme() {
		int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
		ykText.setTextColor(color);
		zonghe.setTextColor(color);
		timeText.setTextColor(color);
	}

	public void clearUIData() {
		money = "--";
		// The dashes appear only when the posted updater runs, while the time text is cleared at
		// once.
		notifySetJRYKData("--", "--");
		timeText.setText("");
	}

	/**
	 * Today's profit and its rate, red when up, green when down.
	 */
	public void notifySetJRYKData(String value, String percent) {
		// Posting lets this be called from any thread; the updater chooses the color from the
		// value and the rate.
		post(new YKChangeColorUpdater(this, value, percent));
	}

	public void notifyUpdateTimeChange(long time) {
		// The millisecond time is formatted as month-day hour:minute with an update suffix; a new
		// formatter is built each call, and unlike the other setters this changes the view
		// directly, so it must run on the UI thread.
		timeText.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time)) + " 更新");
	}

	/**
	 * The virtual account shows no time of its data.
	 */
	public void notifyHiddleByAccountShowTime(boolean hide) {
		// GONE also frees the row's space in the layout.
		timeText.setVisibility(hide ? GONE : VISIBLE);
	}

	/**
	 * Shows the broker (its logo by its id) and the account.
	 */
	public void updateAccountInfo(String name, String qsId, String account) {
		// money is set before posting so YKTextUpdater reads the new account; the two updaters run
		// in the order posted, logo first.
		money = account;
		post(new YKLogoTextUpdater(this, qsId, name));
		post(new YKTextUpdater(this));
	}

	public void updateIsSurportYKFX(boolean supported) {
		post(new YKToggleUpdater(this, supported));
		// The prompt is hidden right away, while the toggle and, when analysis is not supported,
		// the visibility update run later in posting order.
		notYkText.setVisibility(GONE);
		if (!supported) {
			post(new YKVisibilityUpdater(this, true));
		}
	}

	/**
	 * These static accessors give the posted updater classes access to the private children.
	 */
	public static Context invokeCtx(MyTradeCapitalYK view) {
		return view.getContext();
	}

	public static ImageView invokeLogo(MyTradeCapitalYK view) {
		return view.logo;
	}

	public static String invokeMoney(MyTradeCapitalYK view) {
		return view.money;
	}

	public static TextView invokeNotYkText(MyTradeCapitalYK view) {
		return view.notYkText;
	}

	public static MyTradeCaptial.ValueRateView invokeTitleTextView(MyTradeCapitalYK view) {
		return view.titleTextView;
	}

	public static TextView invokeYkText(MyTradeCapitalYK view) {
		return view.ykText;
	}

	public static TextView invokeZonghe(MyTradeCapitalYK view) {
		return view.zonghe;
	}

	public static View invokeZongheHint(MyTradeCapitalYK view) {
		return view.zongheHint;
	}

	/**
	 * Shows a single-button dialog whose button is wired to YKDialogDismissListener.
	 */
	public static void showAlertDialog(MyTradeCapitalYK view, String title, String message) {
		SafeDialog dialog = DialogFactory.createSingleButtonDialog(view.getContext(), title, message,
				view.getResources().getString(R.string.alert_dialog_yes));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new YKDialogDismissListener(view, dialog));
		dialog.show();
	}
}
