/*
 * Lets the user exercise option contracts picked from a positions list. Tapping a row posts a
 * QuoteInfoUpdater2, and handleContractChanged then asks page 22070 for the contract's details,
 * which onContractInfo stores in optionInfo and availableAmount. quoteRequester fetches the
 * underlying's quote and hands its answers to this page. receive sorts every answer: a 3121
 * message opens the confirm dialog, 22070 tables go to onContractInfo, and other messages and
 * tables go to uiHandler as what 1 and 2. The static accessors let the listener, runnable and
 * handler classes read and set the page's private fields, so contractCode, optionInfo and
 * availableAmount are shared with them.
 */
package com.evtanix.android.weituo.component.ggqq;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.text.DecimalFormat;

import unnamed.ActionItem;
import unnamed.AmountTextWatcher2;
import unnamed.ComponentContainer;
import unnamed.DialogActionListener;
import unnamed.DialogCloseListener2;
import unnamed.DialogConfirmListener2;
import unnamed.DialogDismissListener5;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.DialogShower;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.QuoteInfoUpdater2;
import unnamed.QuoteViewUpdater;
import unnamed.RefreshClickListener5;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.StockInfo3;
import unnamed.StockOptionXingQuanCallback;
import unnamed.StockOptionXqRequest;
import unnamed.TitleStruct;
import unnamed.ToastMaker;
import unnamed.ViewMessageHandler;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

/**
 * Exercise of option contracts (xing quan, frame 3606). The list below holds the account's
 * positions (page 22052); a tapped row becomes the contract shown, with the quote of its
 * underlying (page 4004, real time) and its strike, multiplier and long contracts free to exercise
 * (page 22070). The amount typed is held to those and priced at strike times multiplier. The
 * exercise goes out as page 22054; when the server accepts it (3121) the page asks for a
 * confirmation, which is sent as page 22055.
 */
