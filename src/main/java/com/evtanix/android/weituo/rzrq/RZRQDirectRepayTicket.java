/*
 * Provides a repayment ticket view. The user picks a stock by searching, by tapping a row in one
 * of two holding tables, or through a runtime parameter, enters an amount on a custom keyboard,
 * and submits a request built from the code and amount. Server replies reach receive and are
 * posted to a handler as message 1 (query) or 2 (dialog). The handler returns them through the
 * static dispatch accessors, which fill the name, maximum and debt labels or show dialogs.
 * onPageFinishInflate must run initViews before the other lifecycle methods touch the views, and
 * creditMode decides which table and tab style are shown.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.HexinStockSearchView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.BehaviorReporter;
import unnamed.ChiCangItem2;
import unnamed.ComponentContainer;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.HexinKeyboard;
import unnamed.InstanceIdManager;
import unnamed.KeyboardBinding;
import unnamed.OnChiCangItemClickListener;
import unnamed.PageLifecycle;
import unnamed.QueryResponse;
import unnamed.RepayTicketClickListener;
import unnamed.RepayTicketConfirmListener;
import unnamed.RepayTicketDialogDismissListener;
import unnamed.RepayTicketDialogRunnable;
import unnamed.RepayTicketFocusListener;
import unnamed.RepayTicketHandler;
import unnamed.RepayTicketSubmitListener;
import unnamed.RepayTicketTextWatcher;
import unnamed.RepayTicketTouchListener;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.SearchItemClickListener2;
import unnamed.StockParam;
import unnamed.TitleStruct;
import unnamed.ToastMaker;
import unnamed.ViewFactory;

public class RZRQDirectRepayTicket extends RelativeLayout implements 
		View.OnClickListener, PageLifecycle, ComponentContainer, RequestListener2,
		SearchItemClickListener2, OnChiCangItemClickListener {
	private HexinStockSearchView stockSearchView;
	private EditText codeEdit;
	private TextView nameText;
	private EditText amountEdit;
	private TextView maxText;
	private Button submitButton;
	private Button leftTabButton;
	private Button rightTabButton;
	private FrameLayout tableContainer;
	private WeiTuoColumnDragableTable debtTable;
	private WeiTuoColumnDragableTable chiCangTable;
	private RelativeLayout resultLayout;
	private TextView debtText;
	/**
	 * The coloured span starts at index 2, right after the two-character prefix, and ends before
	 * the final character, so only the number is tinted. For example, "负债0股" has length 4, so the
	 * span 2..3 covers "0".
	 */
	private String debtFormat = "负债%s股";
	/**
	 * The prefix is four characters long, so the span starts at 4. For example, a value of 100
	 * gives length 8, and the span 4..7 covers "100".
	 */
	private String maxSellFormat = "最多可还%s股";
	/**
	 * When false, chiCangTable is shown with tab style 1 (left tab). When true, debtTable is shown
	 * with tab style 2 (right tab). Only switchMode changes it after initViews.
	 */
	private boolean creditMode = false;
	private HexinKeyboard keyboard;
	/**
	 * Receives the what=1 and what=2 messages posted by receive, plus what=4, which
	 * handleErrorResponse sends for unmatched error codes.
	 */
	private RepayTicketHandler handler = new RepayTicketHandler(this);

	// Accessors used by the listener and handler classes.
	public static EditText getCodeEdit(RZRQDirectRepayTicket ticket) {
		return ticket.codeEdit;
	}

	public static void dispatchQueryResult(RZRQDirectRepayTicket ticket, QueryResponse response) {
		ticket.handleQueryResult(response);
	}

	public static void dispatchErrorResponse(RZRQDirectRepayTicket ticket, DialogMessage dialogMessage) {
		ticket.handleErrorResponse(dialogMessage);
	}

	public static HexinKeyboard getKeyboard(RZRQDirectRepayTicket ticket) {
		return ticket.keyboard;
	}

	/**
	 * Returns 0 when the id queue is full, as described in getRequestNo.
	 */
	public static int allocateRequestNo(RZRQDirectRepayTicket ticket) {
		return ticket.getRequestNo();
	}

	public static void openSearchView(RZRQDirectRepayTicket ticket) {
		ticket.showSearchView();
	}

	public static void clearInputs(RZRQDirectRepayTicket ticket) {
		ticket.resetInputs();
	}

	public static boolean isCreditMode(RZRQDirectRepayTicket ticket) {
		return ticket.creditMode;
	}

	public static WeiTuoColumnDragableTable getDebtTable(RZRQDirectRepayTicket ticket) {
		return ticket.debtTable;
	}

	public static WeiTuoColumnDragableTable getChiCangTable(RZRQDirectRepayTicket ticket) {
		return ticket.chiCangTable;
	}

	/**
	 * None of the constructors looks up child views; fields stay null until onPageFinishInflate
	 * calls initViews.
	 */
	public RZRQDirectRepayTicket(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RZRQDirectRepayTicket(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RZRQDirectRepayTicket(Context context) {
		super(context);
	}

	/**
	 * Binds the children and attaches listeners, then inflates both tables with no parent so
	 * switchMode can swap them in and out of tableContainer. Only the table matching creditMode is
	 * added and asked for data; since creditMode starts false, the first call shows chiCangTable.
	 */
	private void initViews() {
		stockSearchView = (HexinStockSearchView) findViewById(R.id.stock_search_view);
		stockSearchView.setHexinStockSearchListener(this);
		codeEdit = (EditText) findViewById(R.id.code_edit);
		nameText = (TextView) findViewById(R.id.stock_name_view);
		amountEdit = (EditText) findViewById(R.id.amount_edit);
		maxText = (TextView) findViewById(R.id.max_text);
		submitButton = (Button) findViewById(R.id.submit_button);
		leftTabButton = (Button) findViewById(R.id.left_tab_button);
		rightTabButton = (Button) findViewById(R.id.right_tab_button);
		tableContainer = (FrameLayout) findViewById(R.id.table_container);
		resultLayout = (RelativeLayout) findViewById(R.id.message_layout);
		debtText = (TextView) findViewById(R.id.debt_text);
		codeEdit.addTextChangedListener(new RepayTicketTextWatcher(this));
		codeEdit.setOnClickListener(new RepayTicketClickListener(this));
		codeEdit.setOnFocusChangeListener(new RepayTicketFocusListener(this));
		submitButton.setOnClickListener(this);
		leftTabButton.setOnClickListener(this);
		rightTabButton.setOnClickListener(this);
		debtTable = ((WeiTuoColumnDragableTable) LayoutInflater.from(getContext()).inflate(
				R.layout.rzrq_credit_chicang, null));
		chiCangTable = ((WeiTuoColumnDragableTable) LayoutInflater.from(getContext()).inflate(
				R.layout.rzrq_rongquan_liability_chicang, null));
		debtTable.setChiCangItemClickListener(this);
		debtTable.onForeground();
		chiCangTable.setChiCangItemClickListener(this);
		chiCangTable.onForeground();
		// Both tables were put in the foreground above, but only the visible one requests data
		// here.
		if (creditMode) {
			tableContainer.addView(debtTable);
			debtTable.request();
		} else {
			tableContainer.addView(chiCangTable);
			chiCangTable.request();
		}
		setOnTouchListener(new RepayTicketTouchListener(this));
	}

	private void applyTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_factory));
		int hintColor = ThemeManager.getColor(getContext(), R.color.btn_cancel_text_color);
		int textColor = ThemeManager.getColor(getContext(), R.color.primary_text_color);
		codeEdit.setHintTextColor(hintColor);
		codeEdit.setTextColor(textColor);
		// The left padding is saved first because setBackgroundResource can replace padding with
		// the drawable's own. It is then restored, with the other sides set to zero.
		int paddingLeft = codeEdit.getPaddingLeft();
		codeEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.code_edit_bg));
		codeEdit.setPadding(paddingLeft, 0, 0, 0);
		nameText.setTextColor(textColor);
		amountEdit.setHintTextColor(hintColor);
		amountEdit.setTextColor(textColor);
		maxText.setTextColor(textColor);
		amountEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.code_edit_bg));
		amountEdit.setPadding(paddingLeft, 0, 0, 0);
		submitButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.submit_button_bg));
		debtText.setTextColor(textColor);
		// Each theme pass also resets the debt label to zero, so a debt shown earlier is
		// overwritten on return to the foreground.
		String text = String.format(debtFormat, new Object[] { Integer.valueOf(0) });
		debtText.setText(buildColoredText(text, 2, text.length() - 1, R.color.debt_view_text));
		if (creditMode)
			applyTabTheme(2);
		else
			applyTabTheme(1);
		debtTable.onForeground();
		chiCangTable.onForeground();
		stockSearchView.initTheme();
	}

	/**
	 * The span covers [start, end), with end exclusive. 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
	 * Callers derive end as text.length() - 1 so that the trailing unit character stays
	 * uncoloured.
	 */
	private SpannableStringBuilder buildColoredText(String text, int start, int end, int colorRes) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		builder.setSpan(
				new ForegroundColorSpan(ThemeManager.getColor(getContext(), colorRes)), start, end, 34);
		return builder;
	}

	/**
	 * Any mode other than 1 takes the else branch; the two branches swap text colours and
	 * backgrounds between the two buttons.
	 */
	private void applyTabTheme(int mode) {
		if (mode == 1) {
			leftTabButton.setTextColor(ThemeManager.getColor(getContext(), R.color.left_tab_button_text_color));
			leftTabButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.left_tab_button_bg));
			rightTabButton.setTextColor(ThemeManager.getColor(getContext(), R.color.right_tab_button_text_color));
			rightTabButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.tab_right_selected_bg));
		} else {
			leftTabButton.setTextColor(ThemeManager.getColor(getContext(), R.color.right_tab_button_text_color));
			leftTabButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.tab_left_selected_bg));
			rightTabButton.setTextColor(ThemeManager.getColor(getContext(), R.color.left_tab_button_text_color));
			rightTabButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.right_tab_button_bg));
		}
	}

	/**
	 * Builds a keyboard only when none exists or the current one is no longer valid; onRemove
	 * nulls it so the next foreground rebuilds it. Only amountEdit is bound, and the keyboard is
	 * registered with the current page.
	 */
	private void ensureKeyboard() {
		if ((this.keyboard == null) || (!this.keyboard.isValid())) {
			this.keyboard = new HexinKeyboard(getContext());
			KeyboardBinding binding = new KeyboardBinding(amountEdit, 3);
			this.keyboard.addBinding(binding);
			MiddlewareProxy.registeHexinKeyboardToCurrentPage(this.keyboard);
		}
	}

	/**
	 * Shows a 4000 ms toast, then executes action 2602 with its flag cleared. request() calls this
	 * only when there is no current account.
	 */
	private void requestLogin() {
		ToastMaker.makeText(getContext(), getContext().getResources().getString(R.string.rzrq_direct_repay_ticket_toast), 4000, 1).show();
		ActionRequest2 actionRequest = new ActionRequest2(0, 2602);
		actionRequest.setFlag(false);
		MiddlewareProxy.executorAction(actionRequest);
	}

	/**
	 * If InstanceIdManager throws QueueFullException, the stack trace is printed and 0 is
	 * returned, so callers still go ahead with id 0.
	 */
	private int getRequestNo() {
		int requestNo = 0;
		try {
			requestNo = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return requestNo;
	}

	/**
	 * Reads the code from column 2102 and the name from 2103. Rows whose code is null or the "--"
	 * placeholder are ignored. 2102 is also the control id under which onClick sends the code.
	 */
	public void onChiCangItemClick(ChiCangItem2 item) {
		if (item != null) {
			String code = item.getValue(2102);
			String name = item.getValue(2103);
			if ((code != null) && (!"--".equals(code))) {
				codeEdit.setText(code);
				nameText.setText(name);
				showResultView();
			}
		}
	}

	/**
	 * Each field is newline-separated, and the part at index 1 is used; for example, "x\nABC"
	 * yields "ABC". A name with no newline is used whole, but the maximum and debt fields need at
	 * least two parts. A missing maximum leaves its label unchanged.
	 */
	private void handleQueryResult(QueryResponse response) {
		if (response != null) {
			String text = response.getValue(2103);
			if (text != null) {
				String name = text;
				String[] parts = text.split("\n");
				if (parts.length > 1) {
					name = parts[1];
				}
				if ((name != null) && (!"null".equals(name)) && (nameText != null)) {
					nameText.setText(name);
				}
			}
			String maxRaw = response.getValue(36728);
			if (maxRaw != null) {
				String[] parts = maxRaw.split("\n");
				if (parts.length > 1) {
					String maxValue = parts[1];
					if (maxValue != null) {
						String formatted = String.format(this.maxSellFormat, new Object[] { maxValue });
						maxText.setText(buildColoredText(formatted, 4,
								formatted.length() - 1, R.color.debt_view_text));
					}
				}
			}
			// On a usable debt value the method returns early. Otherwise (missing field, no second
			// line, or the literal "null") it falls through and resets the label to zero.
			String debtRaw = response.getValue(36638);
			if (debtRaw != null) {
				String[] parts = debtRaw.split("\n");
				if (parts.length > 1) {
					String debtValue = parts[1];
					if ((debtValue != null) && (!"null".equals(debtValue))) {
						String formatted = String.format(debtFormat, new Object[] { debtValue });
						debtText.setText(buildColoredText(formatted, 2,
								formatted.length() - 1, R.color.debt_view_text));
						return;
					}
				}
			}
			String defaultDebt = String.format(debtFormat, new Object[] { Integer.valueOf(0) });
			debtText.setText(buildColoredText(defaultDebt, 2,
					defaultDebt.length() - 1, R.color.debt_view_text));
		}
	}

	/**
	 * Java matches the cases regardless of the default's position. 3020 posts a dialog with
	 * request code 1969, and 3051 asks the middleware to reconnect; neither sends handler message
	 * 4. Every other code sends message 4 and shows an error dialog.
	 */
	private void handleErrorResponse(DialogMessage dialogMessage) {
		int code = dialogMessage.getCode();
		String title = dialogMessage.getTitle();
		String message = dialogMessage.getMessage();
		switch (code) {
		default:
			handler.sendEmptyMessage(4);
			showErrorDialog(title, message);
			break;
		case 3020:
			showDialog(dialogMessage, 1969);
			break;
		case 3051:
			MiddlewareProxy.rzrqTryToReconnect(getContext(), message);
		}
	}

	/**
	 * Null title or message becomes an empty string; the OK button is wired to
	 * RepayTicketConfirmListener with this dialog.
	 */
	private void showErrorDialog(String title, String message) {
		String string = getResources().getString(R.string.button_text);
		Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(), title == null ? "" : title
				.toString(), message == null ? "" : message.toString(), string);
		((Button) dialog.findViewById(R.id.dialog_ok_button))
				.setOnClickListener(new RepayTicketConfirmListener(this, dialog));
		dialog.show();
	}

	/**
	 * Posts to the view's queue so the dialog is built after the current call returns. Nothing is
	 * shown when both title and message are null.
	 */
	public void showDialog(DialogMessage dialogMessage, int requestCode) {
		String title = dialogMessage.getTitle();
		String message = dialogMessage.getMessage();
		if ((title != null) || (message != null))
			post(new RepayTicketDialogRunnable(this, title, message, requestCode));
	}

	/**
	 * The title is always the fixed message_dialog_title resource. The OK button is wired to
	 * RepayTicketDialogDismissListener.
	 */
	public void showMsgDialog(int type, String message) {
		String string = getResources().getString(R.string.button_text);
		Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(), getResources().getString(R.string.message_dialog_title), 
				message == null ? "" : message.toString(), string);
		((Button) dialog.findViewById(R.id.dialog_ok_button))
				.setOnClickListener(new RepayTicketDialogDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * Rejects an empty amount, a leading '.', or a second '.', shows the matching message dialog,
	 * and returns false. For example, ".5" fails at index 0, and "1.2.3" fails at index 3, when
	 * dotCount reaches 2. Other characters are not inspected here.
	 */
	private boolean checkAmount(String amount) {
		boolean result = false;
		if ((amount != null) && (!"".equals(amount))) {
			StringBuffer sb = new StringBuffer();
			int flags = 0;
			int dotCount = 0;
			for (int i = 0; i < amount.length(); i++) {
				if ((amount.charAt(i) == '.') && (0 == i)) {
					flags = 1;
					sb.append(getResources().getString(R.string.rzrq_direct_repay_ticket_check_amount));
					break;
				}
				if (amount.charAt(i) == '.')
					dotCount++;
				if (dotCount > 1) {
					flags = 1;
					sb.append(getResources().getString(R.string.price_input_watcher_after_text_changed));
					break;
				}
			}
			if (flags != 0) {
				showMsgDialog(0, sb.toString());
			} else {
				result = true;
			}
		} else {
			showMsgDialog(0, getResources().getString(R.string.check_amount_dialog_title));
			return result;
		}
		return result;
	}

	/**
	 * Fills code and name, stores the code in the search history, leaves the search view, and
	 * reports the chosen code. hexinStockOnImeAction below does the same without saving or
	 * reporting.
	 */
	public void hexinStockSearchOnItemClick(String stockName, String stockCode,
			int arg2) {
		showResultView();
		codeEdit.setText(stockCode);
		nameText.setText(stockName);
		stockSearchView.saveSearchCode(stockCode);
		stockSearchView.onBackGround();
		BehaviorReporter.reportText("searchcontent." + stockCode);
	}

	public void hexinStockOnImeAction(String stockName, String stockCode,
			int arg2) {
		showResultView();
		codeEdit.setText(stockCode);
		nameText.setText(stockName);
		stockSearchView.onBackGround();
	}

	/**
	 * Returning true consumes the back key after switching back to the result layout.
	 */
	public boolean hexinStockOnKeyBack() {
		showResultView();
		return true;
	}

	/**
	 * This is the only caller of initViews, so every view field is bound here.
	 */
	public void onPageFinishInflate() {
		initViews();
	}

	public int OnNotifyProcess(String param) {
		return 0;
	}

	public void onActivity() {
	}

	/**
	 * Clears all inputs, hides the search view in favour of the result layout, and drops focus
	 * from the code box.
	 */
	public void onBackground() {
		resetInputs();
		stockSearchView.onBackGround();
		showResultView();
		codeEdit.clearFocus();
	}

	/**
	 * The theme is applied before the keyboard is ensured; applyTheme also resets the debt label
	 * and both tables.
	 */
	public void onForeground() {
		applyTheme();
		if (stockSearchView != null)
			stockSearchView.onForeground();
		ensureKeyboard();
	}

	/**
	 * Releases the instance id allocated by getRequestNo and detaches listeners from the search
	 * view and both tables. Nulling the keyboard forces ensureKeyboard to build a new one.
	 */
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
		this.keyboard = null;
		stockSearchView.removeHexinStockSearchListener();
		stockSearchView.onRemove();
		debtTable.removeChiCangItemClickListener();
		debtTable.onRemove();
		chiCangTable.removeChiCangItemClickListener();
		chiCangTable.onRemove();
	}

	public void lock() {
	}

	public void unlock() {
	}

	/**
	 * Acts only on action id 1 with a StockParam payload. context.type goes into the code box and
	 * context.code into the name label; a null or "--" type is ignored.
	 */
	public void parseRuntimeParam(ActionItem actionItem) {
		if ((actionItem != null) && (1 == actionItem.getId())) {
			if ((actionItem.getPayload() instanceof StockParam)) {
				StockParam context = (StockParam) actionItem.getPayload();
				if ((context.type != null) && (!"--".equals(context.type))) {
					codeEdit.setText(context.type);
					nameText.setText(context.code);
					showResultView();
				}
			}
		}
	}

	/**
	 * Does not touch views; it forwards each QueryResponse as what=1 and each DialogMessage as
	 * what=2 to the handler. Other response types and null are dropped.
	 */
	public void receive(ResponseData responseData) {
		if (responseData != null) {
			if ((responseData instanceof QueryResponse)) {
				QueryResponse queryResponse = (QueryResponse) responseData;
				Message message = new Message();
				message.what = 1;
				message.obj = queryResponse;
				handler.sendMessage(message);
			} else if ((responseData instanceof DialogMessage)) {
				DialogMessage dialogMessage = (DialogMessage) responseData;
				Message message = new Message();
				message.what = 2;
				message.obj = dialogMessage;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Does nothing when an account is present; otherwise it prompts for login.
	 */
	public void request() {
		if (MiddlewareProxy.getCurrentAccount() == null)
			requestLogin();
	}

	/**
	 * Hides the keyboard, if one exists, before swapping the result layout for the search view and
	 * focusing it.
	 */
	private void showSearchView() {
		if (this.keyboard != null)
			this.keyboard.hide();
		resultLayout.setVisibility(View.GONE);
		stockSearchView.setVisibility(View.VISIBLE);
		stockSearchView.setStockSearchViewRequestFocus();
	}

	/**
	 * Calls onBackGround on the search view each time, even when it is already hidden.
	 */
	private void showResultView() {
		resultLayout.setVisibility(View.VISIBLE);
		stockSearchView.setVisibility(View.GONE);
		stockSearchView.onBackGround();
	}

	/**
	 * Validation runs in order: empty code, then empty amount, then a code shorter than 6
	 * characters; each shows its own message. Only after that does checkAmount run.
	 */
	public void onClick(View view) {
		if (view == submitButton) {
			if (keyboard != null)
				keyboard.hide();
			String code = codeEdit.getText().toString();
			String amount = amountEdit.getText().toString();
			boolean error = false;
			int messageId = 0;
			if ((code != null) && (!"".equals(code))) {
				if ((amount != null) && (!"".equals(amount))) {
					if (code.length() < 6) {
						error = true;
						messageId = R.string.rzrq_direct_repay_ticket_click;
					}
				} else {
					error = true;
					messageId = R.string.rzrq_direct_repay_ticket_message_id;
				}
			} else {
				error = true;
				messageId = R.string.message_id;
			}
			if (error) {
				showMsgDialog(0, getContext().getResources().getString(
						messageId));
			} else if (checkAmount(amount)) {
				// The length check above guarantees 6 characters, so substring(0, 6) truncates
				// longer codes. For example, code 600000 and amount 100 give ctrlvalue_0=600000
				// and ctrlvalue_1=100.
				String request = "reqctrl=5113\nctrlcount=2\nctrlid_0=2102\nctrlvalue_0="
						+ code.substring(0, 6)
						+ "\nctrlid_1=2111\nctrlvalue_1=" + amount;
				int seq = getRequestNo();
				MiddlewareProxy.request(2851, 1968, seq, request);
			}
		} else if (view == rightTabButton) {
			switchMode(true);
		} else if (view == leftTabButton) {
			switchMode(false);
		}
	}

	/**
	 * Does nothing when the mode is unchanged, so repeated taps on the same tab do not re-request
	 * data. Otherwise it swaps the table, restyles the tabs, and requests fresh rows.
	 */
	private void switchMode(boolean credit) {
		if (creditMode != credit) {
			creditMode = credit;
			tableContainer.removeAllViews();
			if (creditMode) {
				applyTabTheme(2);
				tableContainer.addView(debtTable);
				debtTable.request();
			} else {
				applyTabTheme(1);
				tableContainer.addView(chiCangTable);
				chiCangTable.request();
			}
		}
	}

	/**
	 * Restores the placeholder texts and a zero debt with its tinted number, matching the state
	 * applyTheme sets.
	 */
	private void resetInputs() {
		codeEdit.setText("");
		nameText.setText("股票名称");
		amountEdit.setText("");
		maxText.setText("可还数");
		String text = String.format(debtFormat, new Object[] { Integer.valueOf(0) });
		debtText.setText(buildColoredText(text, 2, text.length() - 1, R.color.debt_view_text));
	}

	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * The title bar gets a single refresh-icon button whose clicks go to
	 * RepayTicketSubmitListener.
	 */
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		View view = ViewFactory.createTitleBarButton(getContext(), R.drawable.refresh_icon);
		view.setOnClickListener(new RepayTicketSubmitListener(this));
		titleStruct.setCustomView(view);
		return titleStruct;
	}

	public void onComponentContainerForeground() {
	}

	public void onComponentContainerBackground() {
	}

	public void onComponentContainerRemove() {
	}

	public boolean getBottomVisiable() {
		return true;
	}
}
