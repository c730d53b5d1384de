/*
 * Shows one stock's detail: six summary values and a sortable list of rows, both read from one
 * JSON object fetched from a URL formatted with the type given to parseRuntimeParam. parseResponse
 * stores the six values as text and rebuilds the items list, which the XQAdapter created in
 * setupDrawables displays. updateItemValues, run from applyTheme, copies those texts into the six
 * item views. applyTheme also builds an XQQuoteRequest from the type and the last row count, and
 * sends it at most once per page. Three headers sort the rows in place, each with its own
 * comparator and direction flag, and a row tap sends a frame action carrying that row's code.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UpdateListViewRunnable;
import unnamed.XQNumericFieldComparator;
import unnamed.XQValueComparator;
import unnamed.XQNullableValueComparator;
import unnamed.XQQuoteRequest;
import unnamed.XQStockItem;
import unnamed.XQAdapter;
import unnamed.TitleStruct;
import unnamed.GotoUnknownFrameAction;
import unnamed.FrameActionBase;
import unnamed.ActionItem;
import unnamed.ActionContext;
import unnamed.StockInfo;
import unnamed.BehaviorReporter;
import unnamed.ViewFactory;

public class ZuoshiShangXQPage extends BaseListPage
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static final String TAG = ZuoshiShangXQPage.class.getSimpleName();
	/**
	 * Keys read from the response. The first six hold the summary values, codelist holds the row
	 * array, and the rest are read from each row.
	 */
	public static final String MAKE_MARKET_NUM = "makemarketnum";
	public static final String FIRSTMAKEMARKETNUM = "firstmakemarketnum";
	public static final String MBAND_MARKET_NUM = "mbandmarketnum";
	public static final String AVERSYL = "aversyl";
	public static final String AVERSJL = "aversjl";
	public static final String AVERZSZ = "averzsz";
	public static final String STOCK_NAME = "stockname";
	public static final String STOCK_CODE = "stockcode";
	public static final String CODE_LIST = "codelist";
	public static final String CSKC = "cskc";
	public static final String CSKCCB = "cskccb";

	public static final String blankText = "--";

	/**
	 * Passed unchanged to XQQuoteRequest in createDetailLoader.
	 */
	private static final int[] COLUMN_INDEXES = new int[] { 55, 10, 4 };

	 /**
	  * Six summary views, found and sized in scaleDrawables and filled by updateItemValues.
	  */
	 HangQingSanBanItemView stockCodeItem;

	 HangQingSanBanItemView makeMarketItem;
	 HangQingSanBanItemView bandMarketItem;

	 HangQingSanBanItemView yieldItem;
	 HangQingSanBanItemView profitItem;
	 HangQingSanBanItemView sizeItem;

	 TitleStruct titleStruct;

	List items;

	 /**
	  * Rebuilt on every applyTheme by createDetailLoader. Only the first instance sends, because
	  * dataRequested then blocks further requests.
	  */
	 XQQuoteRequest detailLoader;

	 /**
	  * Summary texts from the last parsed response, empty until then. parseResponse sets them, but
	  * only updateItemValues, called from applyTheme, puts them on screen.
	  */
	 String makeMarketNumText;
	 String firstMakeMarketNumText;
	 String bandMarketNumText;

	 String yieldText;
	 String profitText;
	 String sizeText;

	 /**
	  * Clickable sort headers found in initSortHeaders. changeSort gives the clicked one an arrow
	  * and flattens the other two.
	  */
	 DigitalTextView stockSortHeader;
	DigitalTextView stockStockSortHeader;
	DigitalTextView costSortHeader;

	 /**
	  * All three start true and are flipped before each sort, so the first click on any header
	  * sorts with false.
	  */
	 boolean stockCodeAscending;
	 boolean stockAscending;
	 boolean costAscending;
	 /**
	  * Set by parseRuntimeParam. type shapes both the request URL and the detail loader, and code
	  * feeds the title view.
	  */
	 private String code;
	 private String type;

 	private Map detailMap = new HashMap();


	/**
	 * Array length of the last codelist parsed, 0 before any. createDetailLoader hands it to
	 * XQQuoteRequest.
	 */
	int itemCount;
	 /**
	  * Becomes true on the first requestDetailOnce and is never reset here, so at most one detail
	  * request goes out per page.
	  */
	 boolean dataRequested;

	public ZuoshiShangXQPage(Context context) {
		super(context);
		this.items = new ArrayList();
		this.stockCodeAscending = true;
		this.stockAscending = true;
		this.costAscending = true;
		this.makeMarketNumText = "";
		this.firstMakeMarketNumText = "";
		this.bandMarketNumText = "";

		this.yieldText = "";
		this.profitText = "";
		this.sizeText = "";
		this.itemCount = 0;
		this.dataRequested = false;
		// Only sets forceRequest. All three constructors initialise the fields above the same way
		// before this call.
		requestData();

	}

	public ZuoshiShangXQPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.items = new ArrayList();
		this.stockCodeAscending = true;
		this.stockAscending = true;
		this.costAscending = true;
		this.makeMarketNumText = "";
		this.firstMakeMarketNumText = "";
		this.bandMarketNumText = "";

		this.yieldText = "";
		this.profitText = "";
		this.sizeText = "";
		this.itemCount = 0;
		this.dataRequested = false;
		requestData();

	}

	public ZuoshiShangXQPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.items = new ArrayList();
		this.stockCodeAscending = true;
		this.stockAscending = true;
		this.costAscending = true;
		this.makeMarketNumText = "";
		this.firstMakeMarketNumText = "";
		this.bandMarketNumText = "";

		this.yieldText = "";
		this.profitText = "";
		this.sizeText = "";
		this.itemCount = 0;
		this.dataRequested = false;
		requestData();

	}

	private void requestData() {
		forceRequest = true;

	}

	@Override
	protected void setupDrawables() {
		super.setupDrawables();
		// The adapter is handed the items list that parseStockList refills and the headers sort.
		adapter = new XQAdapter(this, items);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// scaleDrawables runs before initSortHeaders. applyTheme uses the item views and the three
		// sort headers, so it relies on both having run.
		scaleDrawables();
		initSortHeaders();
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void applyTheme() {
		super.applyTheme();
		// Each theme pass repaints the summary from the stored texts and rebuilds the detail
		// loader, but only the first pass sends the detail request.
		updateItemValues();
		loadDetail();
		int headerTextColor = ThemeManager.getColor(getContext(), R.color.hangqing_sort_title_text_color);
		findViewById(R.id.hangqing_zuoshishang_list_header).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_sort_title_bg));
		((TextView) findViewById(R.id.zuoshishang_item_name)).setTextColor(headerTextColor);
		stockSortHeader.setTextColor(headerTextColor);
		stockStockSortHeader.setTextColor(headerTextColor);
		costSortHeader.setTextColor(headerTextColor);
	}

	@Override
	public void notifyThemeChanged() {
		updateListView();
	}

	private void scaleDrawables() {
		// Each summary view's height is forced to header_menu_height. The cast needs the views to
		// sit in a LinearLayout; otherwise getLayoutParams returns another type and the cast
		// throws ClassCastException.
		stockCodeItem = ((HangQingSanBanItemView) findViewById(R.id.zuoshishang_item0));
		setItemHeight(stockCodeItem);

		makeMarketItem = ((HangQingSanBanItemView) findViewById(R.id.zuoshishang_item1));
		setItemHeight(makeMarketItem);

		bandMarketItem = ((HangQingSanBanItemView) findViewById(R.id.zuoshishang_item2));
		setItemHeight(bandMarketItem);

		yieldItem= ((HangQingSanBanItemView) findViewById(R.id.zuoshishang_item3));
		setItemHeight(yieldItem);

		profitItem = ((HangQingSanBanItemView) findViewById(R.id.zuoshishang_item4));
		setItemHeight(profitItem);

		sizeItem = ((HangQingSanBanItemView) findViewById(R.id.zuoshishang_item5));
		setItemHeight(sizeItem);

		applyDividerColor();
	}

	@Override
	protected void parseResponse(String s) {
		try {
			// The six texts are assigned before codelist is read. A response without codelist
			// still updates them, while getJSONArray throws and the items list is left as it was.
			JSONObject data = new JSONObject(s);
			makeMarketNumText = replaceNull(data.optString(MAKE_MARKET_NUM));
			firstMakeMarketNumText = replaceNull(data
					.optString(FIRSTMAKEMARKETNUM));
			bandMarketNumText = replaceNull(data.optString(MBAND_MARKET_NUM));

			yieldText = replaceNull(data.optString(AVERSYL));
			profitText= replaceNull(data.optString(AVERSJL));
			sizeText = replaceNull(data.optString(AVERZSZ));

			JSONArray array = data.getJSONArray(CODE_LIST);
			parseStockList(array);

		} catch (JSONException e) {
			e.printStackTrace();
			// parseStockList catches its own JSONException, so this path covers an unparsable
			// response and a missing or non-array codelist.
			handler.sendMessage(handler.obtainMessage(2, 5, 0));

		}
	}

	private void updateItemValues() {
		int textColor = ThemeManager.getColor(getContext(),
				R.color.hangqing_sort_title_text_color);

		// Item order is: make-market count, first make-market count, band count, then the three
		// averages, each titled from string resources.
		setItemValue(stockCodeItem,
				getResources().getString(
						R.string.hangqing_zuoshishang_detail_maket_num),
				makeMarketNumText, textColor);

		setItemValue(
				makeMarketItem,
				getResources().getString(
						R.string.hangqing_zuoshishang_detail_shoupi_zuoshi),
				firstMakeMarketNumText, textColor);

		setItemValue(
				bandMarketItem,
				getResources().getString(
						R.string.hangqing_zuoshishang_detail_shoupi_zuoshi),
				bandMarketNumText, textColor);

		setItemValue(yieldItem,
				getResources().getString(
						R.string.hangqing_zuoshishang_detail_yaoyue),
				yieldText, textColor);

		setItemValue(profitItem,
				getResources().getString(
						R.string.hangqing_zuoshishang_detail_averjingli),
				profitText, textColor);

		setItemValue(sizeItem,
				getResources().getString(
						R.string.hangqing_zuoshishang_detail_averzijin),
				sizeText, textColor);
	}

	private void setItemValue(HangQingSanBanItemView itemView, String title,
			String value, int textColor) {
		// textColor goes in as both the second and the fourth argument of updateView, and the item
		// is then made non-clickable.
		itemView.updateView(title, textColor,
				value, textColor);
		itemView.setClickable(false);
	}

	private void initSortHeaders() {
		int headerBg = ThemeManager.getDrawableRes(getContext(),
				R.drawable.hangqing_sort_title_bg);
		LinearLayout sortPanel = (LinearLayout) findViewById(R.id.hangqing_zuoshishang_list_header);
		sortPanel.setBackgroundResource(headerBg);

		// Three headers get a flat arrow and sort on click. The name header gets no arrow but
		// still routes clicks to onClick, where its id falls to the default case and reports an
		// empty text.
		stockSortHeader = (DigitalTextView) findViewById(R.id.zuoshishang_item_stockcode);
		setSortHeaderText(stockSortHeader,
				getResources().getString(R.string.zuoshishang_sort_stockcode),
				true);

		setSortHeaderText((DigitalTextView) findViewById(R.id.zuoshishang_item_name),
				getResources().getString(R.string.zuoshishang_sort_stockname),
				false);

		stockStockSortHeader = (DigitalTextView) findViewById(R.id.zuoshishang_item_makemarketnum);
		setSortHeaderText(stockStockSortHeader,
				getResources().getString(R.string.zuoshishang_sort_stock),
				true);
		costSortHeader = (DigitalTextView) findViewById(R.id.zuoshishang_item_costnum);
		setSortHeaderText(costSortHeader,
				getResources().getString(R.string.zuoshishang_sort_cost), true);
	}

	/**
	 * Creates a fresh loader, then sends through it only if nothing was sent before.
	 */
	private void loadDetail() {
		createDetailLoader();
		requestDetailOnce();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		String statText = "";
		switch (id) {
		case R.id.zuoshishang_item_stockcode:
			// Example: from the initial true the flag turns false, the text is
			// "headersort.stockcode.desc", and changeSort shows riseDrawable on this header while
			// the other two go flat.
			stockCodeAscending = !stockCodeAscending;
			statText = buildSortParam("stockcode", stockCodeAscending, false);
			changeSort(stockSortHeader, stockStockSortHeader, costSortHeader,
					new XQNumericFieldComparator(this, stockCodeAscending),
					items, stockCodeAscending);

			break;
		case R.id.zuoshishang_item_makemarketnum:
			stockAscending = !stockAscending;
			statText = buildSortParam("chushikucun", stockAscending, false);
			// Each case passes the clicked header first and the other two to be reset; only the
			// comparator class and flag differ per column.
			changeSort(stockStockSortHeader, stockSortHeader, costSortHeader,
					new XQValueComparator(this, stockAscending), items,
					stockAscending);
			break;
		case R.id.zuoshishang_item_costnum:
			costAscending = !costAscending;
			statText = buildSortParam("chushikucunchengben", costAscending,
					false);
			changeSort(costSortHeader, stockStockSortHeader, stockSortHeader,
					new XQNullableValueComparator(this, costAscending), items,
					costAscending);
			break;
		default:
			break;

		}
		// Runs for every click, including ones that matched no case and report an empty text.
		BehaviorReporter.reportText(statText);
	}

	private String buildSortParam(String msg, boolean flag, boolean needCustom) {
		StringBuilder sb = new StringBuilder();
		// Example: ("chushikucun", true, false) gives "headersort.chushikucun.asc". Every caller
		// here passes false for needCustom.
		return sb.append("headersort.").append(msg)
				.append(needCustom ? ""
						: "." +(flag==true?"asc":"desc")).toString();
	}

	private void changeSort(DigitalTextView changeText,
			DigitalTextView reverseText1, DigitalTextView reverseText2,
			Comparator comparator, List items, boolean rise) {
		// Only the clicked header keeps an arrow. rise true shows fallDrawable, and false shows
		// riseDrawable.
		if (reverseText1 != null) {
			reverseText1.setCompoundDrawables(null, null, flatDrawable, null);
		}
		if (reverseText2 != null) {
			reverseText2.setCompoundDrawables(null, null, flatDrawable, null);
		}

		changeText.setCompoundDrawables(null, null,
				rise ? fallDrawable : riseDrawable, null);

		// Sorts the caller's list in place; every caller here passes items.
		Collections.sort(items, comparator);

		updateListView();

	}

	private void setSortHeaderText(TextView header, String text,
			boolean shouldChangePlaceHolder) {
		header.setText(text);
		int textColor = ThemeManager.getColor(getContext(),
				R.color.hangqing_sort_title_text_color);
		header.setTextColor(textColor);

		header.setClickable(true);
		header.setOnClickListener(this);

		if (shouldChangePlaceHolder)
			header.setCompoundDrawables(null, null, flatDrawable, null);
	}

	private void jumpToStock(String code, String name) {
		// The statistics event is keyed by the passed name rather than a fixed node, and it goes
		// out before the frame action is built and executed.
		sendStandardJumpActionCbas(name,
				2205);
		// The code and name travel in an ActionContext, wrapped by a prepared FrameActionBase that
		// is attached as the action's parameter.
		GotoUnknownFrameAction gotoUnknownFrameAction = new GotoUnknownFrameAction(1,
				2205, (byte) 1, null);
		ActionContext actionContext = new ActionContext(code,name);
		FrameActionBase frameAction = new FrameActionBase(1 , actionContext);
		frameAction.prepare();
		gotoUnknownFrameAction.setParam(frameAction);


		MiddlewareProxy.executorAction(gotoUnknownFrameAction);
	}

	private void parseStockList(JSONArray codeList) {
		items.clear();
		if (codeList != null) {
			try {
				// itemCount takes the array length before the loop, so it counts array entries and
				// keeps that value even if the loop stops on an exception with fewer rows added.
				int length = itemCount = codeList.length();
				for (int i = 0; i < length; i++) {
					JSONObject item = codeList.getJSONObject(i);
					// Rows are built from stockname, stockcode, cskc and cskccb. stockcode goes
					// through replaceNullReturnZero, while cskc and cskccb go through replaceNull.
					if (item != null)
						items.add(new XQStockItem(this, item
								.optString(STOCK_NAME), replaceNullReturnZero(item
								.optString(STOCK_CODE)), replaceNull(item
								.optString(CSKC)), replaceNull(item
								.optString(CSKCCB))));
				}
				// The initial order uses XQValueComparator with false, the same comparator and
				// direction the stock header applies when stockAscending turns false. The header
				// arrows are left unchanged.
				Collections.sort(items,
						new XQValueComparator(this, false));
			} catch (JSONException e) {
				// On a failure, the rows added so far remain, unsorted.
				e.printStackTrace();
				handler.sendMessage(handler.obtainMessage(2, 5, 0));
			}
		}
	}

	private void setItemHeight(View view) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		params.height = getResources().getDimensionPixelSize(
				R.dimen.header_menu_height);
		view.setLayoutParams(params);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Looks up the row through the adapter, not through items, and passes its code and
		// volumeText to jumpToStock.
		XQStockItem item = (XQStockItem) parent.getAdapter().getItem(position);
		jumpToStock(item.code, item.volumeText);
	}

	private void applyDividerColor() {
		// All five dividers get the same themed color, read once per divider.
		findViewById(R.id.hq_sanban_divider_view0).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_new_bg));

		findViewById(R.id.hq_sanban_divider_view1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_new_bg));
		findViewById(R.id.zuoshishang_divider_view2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_new_bg));

		findViewById(R.id.zuoshishang_divider_view3).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_new_bg));
		findViewById(R.id.zuoshishang_divider_view4).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_new_bg));

	}

	@Override
	public TitleStruct getTitleStruct() {
		// Built once and cached, so the left view keeps whatever code held on the first call.
		// parseRuntimeParam must run before then for code to be non-null.
		if (titleStruct == null) {
			titleStruct = new TitleStruct();
			View leftView = ViewFactory.createTitleView(getContext(),
					getResources().getString(R.string.left_view), code);
			titleStruct.setLeftView(leftView);
			View rightView = ViewFactory.createEmptyView(getContext());
			titleStruct.setRightView(rightView);

		}
		return titleStruct;
	}

	@Override
	public void parseRuntimeParam(ActionItem action){
		// Only an action with id 1 and a non-null StockInfo payload is handled. Any other action
		// returns without storing code or type and without calling super.
		if(action.getId()==1)
		{
			StockInfo stockInfo = (StockInfo)action.getPayload();
			if(stockInfo!=null){
				code = stockInfo.code;
				type = stockInfo.type;
				// The type is substituted into the detail URL format string, so each stock type
				// gets its own request URL.
				String url = String.format(HexinApplication.getInstance().getResources().getString(R.string.hangqing_zuoshishang_detail_request), type);
				setUrl(url);
				super.parseRuntimeParam(action);
			}
		}
	}

	private void createDetailLoader() {
		// Reads type and itemCount as they are at this moment; before the first response itemCount
		// is still 0.
		detailLoader = new XQQuoteRequest(this, COLUMN_INDEXES, type,
				itemCount);
	}

	private void requestDetailOnce() {

		// loadDetail creates detailLoader right before this call, so only dataRequested decides
		// whether a request is sent.
		if (!dataRequested && detailLoader != null) {

			// The loader is passed as an argument to its own sendRequest.
			detailLoader.sendRequest(
					2, detailLoader);
		}
		dataRequested = true;
	}


	// Returns a large positive or negative sentinel when the text holds no number.
	private float parseFloatValue(String text, boolean ascending) {
		// Example: an empty buffer with ascending false gives -2.1474836E9F. Any other buffer goes
		// to Float.parseFloat, which throws NumberFormatException if it is not a valid float.
		String buffer = HexinUtils.findFirstFloatNumber(text);
		if ("".equals(buffer)) {
			if (ascending) {
				return 2.1474836E9F;
			} else {
				return -2.1474836E9F;
			}
		}
		return Float.parseFloat(buffer);

	}

	/**
	 * These static accessors let outside classes reach the private parser and the detail map.
	 */
	public static float parseSortValue(ZuoshiShangXQPage page, String text, boolean direction) {
		return page.parseFloatValue(text, direction);
	}


	public static Map getDetailMap(ZuoshiShangXQPage page){
		return page.detailMap;
	}

	public void loadIfNeeded() {
		// Posts an UpdateListViewRunnable to handler, so the refresh runs later from the handler's
		// queue and not within this call.
		handler.post(new UpdateListViewRunnable(this));
	}
}
