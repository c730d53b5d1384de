/*
 * A form page that works in one of two modes, roll in (pageType 0) or roll out (pageType 1),
 * chosen once from a layout attribute. The mode picks which holdings table is inflated into the
 * container, which holdings request it sends, the label text, and the input and button
 * backgrounds. Replies arrive through receive and are forwarded as messages to a
 * RollInAndOutHandler rather than applied directly. The static accessors expose the views and
 * helpers such as updateFromQuery, handleError and checkInput to that handler and to the listener
 * classes. Tapping a holdings row copies a value from the row into quantityInput.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.AmountFocusListener;
import unnamed.CancelConfirmDialogRunnable;
import unnamed.ChiCangItem2;
import unnamed.ComponentContainer;
import unnamed.ConfirmDialogRunnable;
import unnamed.DialogMessage;
import unnamed.HexinKeyboard;
import unnamed.InstanceIdManager;
import unnamed.KeyboardBinding;
import unnamed.OnChiCangItemClickListener;
import unnamed.PageLifecycle;
import unnamed.QueryClickListener4;
import unnamed.QueryResponse;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.RollFocusClickListener;
import unnamed.RollInAndOutHandler;
import unnamed.RollInCodeTextWatcher;
import unnamed.RollInConfirmClickListener;
import unnamed.StyleAttrs;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

public class RZRQDBPRollInAndOut extends RelativeLayout implements PageLifecycle,ComponentContainer,RequestListener2,OnChiCangItemClickListener{
	
	/**
	 * Created with the page and set to null in onRemove, so code that may run after removal has to
	 * check it, as onBackground does.
	 */
	private RollInAndOutHandler handler = new RollInAndOutHandler(this);
	/**
	 * Either an RZRQCommonChiCang (roll in) or an RZRQCreditChiCang (roll out), created in
	 * onFinishInflate; null before that and after onRemove.
	 */
	private WeiTuoColumnDragableTable chiCangTable;	//持仓控件
	private HexinKeyboard keyboard;					//键盘
	
	private TextView accountLabel;					//普通账户：1314
	private TextView stockNameView;					//股票名称
	private TextView convertibleView;				//可转量 ：100股
	private EditText quantityInput;
	private EditText priceInput;
	private Button submitButton;					//提交
	private TextView pageTypeLabel;					//持仓：信用持仓
	private FrameLayout chiCangContainer;			//持仓
	
	/**
	 * Only the two-argument constructor reads it from the layout. It also indexes pageTypeNames
	 * and chiCangRequestIds, so it must be 0 or 1.
	 */
	private int pageType = PAGE_TYPE_ROLLIN;		//页面类型：0：转入  1：转出
	private String accountPrefix = "普通账户：";		//普通账户-前缀
	private String[] pageTypeNames = {"普通持仓","信用持仓"};	//转入页面-持仓：普通持仓 或 信用持仓
	private int[] chiCangRequestIds = {2855,2856};				//普通持仓：2855 信用持仓：2856  
	private int[] rollInIds = {1959,1961};
	private int[] confirmIds = {1960,1962};
	
	public static final int HANDLER_UPDATE_CTRL_DATA = 1;//更新控件数据
	public static final int HANDLER_UPDATE_TEXT_DATA = 2;//提示框
	public static final int HANDLER_LOGIN_FIRST=3;//请先登录账号
	public static final int HANDLER_CLEAR_DATA = 4;//清除所有数据
	public static final int HANDLER_CLEAR_STOCKNAME_STOCKCODE = 5;//清除股票名称和股票代码
	public static final int BUY_SUCC=3004;//委托成功
	public static final int PAGE_TYPE_ROLLIN = 0;//转入
	public static final int PAGE_TYPE_ROLLOUT = 1;//转出
	public static final int SUCCESS_TEXTID = 3006;//担保品转入转出成功
	
	/**
	 * True only after a query returned a stock name that is neither blank nor the text "null";
	 * checkInput refuses to pass while it is false.
	 */
	private boolean hasStockName = false;//有无股票名称
	// Accessors used by the page's listener, runnable and handler classes
	public static EditText getQuantityInput(RZRQDBPRollInAndOut page) {
		return page.quantityInput;
	}

	public static EditText getPriceInput(RZRQDBPRollInAndOut page) {
		return page.priceInput;
	}

	public static Button getSubmitButton(RZRQDBPRollInAndOut page) {
		return page.submitButton;
	}

	public static TextView getAccountLabel(RZRQDBPRollInAndOut page) {
		return page.accountLabel;
	}

	public static String getAccountPrefix(RZRQDBPRollInAndOut page) {
		return page.accountPrefix;
	}

	public static TextView getStockNameView(RZRQDBPRollInAndOut page) {
		return page.stockNameView;
	}

	public static TextView getConvertibleView(RZRQDBPRollInAndOut page) {
		return page.convertibleView;
	}

	public static WeiTuoColumnDragableTable getChiCangTable(RZRQDBPRollInAndOut page) {
		return page.chiCangTable;
	}

	public static HexinKeyboard getKeyboard(RZRQDBPRollInAndOut page) {
		return page.keyboard;
	}

	public static RollInAndOutHandler getHandler(RZRQDBPRollInAndOut page) {
		return page.handler;
	}

	public static int getPageType(RZRQDBPRollInAndOut page) {
		return page.pageType;
	}

	public static int[] getChiCangRequestIds(RZRQDBPRollInAndOut page) {
		return page.chiCangRequestIds;
	}

	public static int[] getRollInIds(RZRQDBPRollInAndOut page) {
		return page.rollInIds;
	}

	public static int[] getConfirmIds(RZRQDBPRollInAndOut page) {
		return page.confirmIds;
	}

	/**
	 * Allocates a new instance id on every call rather than returning a stored one, and gives -1
	 * if allocation fails.
	 */
	public static int getChiCangIndex(RZRQDBPRollInAndOut page) {
		return page.queryChiCangIndex();
	}

	public static void setHasStockName(RZRQDBPRollInAndOut page, boolean hasName) {
		page.hasStockName = hasName;
	}

	public static boolean isInputValid(RZRQDBPRollInAndOut page) {
		return page.checkInput();
	}

	public static void applyQueryResult(RZRQDBPRollInAndOut page, QueryResponse response) {
		page.updateFromQuery(response);
	}

	public static void applyErrorResponse(RZRQDBPRollInAndOut page, DialogMessage message) {
		page.handleError(message);
	}

	public static SpannableStringBuilder createColoredText(RZRQDBPRollInAndOut page, String text, int start, int end, int colorId) {
		return page.buildColoredText(text, start, end, colorId);
	}

	public RZRQDBPRollInAndOut(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor reads the page-type attribute; the other two keep the default
		// PAGE_TYPE_ROLLIN.
		readAttributes(getContext(), attrs);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				StyleAttrs.RZRQDBPRollInAndOut);
		// Reads attribute index 0 and falls back to 0 (roll in) when it is absent; recycle must
		// come after the last read from the array.
		pageType = array.getInt(0, 0);
		array.recycle();
	}

	public RZRQDBPRollInAndOut(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RZRQDBPRollInAndOut(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The views must be looked up first, because the lines below write to accountLabel,
		// pageTypeLabel and chiCangContainer.
		findViews();
		// Shows the placeholder "--" after the prefix until a query supplies the first account
		// line.
		accountLabel.setText(accountPrefix + "--");
		pageTypeLabel.setText(pageTypeNames[pageType]);//担保品转出 持仓显示：信用持仓
		// Both branches inflate the table without a parent and add it to the container themselves;
		// the page registers itself so that row taps reach onChiCangItemClick.
		if (pageType == PAGE_TYPE_ROLLIN) {
			chiCangTable = (RZRQCommonChiCang) LayoutInflater.from(getContext()).inflate(R.layout.view_rzrq_dbp_rollin_chicang, null);
			chiCangContainer.setVisibility(VISIBLE);
			chiCangContainer.addView(chiCangTable);
			chiCangTable.setChiCangItemClickListener(this);
		}else if (pageType == PAGE_TYPE_ROLLOUT) {
			chiCangTable = (RZRQCreditChiCang) LayoutInflater.from(getContext()).inflate(R.layout.view_rzrq_dbp_rollout_chicang, null);
			chiCangContainer.setVisibility(VISIBLE);
			chiCangContainer.addView(chiCangTable);
			chiCangTable.setChiCangItemClickListener(this);
		}
	}
	
	@Override
	public void onPageFinishInflate() {
	}

	/**
	 * 根据页面类型 请求相应的持仓
	 */
	public void onForeground() {
		if (chiCangTable != null) {
			// Example: on the roll-out page pageType is 1, so the table requests
			// chiCangRequestIds[1], which is 2856.
			chiCangTable.request(chiCangRequestIds[pageType]);
			chiCangTable.onForeground();
		}
		// Theme and keyboard are redone on every foreground, so the colours follow the current
		// theme and a keyboard cleared by onRemove or reported invalid is rebuilt.
		applyTheme();
		initKeyboard();
	}
	
	private void applyTheme() {
		int defaultTextColor = ThemeManager.getColor(getContext(),
				R.color.select_count_textcolor);
		int inputTextColor = ThemeManager.getColor(getContext(), R.color.global_gray);
		
		quantityInput.setHintTextColor(defaultTextColor);
		quantityInput.setTextColor(inputTextColor);
		priceInput.setHintTextColor(defaultTextColor);
		priceInput.setTextColor(inputTextColor);
		
		quantityInput.setTextColor(inputTextColor);
		stockNameView.setTextColor(inputTextColor);//股票名称
		accountLabel.setTextColor(inputTextColor);//账号
		convertibleView.setTextColor(inputTextColor);
		// Captured before the backgrounds change, because setBackgroundResource replaces the
		// padding with the new drawable's padding. It is restored as left padding only, with top,
		// right and bottom set to 0.
		int padding = quantityInput.getPaddingLeft();
		// Roll in gets the plain input boxes and one submit selector; any other pageType gets the
		// red boxes and the other selector.
		if (pageType == PAGE_TYPE_ROLLIN) {//转入
			quantityInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ryrq_input_box_bg));
			priceInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ryrq_input_box_bg));
			submitButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ryrq_rz_submit_selector));
		}else {//转出
			quantityInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ryrq_input_box_bg_red));
			priceInput.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ryrq_input_box_bg_red));
			submitButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ryrq_rl_submit_selector));
		}
		quantityInput.setPadding(padding, 0, 0, 0);
		priceInput.setPadding(padding, 0, 0, 0);
	}
	
	private void findViews() {
		accountLabel = (TextView) findViewById(R.id.rzrq_dbp_rollin_account);
		stockNameView = (TextView) findViewById(R.id.rzrq_dbp_rollin_gupiao_name);
		// A click on the stock name is handled by RollFocusClickListener.
		stockNameView.setOnClickListener(new RollFocusClickListener(this));
		convertibleView = (TextView) findViewById(R.id.rzrq_dbp_rollin_convertible);
		quantityInput = (EditText) findViewById(R.id.rzrq_dbp_rollin_quantity);
		priceInput = (EditText) findViewById(R.id.rzrq_dbp_rollin_price);
		submitButton = (Button) findViewById(R.id.rzrq_dbp_rollin_submit_button);
		pageTypeLabel = (TextView) findViewById(R.id.rzrq_dbp_rollin_type_text);
		chiCangContainer = (FrameLayout) findViewById(R.id.rollin_out_chicang_container);
		
		submitButton.setOnClickListener(new RollInConfirmClickListener(this));
		
		// Limits quantityInput to 6 characters, and the text watcher added next reacts to each
		// change.
		quantityInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		quantityInput.addTextChangedListener(new RollInCodeTextWatcher(this));
		
        String convertString = String.format("可转量：%s股", "0");
        // The start of 4 skips the four characters of "可转量：" and the end of length-1 stops before
        // the trailing "股". For "可转量：0股" (length 6) only index 4, the "0", is coloured.
        convertibleView.setText(buildColoredText(convertString, 4, convertString.length()-1, R.color.text_dark_color));
	}
	
	/**
	 * First queues HANDLER_LOGIN_FIRST on the handler, then runs action 2602 with setAsync(false)
	 * through MiddlewareProxy.
	 */
	private void requestAccount(){
		Message message = new Message();
		message.what = HANDLER_LOGIN_FIRST;
		handler.sendMessage(message);
		ActionRequest2 request = new ActionRequest2(0, 2602);
		request.setAsync(false);
		MiddlewareProxy.executorAction(request);
	}

	/**
	 * 请求命令切换了，需要响应
	 */
	@Override
	public void request() {
		// Nothing is sent while an account is current; only a missing account leads to
		// requestAccount.
		if(MiddlewareProxy.getCurrentAccount()==null){
			requestAccount();
		}
	}
	
	@Override
	public void receive(final ResponseData responseData) {
		// Views are not touched here. Query results become HANDLER_UPDATE_CTRL_DATA messages,
		// dialog messages become HANDLER_UPDATE_TEXT_DATA messages, and any other ResponseData
		// type is dropped.
		if (responseData instanceof QueryResponse) {
			QueryResponse queryData = (QueryResponse) responseData;
			Message message = new Message();
			message.what = HANDLER_UPDATE_CTRL_DATA;
			message.obj = queryData;
			handler.sendMessage(message);
		}else if (responseData instanceof DialogMessage) {
			DialogMessage dialogMessage = (DialogMessage) responseData;
			Message message = new Message();
			message.what = HANDLER_UPDATE_TEXT_DATA;
			message.obj = dialogMessage;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Each of the three values is applied only when it is present and non-empty, so a reply that
	 * lacks one leaves that view as it was.
	 */
	private void updateFromQuery(QueryResponse queryData){
		if (queryData == null) {
			return;
		}
		
		// Value 2108 may hold several lines; after trimming, only the first line is shown. For
		// example, "A1\nA2" shows accountPrefix followed by "A1".
		String accountList = queryData.getValue(2108);
		if (accountList != null && !"".equals(accountList)){
			String[] accounts = accountList.trim().split("\n");
			if(accounts != null && accounts.length>0){
				accountLabel.setText(accountPrefix + accounts[0]);
			}
        }
		String stockName = queryData.getValue(2103);
		if (stockName != null && !stockName.equals("")) {
			stockName = stockName.trim();
			// After trimming, a blank value or the literal text "null" counts as no name: the
			// placeholder is shown and hasStockName becomes false, which later blocks checkInput.
			if ("null".equals(stockName) || TextUtils.equals("",stockName)) {
				hasStockName = false;
				stockNameView.setText("股票名称");
			}else {
				hasStockName = true;
				stockNameView.setText(stockName);
			}
		}
        
        // Value 36728 is shown in the same coloured format as in findViews, with a blank value or
        // "null" replaced by 0.
        String convertible = queryData.getValue(36728);
        if (convertible != null && !convertible.equals("")) {
        	convertible = convertible.trim();
   		 	if ("null".equals(convertible) || TextUtils.equals("",convertible)) {
   		 		convertible = "0";
   		 		String convertString = String.format("可转量：%s股", convertible);
    			convertibleView.setText(buildColoredText(convertString, 4, convertString.length()-1, R.color.text_dark_color));
			}else {
				String convertString = String.format("可转量：%s股", convertible);
				convertibleView.setText(buildColoredText(convertString, 4, convertString.length()-1, R.color.text_dark_color));
			}
		}
	}
	
	private void handleError(DialogMessage dialogMessage) {
		// Codes 3016 and 3020 open a cancel/confirm dialog and pass the two confirmIds values.
		// Code 3051 hands the message to the reconnect routine, and any other code falls through
		// to a plain message dialog.
		if (3016 == dialogMessage.getCode()) {
			showConfirmDialog(dialogMessage, 1960);
		} else if (3020 == dialogMessage.getCode()) {
			showConfirmDialog(dialogMessage, 1962);
		}else if (3051 == dialogMessage.getCode()) {
			MiddlewareProxy.rzrqTryToReconnect(getContext(), dialogMessage.getMessage());
		} else{
			showTextMessage(dialogMessage.getCode(),dialogMessage.getTitle(), dialogMessage.getMessage());
		}
	}
	
	/**
	 * 弹出提示框dialog.
	 * 
	 * @param id
	 * @param title
	 * @param msg
	 */
	public void showTextMessage(int id, CharSequence title, CharSequence msg) {
		// The dialog runnable is posted to this view, so it runs later on the UI thread rather
		// than inside the caller.
		post(new ConfirmDialogRunnable(this, title, msg, id));
	}
	
	/**
	 * build colored string
	 * @param orignal
	 * @param colorId
	 * @return
	 */
	private SpannableStringBuilder buildColoredText(String orignal, int start,	int end, int colorId) {
		SpannableStringBuilder ssBuilder = new SpannableStringBuilder(orignal);
		int fgColor = ThemeManager.getColor(getContext(), colorId);
		// SPAN_EXCLUSIVE_INCLUSIVE extends the colour to text inserted at end but not at start;
		// end must not exceed the string length.
		ssBuilder.setSpan(new ForegroundColorSpan(fgColor), start, end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return ssBuilder;
	}
	
	/**
	 * 弹出确认框dialog.
	 * 
	 * @param dialogMessage
	 * @param id
	 */
	public void showConfirmDialog(DialogMessage dialogMessage,final int id) {
		String title = dialogMessage.getTitle();
		String msg = dialogMessage.getMessage();
		// Nothing is shown when both title and message are null.
		if (title != null || msg != null) {
			post(new CancelConfirmDialogRunnable(this, title, msg));
		}
	}

	@Override
	public void onBackground() {
		// The null check is needed because onRemove clears handler. Only pending
		// HANDLER_CLEAR_STOCKNAME_STOCKCODE messages are dropped; other queued messages still run.
		if (handler != null) {
			handler.removeMessages(HANDLER_CLEAR_STOCKNAME_STOCKCODE);
		}
	}

	@Override
	public void onRemove() {
		// Clearing the keyboard makes the next initKeyboard build a fresh one. The table gets
		// onRemove before its reference is cleared.
		keyboard = null;
		if (handler != null) {
			handler.removeMessages(HANDLER_CLEAR_STOCKNAME_STOCKCODE);
			handler = null;
		}
		if (chiCangTable != null) {
			chiCangTable.onRemove();
			chiCangTable = null;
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

	@Override
	public void parseRuntimeParam(ActionItem item) {
		
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		View customView = ViewFactory.createTitleBarButton(getContext(), R.drawable.refresh_icon);
		// A title-bar refresh button whose click is handled by QueryClickListener4.
		customView.setOnClickListener(new QueryClickListener4(this));
		titleStruct.setCustomView(customView);
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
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
	
	public int OnNotifyProcess(String msg) {
		return 0;
	}

	@Override
	public void onChiCangItemClick(ChiCangItem2 item) {
		// A row tap writes the row's value for key 2102 into quantityInput, which also fires its
		// text watcher. A missing value or the "--" placeholder leaves the field unchanged.
		if (item != null) {
			//获得持仓中的证券代码
			final String stockCode = item.getValue(2102);
			if (stockCode != null && !"--".equals(stockCode)) {
				quantityInput.setText(stockCode);
			}
		}
	}
	
	/**
	 * The checks run in order and stop at the first failure, each showing one tip: empty quantity,
	 * then no stock name from the last query, then empty price. It returns true only when all
	 * three pass.
	 */
	private boolean checkInput(){
    	boolean checkResult = false;
    	String quantity = quantityInput.getText().toString();
		String price = priceInput.getText().toString();
		if (quantity == null || "".equals(quantity)) {
			showTextMessage(0, "提示",getResources().getString(R.string.rzrq_rollin_entry_code_tips));
		}else {
			if (!hasStockName) {//无股票名称
				showTextMessage(0, "提示",getResources().getString(R.string.rzrq_rollin_quantity_error_tips));
				return checkResult;
			}
			if (price != null && !"".equals(price)) {
    			checkResult = true;
			}else {
				showTextMessage(0, "提示",getResources().getString(R.string.rzrq_rollin_price_tips));
			}
		}
    	return checkResult;
	}
	
	/**
	 * 获得查询使用id
	 */
	private int queryChiCangIndex() {
		// Stays -1 when InstanceIdManager reports a full queue; the exception is only printed, so
		// callers must handle -1.
		int qidKey = -1;
		// 查询使用的id
		try {
			qidKey = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return qidKey;
	}
	
	private void initKeyboard() {
		// Reuses the current keyboard while it is valid. Otherwise it builds one bound to
		// quantityInput with 0 and priceInput with 3, adds AmountFocusListener for key actions,
		// and registers it with the current page.
		if (keyboard == null || !keyboard.isValid()) {
			keyboard = new HexinKeyboard(getContext());
			KeyboardBinding quantityBinding = new KeyboardBinding(quantityInput, 0);
			keyboard.addBinding(quantityBinding);
			KeyboardBinding priceBinding = new KeyboardBinding(priceInput, 3);
			keyboard.addBinding(priceBinding);
			AmountFocusListener focusListener = new AmountFocusListener(this);
			keyboard.addKeyActionListener(focusListener);
			MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
		}
	}
}
