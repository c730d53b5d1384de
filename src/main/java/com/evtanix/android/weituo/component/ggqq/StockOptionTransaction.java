package com.evtanix.android.weituo.component.ggqq;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.ActionItem;
import unnamed.ComponentContainer;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.InstanceIdManager;
import unnamed.OptionPriceRequester;
import unnamed.OptionQuoteRequester;
import unnamed.OptionSelection;
import unnamed.OptionStockInfo;
import unnamed.OptionStockRequester;
import unnamed.OptionTabClickListener;
import unnamed.OptionTransactionHandler;
import unnamed.StockInfoBase;
import unnamed.PageLifecycle;
import unnamed.QqhyItemClickListener;
import unnamed.QqhyPopupWindow;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.RuntimeDataManager;
import unnamed.TitleStruct;
import unnamed.ToastMaker;
import com.evtanix.plat.android.R;

/**
 * Order page of option contracts (frame 3616, inside StockOptionTransFrameLayout). The kind of
 * order (buy or sell, open or close, covered) is picked in a list; the contract comes with the
 * page's parameter (an OptionStockInfo), from the current stock of the runtime data, or from the
 * contract picker. For a contract the page shows its five levels (real time), its curve, its
 * strike and expiry (page 22070), its underlying with the capital and contracts that can be
 * opened (page 22071) and the contracts that can be closed and covered (page 22072). The order goes
 * out as page 22060; when the server accepts it (3121) the page asks for a confirmation, sent as
 * page 22063. Below, the holdings and today's orders.
 */