public class StockOptionXQ extends LinearLayout implements PageLifecycle, ComponentContainer, RequestListener2,
		StockOptionXingQuanCallback, View.OnClickListener {

	/** Strike price and multiplier of the contract shown. */
	public static class OptionInfo {
		/**
		 * Both values are kept as the server sent them, as strings from the first row of a page
		 * 22070 table; nothing here parses them.
		 */
		private final String price;
		private final String multiplier;

		OptionInfo(String price, String multiplier) {
			this.price = price;
			this.multiplier = multiplier;
		}

		public String getPrice() {
			return price;
		}

		public String getMultiplier() {
			return multiplier;
		}
	}

	/**
	 * Positions list; onFinishInflate registers this page as its row-select listener and onRemove
	 * takes it off again.
	 */
	private StockOptionXingQuanStockList stockList;
	private TextView titleView;
	private TextView subtitleView;
	private TextView priceView;
	private TextView changeView;
	private TextView riseRateView;
	private TextView contractNameView;
	private TextView availableView;
	private TextView totalView;
	private EditText amountEdit;
	private View submitButton;
	/**
	 * Set through setContractName and setContractCode when a row is shown, and set to null when a
	 * positions update brings no row for it.
	 */
	private String contractName;
	/**
	 * A null code means no contract: onClick refuses to send, and handleRefresh and onForeground
	 * skip the quote and contract requests.
	 */
	private String contractCode;
	private String availableAmount;
	/**
	 * Null from handleContractChanged until onContractInfo gets a non-empty 22070 table, so users
	 * of getOptionInfo must allow for null.
	 */
	private OptionInfo optionInfo;
	/** The server's words on the exercise waiting to be confirmed. */
	private String confirmText;
	/**
	 * -1 means no id yet; getInstanceId allocates one on first use and onRemove releases it.
	 */
	private int instanceId = -1;
	private StockOptionXqRequest quoteRequester;
	/**
	 * Always two decimals, e.g. 1.5 becomes "1.50" and 12 becomes "12.00".
	 */
	private final DecimalFormat priceFormat = new DecimalFormat("0.00");
	/**
	 * Gets what 1 for server messages and what 2 for other tables from receive, with the response
	 * itself in obj.
	 */
	private final Handler uiHandler = new ViewMessageHandler(this, null);

	public StockOptionXQ(Context context) {
		super(context);
	}

	public StockOptionXQ(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Accessors used by the page's listener, runnable and handler classes

	public static OptionInfo getOptionInfo(StockOptionXQ page) {
		return page.optionInfo;
	}

	public static TextView getTotalView(StockOptionXQ page) {
		return page.totalView;
	}

	public static String getAvailableAmount(StockOptionXQ page) {
		return page.availableAmount;
	}

	public static void setAvailableAmount(StockOptionXQ page, String amount) {
		page.availableAmount = amount;
	}

	public static EditText getAmountEdit(StockOptionXQ page) {
		return page.amountEdit;
	}

	public static int getInstanceId(StockOptionXQ page) {
		// Allocated lazily; if allocateInstanceId throws QueueFullException the trace is printed,
		// -1 is returned, and the next call tries again.
		if (page.instanceId == -1) {
			try {
				page.instanceId = InstanceIdManager.allocateInstanceId(page);
			} catch (QueueFullException e) {
				e.printStackTrace();
			}
		}
		return page.instanceId;
	}

	public static TextView getContractNameView(StockOptionXQ page) {
		return page.contractNameView;
	}

	public static void setContractName(StockOptionXQ page, String name) {
		page.contractName = name;
	}

	public static void setContractCode(StockOptionXQ page, String code) {
		page.contractCode = code;
	}

	public static String getStockCode(StockOptionXQ page) {
		return page.contractCode;
	}

	public static TextView getAvailableView(StockOptionXQ page) {
		return page.availableView;
	}

	public static StockOptionXqRequest getQuoteRequester(StockOptionXQ page) {
		return page.quoteRequester;
	}

	public static Handler getUiHandler(StockOptionXQ page) {
		return page.uiHandler;
	}

	public static TextView getTitleView(StockOptionXQ page) {
		return page.titleView;
	}

	public static TextView getSubtitleView(StockOptionXQ page) {
		return page.subtitleView;
	}

	public static TextView getPriceView(StockOptionXQ page) {
		return page.priceView;
	}

	public static TextView getChangeView(StockOptionXQ page) {
		return page.changeView;
	}

	public static TextView getRiseRateView(StockOptionXQ page) {
		return page.riseRateView;
	}

	public static DecimalFormat getPriceFormat(StockOptionXQ page) {
		return page.priceFormat;
	}

	public static void showDialogMessage(StockOptionXQ page, DialogMessage message) {
		// One OK button, whose listener is given the message id along with the dialog.
		Dialog dialog = DialogFactory.createSingleButtonDialog(page.getContext(), message.getTitle(),
				message.getContent(), page.getResources().getString(R.string.button_ok));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(
				new DialogActionListener(page, message.getId(), dialog));
		dialog.show();
		// A finished exercise changes the positions.
		if (message.getId() == 3004) {
			handleRefresh(page);
		}
	}

	/**
	 * Asks whether to exercise: confirming sends page 22055.
	 */
	public static void showConfirmDialog(StockOptionXQ page) {
		// The text is the content of the latest 3121 message, stored by receive before it posts;
		// the title is fixed.
		Dialog dialog = DialogFactory.createTwoButtonDialog(page.getContext(), "行权确认", page.confirmText,
				page.getResources().getString(R.string.button_cancel), page.getResources().getString(R.string.button_ok));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DialogConfirmListener2(page, dialog));
		dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new DialogDismissListener5(page, dialog));
		dialog.show();
	}

	public static void updateQuoteTable(StockOptionXQ page, StuffTableStruct table) {
		// Runs at once on the calling thread rather than being posted.
		new QuoteViewUpdater(page, table).run();
	}

	/**
	 * A contract was picked: the amount starts empty and its strike, multiplier and free long
	 * contracts are asked for.
	 */
	public static void handleContractChanged(StockOptionXQ page) {
		// Cleared before the request so no total from the previous contract's strike and
		// multiplier stays on screen; getOptionInfo gives null until the new answer arrives.
		// Clearing amountEdit also runs the AmountTextWatcher2 added in onFinishInflate.
		page.optionInfo = null;
		page.amountEdit.setText("");
		page.totalView.setText("");
		// One control, 2102, carrying the contract code: for code C the text is
		// "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=C", and the answer returns to receive as a
		// table with request id 22070.
		MiddlewareProxy.request(3606, 22070, getInstanceId(page),
				"ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + page.contractCode);
	}

	public static void handleRefresh(StockOptionXQ page) {
		// The positions list is always asked again; the quote and contract details only when a
		// contract is shown.
		page.stockList.requestByRefresh();
		if (page.contractCode != null) {
			page.quoteRequester.request();
			handleContractChanged(page);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		stockList = (StockOptionXingQuanStockList) findViewById(R.id.option_xq_list);
		titleView = (TextView) findViewById(R.id.option_xq_title);
		subtitleView = (TextView) findViewById(R.id.option_xq_subtitle);
		priceView = (TextView) findViewById(R.id.option_xq_price);
		changeView = (TextView) findViewById(R.id.option_xq_change);
		riseRateView = (TextView) findViewById(R.id.option_xq_rate);
		contractNameView = (TextView) findViewById(R.id.option_xq_contract);
		availableView = (TextView) findViewById(R.id.option_xq_available);
		totalView = (TextView) findViewById(R.id.option_xq_total);
		amountEdit = (EditText) findViewById(R.id.option_xq_amount);
		submitButton = findViewById(R.id.option_xq_submit);
		// The amount watcher, the submit click and the list's row selection all call back into
		// this page.
		amountEdit.addTextChangedListener(new AmountTextWatcher2(this));
		submitButton.setOnClickListener(this);
		stockList.addItemClickStockSelectListner(this);
		// The requester delivers its quote answers to this page's receive, alongside all other
		// answers.
		quoteRequester = new StockOptionXqRequest(this);
		quoteRequester.setReceiver(this);
		// the requester binds this fixed id (the page's frame) to itself when it asks
		quoteRequester.setInstanceId(3606);
	}

	@Override
	public String getCurrentDisplayHY() {
		return contractCode;
	}

	/**
	 * The positions came again: the row of the contract shown brings its name and code back; when
	 * it is gone, the contract is cleared.
	 */
	@Override
	public void notifyListUpdate(StockInfo3 stockInfo) {
		if (stockInfo != null) {
			// A found row is applied by posting to the UI thread; the cleared state below is
			// applied at once on the calling thread.
			post(new QuoteInfoUpdater2(this, stockInfo));
		} else {
			contractName = null;
			contractCode = null;
			availableAmount = null;
			optionInfo = null;
			contractNameView.setText("");
			availableView.setText("");
			// Clearing the amount runs the text watcher while optionInfo is already null.
			amountEdit.setText("");
		}
	}

	@Override
	public void notifySelectStock(StockInfo3 stockInfo) {
		// Same update path as a refreshed row, posted to the UI thread.
		post(new QuoteInfoUpdater2(this, stockInfo));
	}

	@Override
	public void onClick(View v) {
		String amount = amountEdit.getText().toString().trim();
		// Accepts digit strings with at least one non-zero digit: "", "0" and "00" are refused,
		// "5" and "010" pass, and "010" is sent as typed. No check against the available amount is
		// made here.
		if (contractCode == null || !amount.matches("\\d*[1-9]\\d*")) {
			ToastMaker.makeText(getContext(), "请选择合约并输入行权数量", 2000, 0).show();
			return;
		}
		// Two controls: 2102 with the contract code and 36615 with the amount; amount 5 ends the
		// text with "ctrlid_1=36615\nctrlvalue_1=5". An accepted exercise comes back as message
		// 3121.
		MiddlewareProxy.request(3606, 22054, getInstanceId(this), "ctrlcount=2\nctrlid_0=2102\nctrlvalue_0="
				+ contractCode + "\nctrlid_1=36615\nctrlvalue_1=" + amount);
	}

	@Override
	public void receive(ResponseData data) {
		Message message = new Message();
		// The 3121 test must come before the general message branch, or the confirmation would be
		// shown as a plain one-button message; likewise 22070 tables are picked out before other
		// tables. Any other response type is dropped.
		if (data instanceof DialogMessage && ((DialogMessage) data).getId() == 3121) {
			// The server accepts the exercise: ask to confirm it with its words.
			confirmText = ((DialogMessage) data).getContent();
			post(new DialogShower(this));
			return;
		} else if (data instanceof DialogMessage) {
			message.what = 1;
		} else if (data instanceof StuffTableStruct && data.getRequestId() == 22070) {
			final StuffTableStruct table = (StuffTableStruct) data;
			// Posted so optionInfo, availableAmount and availableView change on the UI thread.
			post(new Runnable() {
				@Override
				public void run() {
					onContractInfo(table);
				}
			});
			return;
		} else if (data instanceof StuffTableStruct) {
			message.what = 2;
		} else {
			return;
		}
		message.obj = data;
		uiHandler.sendMessage(message);
	}

	private void onContractInfo(StuffTableStruct table) {
		// An empty table leaves optionInfo as it is (null after handleContractChanged) and keeps
		// the previous available amount on screen.
		if (table.getRowCount() == 0) {
			return;
		}
		// Only the first row is read: column 283 gives the price, 36010 the multiplier and 2124
		// the amount free to exercise.
		optionInfo = new OptionInfo(table.getStringArray(283)[0], table.getStringArray(36010)[0]);
		availableAmount = table.getStringArray(2124)[0];
		availableView.setText(availableAmount);
	}

	@Override
	public void request() {
	}

	@Override
	public void onForeground() {
		// Each return to the foreground reapplies the theme and asks for the positions again, and
		// for the quote only when a contract is shown.
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_empty_bg_color));
		stockList.initTheme();
		stockList.setDatas(StockOptionXingQuanStockList.HQType);
		stockList.requestDatas();
		if (contractCode != null) {
			quoteRequester.request();
		}
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Both ids are released: the one quoteRequester was bound to and the one this page holds
		// for its own requests.
		stockList.removeItemClickStockSelectListner(this);
		stockList.onRemove();
		InstanceIdManager.releaseInstanceId(quoteRequester);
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
	public void parseRuntimeParam(ActionItem param) {
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct title = new TitleStruct();
		View refresh = ViewFactory.createTitleBarButton(getContext(), R.drawable.refresh_icon);
		refresh.setOnClickListener(new RefreshClickListener5(this));
		title.setRightView(refresh);
		return title;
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
}
