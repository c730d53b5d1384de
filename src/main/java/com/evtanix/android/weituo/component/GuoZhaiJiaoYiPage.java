/*
 * Runs the repo order page around one PageHandler and three receivers. Edits to either input go to
 * inputTextChanged, which sends message 1 for a new six-digit code and reschedules message 2, so
 * the interest follows 300 ms after the last keystroke. The receivers fill in the rate, days,
 * quotes, capital and ctrl value through the static setters. submitOrder sends a sale with the
 * code, price and amount, and the server's DialogMessage replies come back through receive and
 * PageResultRunnable to the confirm and message dialogs. onRemove unregisters the receivers, frees
 * the id and clears the handler.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.CalenderView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.Date;
import java.util.Locale;

import unnamed.CalenderDismissListener;
import unnamed.CancelClickListener3;
import unnamed.ComponentContainer;
import unnamed.ConfirmClickListener4;
import unnamed.CtrlValueReceiver;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.DismissClickListener5;
import unnamed.HexinKeyboard;
import unnamed.HoldingStockInfo;
import unnamed.InputTextWatcher;
import unnamed.InstanceIdManager;
import unnamed.KeyboardBinding;
import unnamed.PageDismissListener;
import unnamed.PageEventAdapter;
import unnamed.PageHandler;
import unnamed.PageLifecycle;
import unnamed.PageResultRunnable;
import unnamed.PageScrollListener;
import unnamed.QuoteInfoReceiver;
import unnamed.RefreshClickListener3;
import unnamed.RefreshClickListener4;
import unnamed.RequestFocusClickListener;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.RetryClickListener2;
import unnamed.SafeDialog;
import unnamed.SearchTextWatcher;
import unnamed.StuffTableReceiver;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

/**
 * Treasury bond reverse repo (guo zhai ni hui gou, frame 2643): lending money for a number of days
 * at the rate of a repo code (for example 204001, one day). The page shows the code's rate, days and
 * quotes (page 22100), the capital that can be lent (1807) and the amount that can be sold (1805,
 * reqctrl 4514); an order is a sale of the repo code (1805, reqctrl 4530), which the server asks to
 * confirm (3020) before it is placed (2618/1821, reqctrl 4626).
 */
public class GuoZhaiJiaoYiPage extends LinearLayout implements PageLifecycle, ComponentContainer, RequestListener2 {

	/** Repo code shown when the page opens. */
	private static final String DEFAULT_CODE = "204001";
	/** Money lent per unit of the repo code. */
	private static final int UNIT = 100;
	/** Delay before a typed amount updates the expected interest. */
	private static final long UPDATE_DELAY = 300;

	private EditText codeInput;
	private EditText amountInput;
	private TextView rateView;
	private TextView firstQuoteView;
	private TextView secondQuoteView;
	private TextView thirdQuoteView;
	private TextView dayScopeView;
	private TextView availableAmountView;
	private TextView ctrlValueView;
	private TextView interestView;
	private Button submitButton;
	private Button clearButton;

	private HoldingStockInfo stockInfo;
	/**
	 * Yearly percent from the quote. It is 0 until set, which blanks the interest and makes an
	 * order send ctrlValue as its price.
	 */
	private float rate;
	/**
	 * Days the money is lent; the interest formula and the calendar popup both use it, and while
	 * it is 0 the interest stays blank.
	 */
	private int dayValue;
	private int dayScope;
	private String firstQuote;
	private String secondQuote;
	private String thirdQuote;
	/**
	 * Price sent with an order while rate is not positive.
	 */
	private String ctrlValue;
	/** Text typed last, applied when the delay of message 2 has passed. */
	private String pendingData;
	/**
	 * Set only when message 3006 is shown; setDialogShowing changes it otherwise.
	 */
	private boolean dialogShowing;
	/**
	 * initKeyboard rebuilds it when it is missing or no longer valid; onRemove drops it.
	 */
	private HexinKeyboard keyboard;
	/**
	 * Main looper, so messages 1 and 2 are handled on the UI thread.
	 */
	private final Handler handler = new PageHandler(this, Looper.getMainLooper());
	private final QuoteInfoReceiver quoteReceiver = new QuoteInfoReceiver(this);
	private final CtrlValueReceiver ctrlValueReceiver = new CtrlValueReceiver(this);
	private final StuffTableReceiver capitalReceiver = new StuffTableReceiver(this);