public class StockOptionTransaction extends LinearLayout implements PageLifecycle, ComponentContainer,
		RequestListener2, View.OnClickListener, QqhyItemClickListener {

	/** Kinds of order, as the server takes them (control 2109). */
	public static final int BUY_OPEN = 0;
	public static final int SELL_CLOSE = 1;
	public static final int SELL_OPEN = 2;
	public static final int BUY_CLOSE = 3;
	public static final int COVERED_OPEN = 4;
	public static final int COVERED_CLOSE = 5;
	private static final String[] KIND_NAMES = { "买入开仓", "卖出平仓", "卖出开仓", "买入平仓", "备兑开仓", "备兑平仓" };

	/** true while the kind of order opens contracts (the amount then starts at one). */
	public boolean isKaiCangState = true;
	private int tradeKind = BUY_OPEN;
	private StockInfoBase stockInfo;
	private StockInfoBase orderPayload;
	private boolean stockChanged;
	private boolean active;
	/** 0 the holdings below, 1 today's orders. */
	private int tabIndex;
	private int instanceId = -1;

	private TextView kindView;
	private TextView stockNameView;
	private TextView contractView;
	private TextView strikeView;
	private TextView expiryView;
	private TextView subjectView;
	private TextView availableView;
	private TextView maxAmountView;
	private TextView firstQuoteView;
	private TextView secondQuoteView;
	private EditText priceInput;
	private EditText inputView;
	private View submitButton;
	private View pickButton;
	private StockWDMMView quoteComponent;
	private StockOptionCurveComponent stockDetailView;
	private StockOptionXingQuanStockList holdingsList;
	private StockOptionQueryStockList ordersList;
	private View chicangTab;
	private View chedanTab;

	private OptionStockRequester stockRequester;
	private OptionPriceRequester priceRequester;
	private OptionQuoteRequester quoteRequester;
	private final Handler uiHandler = new OptionTransactionHandler(this);

	public StockOptionTransaction(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Accessors used by the page's requesters, updaters and handler

	public static Handler getUiHandler(StockOptionTransaction t) {
		return t.uiHandler;
	}

	public static TextView getFirstQuoteView(StockOptionTransaction t) {
		return t.firstQuoteView;
	}

	public static TextView getSecondQuoteView(StockOptionTransaction t) {
		return t.secondQuoteView;
	}

	public static OptionQuoteRequester getQuoteRequester(StockOptionTransaction t) {
		return t.quoteRequester;
	}

	public static void setQuoteRequester(StockOptionTransaction t, OptionQuoteRequester requester) {
		t.quoteRequester = requester;
	}

	public static OptionPriceRequester getPriceRequester(StockOptionTransaction t) {
		return t.priceRequester;
	}

	public static void setPriceRequester(StockOptionTransaction t, OptionPriceRequester requester) {
		t.priceRequester = requester;
	}

	public static OptionStockRequester getStockRequester(StockOptionTransaction t) {
		return t.stockRequester;
	}

	/**
	 * The contracts that can be closed (for a contract) or covered (for its underlying) in the
	 * kind of order picked.
	 */
	public static String buildQuoteRequest(StockOptionTransaction t, String code) {
		return code == null ? null : "ctrlcount=2\nctrlid_0=2102\nctrlvalue_0=" + code + "\nctrlid_1=2109\nctrlvalue_1="
				+ t.tradeKind;
	}

	public static String buildStockRequest(StockOptionTransaction t, String code) {
		return code == null ? null : "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + code;
	}

	public int getQuoteFrameId() {
		return 3616;
	}

	public int getQuotePageId() {
		return 22072;
	}

	public int getStockPageId() {
		return 22071;
	}

	public static boolean isActive(StockOptionTransaction t) {
		return t.active;
	}

	/** Covered close: the amount starts at one contract. */
	public static boolean isFixedValueMode(StockOptionTransaction t) {
		return t.tradeKind == COVERED_CLOSE;
	}

	/** Sell close: the amount starts at the long contracts that can be closed. */
	public static boolean isFirstQuoteMode(StockOptionTransaction t) {
		return t.tradeKind == SELL_CLOSE;
	}

	/** Buy close: the amount starts at the short contracts that can be closed. */
	public static boolean isFirstQuoteAltMode(StockOptionTransaction t) {
		return t.tradeKind == BUY_CLOSE;
	}

	/** Covered open: the amount starts at the contracts the locked stock covers. */
	public static boolean isSecondQuoteMode(StockOptionTransaction t) {
		return t.tradeKind == COVERED_OPEN;
	}

	public static EditText getInputView(StockOptionTransaction t) {
		return t.inputView;
	}

	public static TextView getSubjectView(StockOptionTransaction t) {
		return t.subjectView;
	}

	public static TextView getAvailableView(StockOptionTransaction t) {
		return t.availableView;
	}

	public static TextView getMaxAmountView(StockOptionTransaction t) {
		return t.maxAmountView;
	}

	public static void setOrderPayload(StockOptionTransaction t, StockInfoBase payload) {
		t.orderPayload = payload;
	}

	public static int getTabIndex(StockOptionTransaction t) {
		return t.tabIndex;
	}

	public static void setTabIndex(StockOptionTransaction t, int index) {
		t.tabIndex = index;
	}

	public int getListState() {
		return tabIndex;
	}

	/**
	 * Shows the list of the tab and asks for it.
	 */
	public static void switchTab(StockOptionTransaction t) {
		t.chicangTab.setSelected(t.tabIndex == 0);
		t.chedanTab.setSelected(t.tabIndex == 1);
		t.holdingsList.setVisibility(t.tabIndex == 0 ? VISIBLE : GONE);
		t.ordersList.setVisibility(t.tabIndex == 1 ? VISIBLE : GONE);
		if (t.tabIndex == 0) {
			t.holdingsList.requestDatas();
		} else {
			t.ordersList.requestTodayData(22056);
		}
	}

	public static void setStockChanged(StockOptionTransaction t, boolean changed) {
		t.stockChanged = changed;
	}

	public static StockWDMMView getQuoteComponent(StockOptionTransaction t) {
		return t.quoteComponent;
	}

	public static StockOptionCurveComponent getStockDetailView(StockOptionTransaction t) {
		return t.stockDetailView;
	}

	public static StockInfoBase getStockInfo(StockOptionTransaction t) {
		return t.stockInfo;
	}

	public static TextView getStockNameView(StockOptionTransaction t) {
		return t.stockNameView;
	}

	/**
	 * Shows the contract's code and keeps it as the current stock, so the page opens with it next
	 * time.
	 */
	public static void applyStockInfo(StockOptionTransaction t, StockInfoBase info) {
		t.contractView.setText(info.stockCode);
		RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
		if (runtime != null) {
			runtime.setCurrentStock(info);
		}
	}

	/**
	 * Asks for the contract's information (page 22070).
	 */
	public static void requestStockData(StockOptionTransaction t, String code) {
		MiddlewareProxy.request(3616, 22070, t.acquireInstanceId(), buildStockRequest(t, code));
	}

	public static void resetViews(StockOptionTransaction t) {
		for (TextView view : new TextView[] { t.contractView, t.strikeView, t.expiryView, t.subjectView,
				t.availableView, t.maxAmountView, t.firstQuoteView, t.secondQuoteView }) {
			view.setText("--");
		}
		t.orderPayload = null;
	}

	/**
	 * A kind of order was picked in the list.
	 */
	public static void onOptionSelected(StockOptionTransaction t, OptionSelection selection) {
		t.setTradeKind(OptionSelection.getPosition(selection));
		t.inputView.setText("");
		if (t.stockInfo != null) {
			t.requestAmounts();
		}
	}

	/**
	 * The contract's information came: strike, expiry, underlying; then the capital and the
	 * amounts are asked for.
	 */
	public static void onContractInfoReceived(StockOptionTransaction t, StuffTableStruct table) {
		if (table.getRowCount() == 0 || t.stockInfo == null) {
			return;
		}
		t.strikeView.setText(table.getStringArray(283)[0]);
		t.expiryView.setText(table.getStringArray(284)[0] + "（" + table.getStringArray(36012)[0] + "天）");
		t.orderPayload = new StockInfoBase(table.getStringArray(2103)[0], table.getStringArray(2102)[0]);
		t.uiHandler.sendMessage(t.uiHandler.obtainMessage(7, t.stockInfo.stockCode));
		t.requestAmounts();
	}

	/**
	 * The contracts that can be closed, and those the locked underlying covers; the buffered
	 * request of message 7 goes out with them.
	 */
	private void requestAmounts() {
		String underlying = orderPayload != null ? orderPayload.stockCode : null;
		uiHandler.sendMessage(uiHandler.obtainMessage(8, underlying != null ? new String[] { stockInfo.stockCode,
				underlying } : new String[] { stockInfo.stockCode }));
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				MiddlewareProxy.requestFlush(false);
			}
		});
	}

	public static void showDialogMessage(final StockOptionTransaction t, DialogMessage message) {
		String ok = t.getResources().getString(R.string.button_ok);
		final Dialog dialog;
		if (message.getId() == 3121) {
			dialog = DialogFactory.createTwoButtonDialog(t.getContext(), message.getTitle(), message.getContent(),
					t.getResources().getString(R.string.button_cancel), ok);
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					MiddlewareProxy.request(3616, 22063, t.acquireInstanceId(), "");
				}
			});
			dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} else {
			dialog = DialogFactory.createSingleButtonDialog(t.getContext(), message.getTitle(), message.getContent(), ok);
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		dialog.show();
		// An order placed: the amount is emptied and the lists and amounts asked for again.
		if (message.getId() == 3004) {
			t.clear(true);
			switchTab(t);
			if (t.stockInfo != null) {
				t.uiHandler.sendMessage(t.uiHandler.obtainMessage(7, t.stockInfo.stockCode));
				t.requestAmounts();
			}
		}
	}

	/**
	 * Empties the amount; unless only an order was placed, also the price and the five levels.
	 */
	public void clear(boolean afterOrder) {
		inputView.setText("");
		if (!afterOrder) {
			priceInput.setText("");
			quoteComponent.clear();
		}
	}

	private void setTradeKind(int kind) {
		tradeKind = kind;
		isKaiCangState = kind == BUY_OPEN || kind == SELL_OPEN;
		kindView.setText(KIND_NAMES[kind]);
	}

	int acquireInstanceId() {
		if (instanceId == -1) {
			try {
				instanceId = InstanceIdManager.allocateInstanceId(this);
			} catch (QueueFullException e) {
				e.printStackTrace();
			}
		}
		return instanceId;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		kindView = (TextView) findViewById(R.id.option_trade_kind);
		stockNameView = (TextView) findViewById(R.id.option_trade_name);
		contractView = (TextView) findViewById(R.id.option_trade_code);
		strikeView = (TextView) findViewById(R.id.option_trade_strike);
		expiryView = (TextView) findViewById(R.id.option_trade_expiry);
		subjectView = (TextView) findViewById(R.id.option_trade_subject);
		availableView = (TextView) findViewById(R.id.option_trade_available);
		maxAmountView = (TextView) findViewById(R.id.option_trade_max);
		firstQuoteView = (TextView) findViewById(R.id.option_trade_closable);
		secondQuoteView = (TextView) findViewById(R.id.option_trade_coverable);
		priceInput = (EditText) findViewById(R.id.option_trade_price);
		inputView = (EditText) findViewById(R.id.option_trade_amount);
		submitButton = findViewById(R.id.option_trade_submit);
		pickButton = findViewById(R.id.option_trade_pick);
		quoteComponent = (StockWDMMView) findViewById(R.id.stock_view);
		stockDetailView = (StockOptionCurveComponent) findViewById(R.id.opt_curve);
		holdingsList = (StockOptionXingQuanStockList) findViewById(R.id.option_trade_holdings);
		ordersList = (StockOptionQueryStockList) findViewById(R.id.option_trade_orders);
		chicangTab = findViewById(R.id.btn_chicang);
		chedanTab = findViewById(R.id.btn_chedan);
		OptionTabClickListener tabListener = new OptionTabClickListener(this, null);
		chicangTab.setOnClickListener(tabListener);
		chedanTab.setOnClickListener(tabListener);
		kindView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		pickButton.setOnClickListener(this);
		quoteComponent.setFrameid(3616);
		stockRequester = new OptionStockRequester(this);
		stockDetailView.setVisibility(GONE);
		setTradeKind(BUY_OPEN);
		resetViews(this);
	}

	@Override
	public void onClick(View v) {
		if (v == kindView) {
			showKindList();
		} else if (v == pickButton) {
			QqhyPopupWindow picker = new QqhyPopupWindow(getContext(), orderPayload, this);
			picker.showAtLocation(this, Gravity.BOTTOM, 0, 0);
		} else if (v == submitButton) {
			submitOrder();
		}
	}

	private void showKindList() {
		new AlertDialog.Builder(getContext()).setItems(KIND_NAMES, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				OptionSelection selection = new OptionSelection(StockOptionTransaction.this);
				OptionSelection.setPosition(selection, which);
				OptionSelection.setName(selection, KIND_NAMES[which]);
				uiHandler.sendMessage(uiHandler.obtainMessage(4, selection));
			}
		}).show();
	}

	private void submitOrder() {
		String price = priceInput.getText().toString().trim();
		String amount = inputView.getText().toString().trim();
		if (stockInfo == null || !amount.matches("\\d*[1-9]\\d*") || !price.matches("\\d+(\\.\\d*)?")) {
			ToastMaker.makeText(getContext(), "请选择合约并输入委托价格和数量", 2000, 0).show();
			return;
		}
		MiddlewareProxy.request(3616, 22060, acquireInstanceId(), "ctrlcount=4\nctrlid_0=2102\nctrlvalue_0="
				+ stockInfo.stockCode + "\nctrlid_1=2127\nctrlvalue_1=" + price + "\nctrlid_2=36615\nctrlvalue_2=" + amount
				+ "\nctrlid_3=2109\nctrlvalue_3=" + tradeKind);
	}

	@Override
	public void onQqhyPopupWindowItemClick(OptionStockInfo contract) {
		changeStock(contract);
	}

	private void changeStock(StockInfoBase info) {
		stockInfo = info;
		stockNameView.setText(info.stockName);
		stockDetailView.setVisibility(VISIBLE);
		uiHandler.sendEmptyMessage(3);
	}

	@Override
	public void receive(ResponseData data) {
		if (data instanceof DialogMessage && ((DialogMessage) data).getId() == 3000) {
			uiHandler.sendEmptyMessage(5);
			MiddlewareProxy.gotoQiQuanLoginPage();
		} else if (data instanceof DialogMessage) {
			uiHandler.sendMessage(uiHandler.obtainMessage(2, data));
		} else if (data instanceof StuffTableStruct && data.getRequestId() == 22070) {
			uiHandler.sendMessage(uiHandler.obtainMessage(6, data));
		}
	}

	@Override
	public void request() {
	}

	/**
	 * The kind of order (id StockOptionFristPage.PARAM_TRADE_KIND) or the contract (an
	 * OptionStockInfo) the page is opened with.
	 */
	@Override
	public void parseRuntimeParam(ActionItem param) {
		if (param == null) {
			return;
		}
		if (param.getId() == StockOptionFristPage.PARAM_TRADE_KIND && param.getPayload() instanceof Integer) {
			setTradeKind((Integer) param.getPayload());
		} else if (param.getPayload() instanceof OptionStockInfo) {
			changeStock((OptionStockInfo) param.getPayload());
		}
	}

	@Override
	public void onForeground() {
		active = true;
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_empty_bg_color));
		holdingsList.initTheme();
		holdingsList.setDatas(StockOptionXingQuanStockList.HQType);
		ordersList.initTheme();
		ordersList.setDatas(StockOptionQueryStockList.WTType);
		switchTab(this);
		RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
		StockInfoBase current = runtime != null ? runtime.getCurrentStock() : null;
		if (stockInfo == null && current instanceof OptionStockInfo && !((OptionStockInfo) current).isExpired()) {
			changeStock(current);
		} else if (stockInfo != null && !stockChanged) {
			// Back on the page: the contract's data and real-time levels are asked for again.
			uiHandler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onBackground() {
		active = false;
		stockChanged = false;
		quoteComponent.requestStopRealTimeData();
	}

	@Override
	public void onRemove() {
		active = false;
		quoteComponent.onRemove();
		holdingsList.onRemove();
		ordersList.onRemove();
		stockRequester.release();
		if (priceRequester != null) {
			priceRequester.release();
		}
		if (quoteRequester != null) {
			quoteRequester.release();
		}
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
}
