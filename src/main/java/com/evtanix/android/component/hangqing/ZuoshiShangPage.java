/*
 * Lists rows parsed from a JSON array fetched from a fixed URL in string resources, and lets the
 * user sort them by two numeric columns or reset the order. setupDrawables sets the URL and builds
 * the adapter over the items list, and parseResponse refills that list. Each sortable header
 * toggles its own direction flag, sorts the list in place and refreshes the list view. A reset
 * control in the title bar, sortPanel, is shown after a header sort and hidden again by the reset.
 * Every click handled by onClick reports a text event built from the sort key and direction, and a
 * row tap hands that row's code and name to gotoFrame.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ZuoshiSortDComparator;
import unnamed.ZuoshiSortComparator;
import unnamed.ZuoshiShangAdapter;
import unnamed.ZuoshiShangItem;
import unnamed.TitleStruct;
import unnamed.BehaviorReporter;
import unnamed.ViewFactory;

public class ZuoshiShangPage extends BaseListPage
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * JSON keys read from each array entry in parseResponse.
	 */
	public static final String STOCK_NAME = "stockname";
	public static final String ORGID = "orgid";
	public static final String MAKE_MARKET_NUM = "makemarketnum";
	public static final String FIRST_MAKE_MARKET_NUM = "firstmakemarketnum";

	/**
	 * Parsed ZuoshiShangItem rows. This list is the one passed to the adapter, it is reordered in
	 * place by every sort, and onItemClick indexes it by list position.
	 */
	List items;

	/**
	 * Null until getTitleStruct builds the title bar, which is why each use checks it first.
	 */
	RelativeLayout sortPanel;

	DigitalTextView makeMarketHeader;
	DigitalTextView secondSortHeader;

	/**
	 * Both flags start false and are flipped before use, so the first click on a header sorts with
	 * true.
	 */
	boolean firstSortAscending;

	boolean secondSortAscending;
	private TitleStruct titleStruct;


	public ZuoshiShangPage(Context context) {
		super(context);
		this.items = new ArrayList();
		this.firstSortAscending = false;
		this.secondSortAscending = false;
		// Only sets forceRequest; nothing is fetched here.
		loadIfNeeded();
	}

	public ZuoshiShangPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.items = new ArrayList();
		this.firstSortAscending = false;
		this.secondSortAscending = false;
		loadIfNeeded();
	}

	public ZuoshiShangPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.items = new ArrayList();
		this.firstSortAscending = false;
		this.secondSortAscending = false;
		loadIfNeeded();
	}

	private void loadIfNeeded() {
		forceRequest = true;
	}

	@Override
	protected void setupDrawables() {
		super.setupDrawables();
		// The list URL is a fixed string resource with no per-stock parameter.
		String url = HexinApplication.getInstance().getResources().getString(R.string.hangqing_zuoshishang_list_request);
		adapter = new ZuoshiShangAdapter(this, items);
		setUrl(url);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Sets up the three headers once the views exist. applyTheme later uses makeMarketHeader
		// and secondSortHeader, so it relies on this having run.
		requestData();
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void parseResponse(String s) {
		if (s != null) {
			// The list is cleared before parsing, so a failure partway through leaves only the
			// rows parsed before it.
			items.clear();
			try {
				JSONArray e = new JSONArray(s);
				if (e != null) {
					int size = e.length();

					for (int i = 0; i < size; ++i) {
						JSONObject item = e.getJSONObject(i);
						// Both counts go through Integer.parseInt, so a value such as "3.5" or
						// plain text throws NumberFormatException and ends the loop on the error
						// path below.
						String firstNum = replaceNullReturnZero(item.optString(FIRST_MAKE_MARKET_NUM));
						String makeNum = replaceNullReturnZero(item.optString(MAKE_MARKET_NUM));
						int firstMarketNum = Integer.parseInt(firstNum);
						int makeMarketNum = Integer.parseInt(makeNum);
						if (item != null)
							items.add(new ZuoshiShangItem(this,
									item.optString(STOCK_NAME),
									item.optString(ORGID), makeMarketNum,
									firstMarketNum));
					}
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
				// Both error paths print the trace and post the same message to handler.
				handler.sendMessage(handler.obtainMessage(2, 5, 0));
			} catch (JSONException je) {
				je.printStackTrace();
				handler.sendMessage(handler.obtainMessage(2, 5, 0));
			}
		}
	}

	private void requestData() {
		int headerBackground = ThemeManager.getDrawableRes(getContext(),
				R.drawable.hangqing_sort_title_bg);
		int headerTextColor = ThemeManager.getColor(getContext(),
				R.color.hangqing_sort_title_text_color);
		LinearLayout header = (LinearLayout) findViewById(R.id.hangqing_zuoshishang_list_header);
		header.setBackgroundResource(headerBackground);

		// The name header gets no arrow but is still made clickable. Its id has no case in
		// onClick, so a click on it reports an empty event text.
		setHeaderText((DigitalTextView) findViewById(R.id.hangqing_zuoshishang_header_stockname),
						getResources().getString(R.string.hangqing_zuoshi_detail_title_third),
						false, headerTextColor);

		makeMarketHeader = (DigitalTextView) findViewById(R.id.hangqing_zuoshishang_header_stockcode);
		setHeaderText(makeMarketHeader,
				getResources().getString(
						R.string.hangqing_zuoshishang_first_sort_header2),
				true, headerTextColor);

		secondSortHeader = (DigitalTextView) findViewById(R.id.zuoshishang_second_sort_header);
		setHeaderText(secondSortHeader,
				getResources().getString(
						R.string.hangqing_zuoshishang_second_sort_header),
				true, headerTextColor);
	}

	@Override
	public void notifyThemeChanged() {
		updateListView();
	}

	@Override
	protected void applyTheme() {
		super.applyTheme();
		int headerTextColor = ThemeManager.getColor(getContext(), R.color.hangqing_sort_title_text_color);
		findViewById(R.id.hangqing_zuoshishang_list_header).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_sort_title_bg));
		((TextView) findViewById(R.id.hangqing_zuoshishang_header_stockname)).setTextColor(headerTextColor);
		makeMarketHeader.setTextColor(headerTextColor);
		secondSortHeader.setTextColor(headerTextColor);
	}

	private void setHeaderText(TextView header, String text,
			boolean shouldChangePlaceHolder, int textColor) {
		header.setText(text);
		header.setTextColor(textColor);

		// Every header passed here routes its clicks to this page's onClick.
		header.setClickable(true);
		header.setOnClickListener(this);

		if (shouldChangePlaceHolder)
			header.setCompoundDrawables(null, null, flatDrawable, null);
	}

	@Override
	public void onClick(View v) {
		int drawable = v.getId();
		String statText = "";
		boolean needCustom = false;
		switch (drawable) {
		// Reset: both arrows go flat, both flags return to false, and the rows are sorted with the
		// same comparator the first header uses for false.
		case R.id.quxiaopaixu:
			needCustom = true;
			if (sortPanel != null) {
				sortPanel.setVisibility(View.INVISIBLE);
			}
			// needCustom is true, so the text is "headersort.quxiaopaixu" with no direction
			// suffix.
			statText = buildSortParam("quxiaopaixu", false, needCustom);
			makeMarketHeader.setCompoundDrawables(null, null, flatDrawable,
					null);
			secondSortHeader.setCompoundDrawables(null, null, flatDrawable,
					null);
			secondSortAscending = false;
			firstSortAscending = false;
			Collections.sort(items,new ZuoshiSortComparator(this,false));

			updateListView();
			break;
		case R.id.hangqing_zuoshishang_header_stockcode:
			// Example: from false the flag turns true, the text becomes
			// "headersort.zuoshishu.asc", and changeOrder shows fallDrawable on this header.
			firstSortAscending = !firstSortAscending;
			statText = buildSortParam("zuoshishu", firstSortAscending,
					needCustom);
			changeOrder(makeMarketHeader, secondSortHeader,
					new ZuoshiSortComparator(this, firstSortAscending),items, firstSortAscending);
			break;
		case R.id.zuoshishang_second_sort_header:
			// Same pattern for the second column, using ZuoshiSortDComparator and its own flag;
			// the first header's arrow is reset to flat.
			secondSortAscending = !secondSortAscending;
			statText = buildSortParam("shoupizuoshi", secondSortAscending,
					needCustom);

			changeOrder(secondSortHeader, makeMarketHeader,
					new ZuoshiSortDComparator(this, secondSortAscending),items, secondSortAscending);
			break;
		default:
			break;
		}
		// Runs for every click, including the default case, where the text stays empty.
		BehaviorReporter.reportText(statText);
	}

	private String buildSortParam(String msg, boolean flag, boolean needCustom) {
		StringBuilder sb = new StringBuilder();
		// Example: ("shoupizuoshi", false, false) gives "headersort.shoupizuoshi.desc". With
		// needCustom true, only "headersort." and the message remain.
		return sb.append("headersort.").append(msg)
				.append(needCustom ? ""
						: "." + (flag==true?"asc":"desc")).toString();
	}

	public void changeOrder(DigitalTextView changeText,
			DigitalTextView reverseText, Comparator comparator, List items,
			boolean rise) {

		// Only one header carries an arrow at a time, so the other is reset to flat first.
		if (reverseText != null) {
			reverseText.setCompoundDrawables(null, null, flatDrawable, null);
		}

		// rise true shows fallDrawable, and false shows riseDrawable.
		changeText.setCompoundDrawables(null, null,
				rise ? fallDrawable : riseDrawable, null);

		// Sorts the caller's list in place. Callers here pass items, so updateListView then shows
		// the new order.
		Collections.sort(items, comparator);

		updateListView();
		if (sortPanel != null) {
			sortPanel.setVisibility(View.VISIBLE);
		}

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes items directly, so the list view's rows must be in the same order as
		// items.
		gotoFrame(
				((ZuoshiShangItem) items.get(position)).code, ((ZuoshiShangItem) items.get(position)).name,
				2596, "", position
		);
	}

	@Override
	public TitleStruct getTitleStruct() {
		// Built once and cached. sortPanel is looked up inside the new right view and starts
		// hidden until a header sort shows it.
		if (titleStruct == null) {
			titleStruct = new TitleStruct();
			String title = getResources().getString(
					R.string.hangqing_zuoshishang_title);
			View rightView = ViewFactory.createTitleBarTextView(getContext(), title,
					3, this);
			titleStruct.setRightView(rightView);
			sortPanel = (RelativeLayout) rightView.findViewById(R.id.quxiaopaixu);
			sortPanel.setVisibility(View.INVISIBLE);
		}
		return titleStruct;
	}
}
