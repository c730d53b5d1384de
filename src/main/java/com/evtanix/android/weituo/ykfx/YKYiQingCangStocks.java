/*
 * Loads the cleared positions (frame 2151) into a sortable list. request posts the host string
 * with the instance id, and the answer comes back to parseSuccessExData. That method rebuilds
 * items, keeps the period dates and calls showSorted, which sorts with YKRecordComparator by
 * sortKey and sortOrder. Tapping a header changes the key or order and re-sorts the loaded rows
 * without a new request. Because sortKey and sortOrder survive reloads, a new answer is shown in
 * the last chosen order. A row tap opens frame 2152 for that stock on the same account.
 */
package com.evtanix.android.weituo.ykfx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.ConActionNode;
import unnamed.ForegroundRegistry;
import unnamed.RefreshClickListener7;
import unnamed.StockPositionItem;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import unnamed.WtBindInfo;
import unnamed.YKAccountFactory;
import unnamed.YKRecordComparator;
import unnamed.YKYiQingCangStocksAdapter;
import com.evtanix.plat.android.R;

/**
 * The cleared positions (已清仓, frame 2151) of the bound trade account, from the analysis server
 * ("table_data" rows zqdm, zqmc, qcrq, cgts, sxyk, ykbl, flag; "begin" and "end" the period),
 * newest first; the headers of days held, profit and ratio sort by their column (again: the other
 * way), and a row opens that stock's deals (frame 2152).
 */
public class YKYiQingCangStocks extends YKBasePage implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * JSON keys of the sortable columns. Index i here must match header i in onFinishInflate and
	 * in sortHeaders.
	 */
	private static final String[] SORT_KEYS = { "cgts", "sxyk", "ykbl" };

	private ListView listView;
	private final TextView[] sortHeaders = new TextView[SORT_KEYS.length];
	private final YKYiQingCangStocksAdapter adapter = new YKYiQingCangStocksAdapter(this);
	private final ArrayList items = new ArrayList();
	private WtBindInfo connectionInfo;
	/**
	 * Empty until the first answer; afterwards they hold its "begin" and "end" and are read
	 * through the static getters.
	 */
	private String startDate = "";
	private String endDate = "";
	/**
	 * The initial sort is by clearing date with order 0; a header tap switches to one of
	 * SORT_KEYS.
	 */
	private String sortKey = "qcrq";
	private int sortOrder = 0;

	public YKYiQingCangStocks(Context context) {
		super(context);
	}

	public YKYiQingCangStocks(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) findViewById(R.id.yk_yiqingcang_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Same order as SORT_KEYS: days held, profit, ratio.
		int[] headerIds = { R.id.yk_yiqingcang_sort_days, R.id.yk_yiqingcang_sort_profit, R.id.yk_yiqingcang_sort_ratio };
		for (int i = 0; i < headerIds.length; i++) {
			sortHeaders[i] = (TextView) findViewById(headerIds[i]);
			sortHeaders[i].setOnClickListener(this);
		}
	}

	@Override
	public void parseRuntimeParam(ActionItem item) {
		// Only a ConActionNode carries a connection; otherwise it stays null until onForeground
		// falls back to the current bound account.
		if (item instanceof ConActionNode) {
			connectionInfo = ((ConActionNode) item).getConnection();
		}
	}

	@Override
	public void onForeground() {
		super.onForeground();
		if (connectionInfo == null) {
			connectionInfo = YKAccountFactory.getInstance().getCurrentAccount();
		}
		// Each return to the foreground loads the list again.
		request();
	}

	@Override
	public void request() {
		beforeRequest();
		MiddlewareProxy.request(2151, 1101, getRequestParam(), getRequestExtra(this));
	}

	/**
	 * @return the instance id the answers come back to
	 */
	public int getRequestParam() {
		return getInstanceId();
	}

	@Override
	public void parseSuccessExData(JSONObject exData) {
		// Each answer replaces the rows; entries that are not JSON objects are skipped, and a
		// missing table leaves the list empty.
		items.clear();
		startDate = exData.optString("begin");
		endDate = exData.optString("end");
		JSONArray rows = exData.optJSONArray("table_data");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (row == null) {
				continue;
			}
			StockPositionItem item = new StockPositionItem(this);
			item.code = row.optString("zqdm");
			item.stockName = row.optString("zqmc");
			item.stockId = item.code;
			item.date = row.optString("qcrq");
			item.holdDays = row.optInt("cgts", 0);
			item.floatProfit = row.optDouble("sxyk", 0);
			// The ratio is kept as text, defaulting to "0.00%" when the key is missing.
			item.profitRatio = row.optString("ykbl", "0.00%");
			item.unknownFlag = row.optInt("flag", 0);
			items.add(item);
		}
		showSorted();
		if (mOwnerActivity != null) {
			mOwnerActivity.hideLoadingTipView();
		}
	}

	private void showSorted() {
		// Sorts items in place and hands that same list to the adapter.
		Collections.sort(items, new YKRecordComparator(this, sortKey, sortOrder));
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	/**
	 * A sort header sorts by its column, largest first; tapped again, the other way.
	 */
	@Override
	public void onClick(View v) {
		for (int i = 0; i < sortHeaders.length; i++) {
			if (v == sortHeaders[i]) {
				// A new column starts at order 0, and the same column flips it. From "qcrq", a
				// profit tap gives "sxyk" with 0, a second profit tap gives 1, and then a days tap
				// gives "cgts" with 0.
				sortOrder = SORT_KEYS[i].equals(sortKey) ? 1 - sortOrder : 0;
				sortKey = SORT_KEYS[i];
				showSorted();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = adapter.getItem(position);
		// Summary rows of the adapter open nothing.
		if (item instanceof StockPositionItem && !((StockPositionItem) item).isSummary()) {
			ActionRequest2 request = new ActionRequest2(1, 2152);
			// Id 52 is the one YKYiQingCangMingXi.parseRuntimeParam accepts. The node carries the
			// stock and this page's connection, so the deals are queried for the same account.
			ConActionNode param = new ConActionNode(52, item);
			param.setConnection(connectionInfo);
			request.setParam(param);
			MiddlewareProxy.executorAction(request);
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		View refresh = ViewFactory.createTitleBarButton(getContext(), R.drawable.title_image_button_background);
		refresh.setOnClickListener(new RefreshClickListener7(this));
		titleStruct.setRightView(refresh);
		return titleStruct;
	}

	// Accessors used by the page's adapter and listener in unnamed/

	public static String getStartDate(YKYiQingCangStocks page) {
		return page.startDate;
	}

	public static String getEndDate(YKYiQingCangStocks page) {
		return page.endDate;
	}

	/**
	 * @return the request of the cleared positions: the analysis server's host and the account
	 */
	public static String getRequestExtra(YKYiQingCangStocks page) {
		// Newline-separated lines: the analysis server host, the account's parameters from
		// ForegroundRegistry, and the post flag.
		return "Host=dataserver_yiqingcang\n" + ForegroundRegistry.getInstance().getRequestParams(page.connectionInfo)
				+ "\nflag=post";
	}

	public static YKYiQingCangStocksAdapter getAdapter(YKYiQingCangStocks page) {
		return page.adapter;
	}
}