	public GuoZhaiJiaoYiPage(Context context) {
		super(context);
	}

	public GuoZhaiJiaoYiPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		codeInput = (EditText) findViewById(R.id.gz_code_input);
		amountInput = (EditText) findViewById(R.id.gz_amount_input);
		rateView = (TextView) findViewById(R.id.gz_rate);
		firstQuoteView = (TextView) findViewById(R.id.gz_first_quote);
		secondQuoteView = (TextView) findViewById(R.id.gz_second_quote);
		thirdQuoteView = (TextView) findViewById(R.id.gz_third_quote);
		dayScopeView = (TextView) findViewById(R.id.gz_day_scope);
		availableAmountView = (TextView) findViewById(R.id.gz_available_amount);
		ctrlValueView = (TextView) findViewById(R.id.gz_ctrl_value);
		interestView = (TextView) findViewById(R.id.gz_interest);
		submitButton = (Button) findViewById(R.id.gz_submit);
		clearButton = (Button) findViewById(R.id.gz_clear);
		// The default code and stockInfo are set before the watchers are added, so this setText
		// does not reach inputTextChanged.
		codeInput.setText(DEFAULT_CODE);
		stockInfo = new HoldingStockInfo(DEFAULT_CODE, null);
		codeInput.addTextChangedListener(new SearchTextWatcher(this));
		amountInput.addTextChangedListener(new InputTextWatcher(this));
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitOrder();
			}
		});
		clearButton.setOnClickListener(new RefreshClickListener3(this));
		// a tap on the rate asks for it again, one on the interest shows it for what is typed now
		rateView.setOnClickListener(new RetryClickListener2(this));
		interestView.setOnClickListener(new CancelClickListener3(this));
		dayScopeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDates();
			}
		});
	}

	/**
	 * Shows under the days when the money is lent and when it comes back.
	 */
	private void showDates() {
		CalenderView calendar = new CalenderView(getContext());
		calendar.setDates(new Date(), dayValue);
		// The popup is focusable (last argument true), so it takes touches until it is dismissed.
		PopupWindow popup = new PopupWindow(calendar, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popup.setOnDismissListener(new CalenderDismissListener(this, calendar));
		popup.showAsDropDown(dayScopeView);
	}

	private void initKeyboard() {
		// A keyboard that reports itself invalid is replaced, and each new one is registered with
		// the current page.
		if (keyboard == null || !keyboard.isValid()) {
			keyboard = new HexinKeyboard(getContext());
			keyboard.addBinding(new KeyboardBinding(codeInput, 0));
			keyboard.addBinding(new KeyboardBinding(amountInput, 4));
			keyboard.setFocusChangeListener(new PageScrollListener(this));
			keyboard.addKeyActionListener(new PageEventAdapter(this));
			MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
		}
	}

	/**
	 * Asks again for the rate and quotes, the capital and the amount that can be sold.
	 */
	private void refresh() {
		capitalReceiver.request();
		quoteReceiver.request();
		ctrlValueReceiver.request();
	}

	/**
	 * A typed code of six digits chooses the repo code; any other change of the inputs updates the
	 * expected interest after a short delay.
	 */
	private void inputTextChanged(String value) {
		String code = codeInput.getText().toString();
		// Only a six-digit code that differs from the current one replaces stockInfo and sends
		// message 1; a partial code or the same code again does not.
		if (code.length() == 6 && (stockInfo == null || !code.equals(stockInfo.stockCode))) {
			stockInfo = new HoldingStockInfo(code, null);
			handler.sendEmptyMessage(1);
		}
		// Every change of either input restarts the wait: removing message 2 first means typing 1,
		// 0, 0 quickly gives a single update after the last key.
		pendingData = value;
		handler.removeMessages(2);
		handler.sendEmptyMessageDelayed(2, UPDATE_DELAY);
	}

	/**
	 * Shows the interest the typed amount earns: amount x rate% x days / 365.
	 */
	private void updateInterest() {
		// Clearing pendingData marks the delayed text as applied.
		pendingData = null;
		String amount = amountInput.getText().toString();
		// A non-numeric amount, a rate not yet known or zero days clears the text instead.
		if (HexinUtils.isNumerical(amount) && rate > 0 && dayValue > 0) {
			// The amount counts units of 100: typing 10 at rate 2.5 for 7 days gives 1000 x 2.5 /
			// 100 x 7 / 365, about 0.48.
			double money = Double.parseDouble(amount) * UNIT;
			double interest = money * rate / 100 * dayValue / 365;
			interestView.setText(String.format(Locale.CHINA, "预计收益%.2f元", interest));
		} else {
			interestView.setText("");
		}
	}

	private void submitOrder() {
		if (keyboard != null) {
			// The keyboard is hidden first, whatever happens next.
			keyboard.hide();
		}
		String amount = amountInput.getText().toString();
		// When there is no code or isDigital rejects the amount, the order stops, and the
		// message's button puts the focus back on the amount field.
		if (stockInfo == null || !HexinUtils.isDigital(amount)) {
			showMessage(amountInput, "提示", "请输入借出数量", 0);
			return;
		}
		// String.valueOf prints the float as Java does, so 2.5f is sent as 2.5.
		String price = rate > 0 ? String.valueOf(rate) : ctrlValue;
		// Three controls go out as ctrlid_n/ctrlvalue_n pairs: the code in 2102, the price in 2127
		// and the amount in 36621, with reqctrl 4530.
		MiddlewareProxy.request(2626, 1805, getInstanceId(), "ctrlcount=3\nctrlid_0=2102\nctrlvalue_0=" + stockInfo.stockCode
				+ "\nctrlid_1=2127\nctrlvalue_1=" + price + "\nctrlid_2=36621\nctrlvalue_2=" + amount + "\nreqctrl=4530");
	}

	private int getInstanceId() {
		// Returns -1 when the id queue is full.
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}

	private void showConfirm(String content, String title, int msgId) {
		SafeDialog dialog = DialogFactory.createTwoButtonDialog(getContext(), title, content,
				getResources().getString(R.string.alert_dialog_cancel), "确认借出");
		// Each button's listener is given the dialog, and dismissal is reported to
		// PageDismissListener with 0.
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new ConfirmClickListener4(this, dialog));
		dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new DismissClickListener5(this, dialog));
		dialog.setOnDismissListener(new PageDismissListener(this, 0));
		dialog.show();
	}

	/**
	 * A message dialog; when it names an input, its button puts the focus there.
	 */
	private void showMessage(EditText focus, String title, String content, int msgId) {
		SafeDialog dialog = DialogFactory.createSingleButtonDialog(getContext(), title, content,
				getResources().getString(R.string.alert_dialog_yes));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new RequestFocusClickListener(this, dialog, focus));
		// The message id goes to the dismiss listener; only 3006 also sets dialogShowing.
		dialog.setOnDismissListener(new PageDismissListener(this, msgId));
		if (msgId == 3006) {
			dialogShowing = true;
		}
		dialog.show();
	}

	private void clearInputs() {
		amountInput.setText("");
		interestView.setText("");
	}

	private String formatQuoteText(String quote) {
		// A numeric quote gains a percent sign; anything else shows --.
		return HexinUtils.isNumerical(quote) ? quote + "%" : "--";
	}

	@Override
	public void receive(ResponseData data) {
		// Only dialog messages are handled here, on the UI thread through post; other responses
		// are ignored.
		if (data instanceof DialogMessage) {
			post(new PageResultRunnable(this, (DialogMessage) data));
		}
	}

	@Override
	public void request() {
		// The RequestListener2 entry point; it asks all three receivers again.
		refresh();
	}

	@Override
	public void onForeground() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_personal_root_bg_color));
		// Runs on every return to the foreground, but builds a keyboard only when the old one is
		// missing or invalid.
		initKeyboard();
	}

	@Override
	public void onBackground() {
		if (keyboard != null) {
			keyboard.hide();
		}
	}

	@Override
	public void onRemove() {
		// The receivers are unregistered, the id released and pending messages cleared, so no
		// queued update runs after removal.
		quoteReceiver.unregister();
		ctrlValueReceiver.unregister();
		capitalReceiver.unregister();
		InstanceIdManager.releaseInstanceId(this);
		handler.removeCallbacksAndMessages(null);
		// A null keyboard makes the next initKeyboard build a fresh one.
		keyboard = null;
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
		TitleStruct titleStruct = new TitleStruct();
		View refresh = ViewFactory.createTitleBarButton(getContext(), R.drawable.shuaxin);
		refresh.setOnClickListener(new RefreshClickListener4(this));
		titleStruct.setRightView(refresh);
		return titleStruct;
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

	// Accessors used by the page's receivers, listeners and runnables in unnamed/
	public static HoldingStockInfo getStockInfo(GuoZhaiJiaoYiPage page) {
		return page.stockInfo;
	}

	public static String getPendingData(GuoZhaiJiaoYiPage page) {
		return page.pendingData;
	}

	public static Handler getHandler(GuoZhaiJiaoYiPage page) {
		return page.handler;
	}

	public static void handleDelayedUpdate(GuoZhaiJiaoYiPage page) {
		page.updateInterest();
	}

	public static void refreshData(GuoZhaiJiaoYiPage page) {
		page.refresh();
	}

	public static int getInstanceId(GuoZhaiJiaoYiPage page) {
		return page.getInstanceId();
	}

	/**
	 * After a placed order the capital and the amount that can be sold are asked for again.
	 */
	public static void onConfirmSent(GuoZhaiJiaoYiPage page) {
		page.clearInputs();
		// Message 1 is the same message inputTextChanged sends for a new code.
		page.handler.sendEmptyMessage(1);
	}

	public static void onInputTextChanged(GuoZhaiJiaoYiPage page, String value) {
		page.inputTextChanged(value);
	}

	public static void setDialogShowing(GuoZhaiJiaoYiPage page, boolean showing) {
		page.dialogShowing = showing;
	}

	public static void clearInput(GuoZhaiJiaoYiPage page) {
		page.clearInputs();
	}

	public static void showConfirmDialog(GuoZhaiJiaoYiPage page, String content, String title, int msgId) {
		page.showConfirm(content, title, msgId);
	}

	public static void showMessageDialog(GuoZhaiJiaoYiPage page, EditText focus, String title, String content, int msgId) {
		page.showMessage(focus, title, content, msgId);
	}

	/**
	 * The position keys of the keyboard lend all, half, a third or a quarter of the capital, in whole
	 * units.
	 */
	public static void handleSoftKeyboardLayout(GuoZhaiJiaoYiPage page, int keyCode, View view, int[] keys) {
		// Only digits and points are kept, so a shown text such as 12,345.67元 becomes 12345.67.
		String text = page.availableAmountView.getText().toString().replaceAll("[^0-9.]", "");
		// Only an EditText is filled, and only when the capital text is numeric.
		if (!(view instanceof EditText) || !HexinUtils.isNumerical(text)) {
			return;
		}
		// Capital becomes whole units of 100, then is divided: 12345.67 gives 123 units, so -60001
		// fills 61, -60002 fills 41, -60003 fills 30 and any other key fills 123.
		long units = (long) (Double.parseDouble(text) / UNIT);
		int divisor = keyCode == -60001 ? 2 : keyCode == -60002 ? 3 : keyCode == -60003 ? 4 : 1;
		((EditText) view).setText(String.valueOf(units / divisor));
	}

	public static int getSoftKeyboardHeight(GuoZhaiJiaoYiPage page) {
		// 0 when there is no keyboard, as before the first onForeground or after onRemove.
		return page.keyboard != null ? page.keyboard.getKeyboardHeight() : 0;
	}

	public static void setRate(GuoZhaiJiaoYiPage page, float rate) {
		page.rate = rate;
		// Shown with three decimals and a percent sign, so 2.5 becomes 2.500%.
		page.rateView.setText(String.format(Locale.CHINA, "%.3f%%", rate));
	}

	public static void setDayValue(GuoZhaiJiaoYiPage page, int days) {
		page.dayValue = days;
	}

	public static void setDayScope(GuoZhaiJiaoYiPage page, int days) {
		page.dayScope = days;
	}

	public static TextView getDayScopeView(GuoZhaiJiaoYiPage page) {
		return page.dayScopeView;
	}

	public static void setFirstQuote(GuoZhaiJiaoYiPage page, String quote) {
		page.firstQuote = quote;
	}

	public static String getFirstQuote(GuoZhaiJiaoYiPage page) {
		return page.firstQuote;
	}

	public static TextView getFirstQuoteView(GuoZhaiJiaoYiPage page) {
		return page.firstQuoteView;
	}

	public static void setSecondQuote(GuoZhaiJiaoYiPage page, String quote) {
		page.secondQuote = quote;
	}

	public static String getSecondQuote(GuoZhaiJiaoYiPage page) {
		return page.secondQuote;
	}

	public static TextView getSecondQuoteView(GuoZhaiJiaoYiPage page) {
		return page.secondQuoteView;
	}

	public static void setThirdQuote(GuoZhaiJiaoYiPage page, String quote) {
		page.thirdQuote = quote;
	}

	public static String getThirdQuote(GuoZhaiJiaoYiPage page) {
		return page.thirdQuote;
	}

	public static TextView getThirdQuoteView(GuoZhaiJiaoYiPage page) {
		return page.thirdQuoteView;
	}

	public static String formatQuote(GuoZhaiJiaoYiPage page, String quote) {
		return page.formatQuoteText(quote);
	}

	public static TextView getCtrlValueView(GuoZhaiJiaoYiPage page) {
		return page.ctrlValueView;
	}

	public static void setCtrlValue(GuoZhaiJiaoYiPage page, String value) {
		page.ctrlValue = value;
	}

	public static TextView getAvailableAmountView(GuoZhaiJiaoYiPage page) {
		return page.availableAmountView;
	}

	/**
	 * @return the amount with two decimals, in units of ten thousand (wan) when asked and large
	 *         enough
	 */
	public static String formatAmount(GuoZhaiJiaoYiPage page, double amount, boolean inWan) {
		// Wan is used only when asked and when the magnitude is at least 10000: 123456 gives
		// 12.35万, while 9999 stays 9999.00.
		if (inWan && Math.abs(amount) >= 10000) {
			return String.format(Locale.CHINA, "%.2f万", amount / 10000);
		}
		return String.format(Locale.CHINA, "%.2f", amount);
	}

	/**
	 * Shows the text with the characters from start to end in the colour.
	 */
	public static void setColoredText(GuoZhaiJiaoYiPage page, TextView view, String text, int colorRes, int start, int end) {
		SpannableString span = new SpannableString(text);
		// A range outside the text, or an empty one, leaves the text uncoloured instead of letting
		// setSpan throw.
		if (start >= 0 && start < end && end <= text.length()) {
			span.setSpan(new ForegroundColorSpan(ThemeManager.getColor(page.getContext(), colorRes)), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		view.setText(span);
	}
}
