/*
 * Shows the stocks belonging to the stock held in hqStockInfo as a list, requesting at most 20
 * rows sorted by field 34818 for that stock. parseRuntimeParam must set hqStockInfo first, because
 * request, requestDataChanged and refreshVisibleData do nothing without it. onForeground and
 * parseRuntimeParam choose pageId and requestId. receive runs off the view, turns a
 * StuffTableStruct into text and colour grids for the four fixed field ids, and posts a
 * BankuaiTableUpdateTask to the handler. Item clicks save the code and name lists of all loaded
 * rows, then open frame 2205 for the clicked stock.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.SimpleTable;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.BankuaiTableAdapter;
import unnamed.BankuaiTableData;
import unnamed.BankuaiTableUpdateTask;
import unnamed.BindingSet;
import unnamed.FenshiComponent;
import unnamed.ExtStockInfo;
import unnamed.FrameActionBase;
import unnamed.GotoUnknownFrameAction;
import unnamed.InstanceIdManager;
import unnamed.ActionItem;
import unnamed.PageLifecycle;
import unnamed.PageStateSaver;
import unnamed.PreferenceUtil;
import unnamed.ResponseData;
import unnamed.SettingValues;
import unnamed.StockRequestInfo;
import unnamed.StringList;
import unnamed.StyleAttrs;

public class HangQingBankuaiGGTable extends SimpleTable implements FenshiComponent,
		AdapterView.OnItemClickListener, PageLifecycle, PageStateSaver {

	/**
	 * Field ids requested per column, in grid order; receive fills columns in this order, and the
	 * cells under 55 and 4 are read as the stock code and name elsewhere.
	 */
	private static final int[] columnIds = new int[] { 55, 10, 34818, 4 };

	private BankuaiTableAdapter adapter;
	private ExtStockInfo hqStockInfo;

	// 关联板块请求id
	private int requestId = 1244;
	// 页面id
	private int pageId = 2210;

	/**
	 * Read from styled attribute index 6 (default 0) and substituted into sortParams as the
	 * sortorder value.
	 */
	private int sortOrder;
	private String sortParams;

	/**
	 * Last preference value applied to adapter.expanded; receive touches expanded only when the
	 * stored preference differs from this.
	 */
	private int orderById;

	private int lastFirstVisiblePos;

	/**
	 * Bound to the looper of the thread that constructed the view; receive posts parsed data here
	 * so adapter updates run on that thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Static accessors give callers outside this class access to the private adapter and the
	 * private row-count and more-button helpers.
	 */
	public static BankuaiTableAdapter getTableAdapter(HangQingBankuaiGGTable table) {
		return table.adapter;
	}

	public static void updateVisibleRowCount(HangQingBankuaiGGTable table, int rowcount) {
		table.setVisibleRowCount(rowcount);
	}

	public static void showMoreData(HangQingBankuaiGGTable table) {
		table.showMoreDataButton();
	}

	public HangQingBankuaiGGTable(Context context) {
		super(context);
	}

	public HangQingBankuaiGGTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HangQingBankuaiGGTable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initAttrs(Context context, AttributeSet attrs) {
		super.initAttrs(context, attrs);
		// A view built in code has no attrs, so sortOrder keeps its default of 0.
		if (context == null || attrs == null) {
			return;
		}
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleAttrs.SimpleTable);
		sortOrder = a.getInt(6, 0);
		a.recycle();
	}

	private void initAdapter() {
		// With sortOrder 0 this yields "sortid=34818\nsortorder=0"; buildRequestText appends it,
		// so it must be set before any request is built.
		sortParams = String.format("sortid=34818\nsortorder=%s", sortOrder);
		adapter = new BankuaiTableAdapter(this);
		this.setAdapter(adapter);
		this.setOnItemClickListener(this);
	}

	// 排序后发送请求
	public void requestDataChanged() {
		if (hqStockInfo != null) {
			// Rebuilt here so a sortOrder changed since inflation takes effect; unlike request(),
			// this sends at once instead of buffering.
			sortParams = String
					.format("sortid=34818\nsortorder=%s", sortOrder);
			MiddlewareProxy.request(pageId, requestId, getInstanceId(),
					buildRequestText());
		}
	}

	/**
	 * Despite its name, only requestId changes: sort type 4082 gives 1341, 4081 gives 1244, and
	 * any other value, including -1, keeps the current id.
	 */
	private void updatePageId() {
		if (hqStockInfo != null) {
			int sortType = hqStockInfo.getSortType();
			if (sortType != -1) {
				if (sortType == 4082) {
					requestId = 1341;
				} else if (sortType == 4081) {
					requestId = 1244;
				}
			}
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initAdapter();
		setDivider(new ColorDrawable(ThemeManager.getColor(getContext(),
				R.color.diver_line_color)));
		setDividerHeight(1);
		setSelector(ThemeManager.getDrawableRes(getContext(),
				R.drawable.listview_selector));
	}

	/**
	 * Notifications are ignored; always returns 0.
	 */
	public int OnNotifyProcess(String info) {
		return 0;
	}

	/**
	 * 创建一个Instance ID
	 */
	public int getInstanceId() {
		// Stays -1 when allocation throws QueueFullException, and that -1 is then passed unchanged
		// into the request calls.
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void lock() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		// -1 means there is no current page, so the previous pageId is kept.
		if (MiddlewareProxy.getCurrentPageId() != -1) {
			pageId = MiddlewareProxy.getCurrentPageId();
		}
		// Runs after pageId is settled so requestId matches the stock's current sort type.
		updatePageId();
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onRemove() {
		if (adapter != null) {
			// Clearing the adapter makes refreshVisibleData, onItemClick and the stock name and
			// code getters return early after removal.
			adapter = null;
		}
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void request() {
		// Queued in the middleware buffer instead of sent immediately, and only once a stock has
		// been set.
		if (hqStockInfo != null) {
			MiddlewareProxy.addRequestToBuffer(pageId, requestId,
					getInstanceId(), buildRequestText());
		}
	}

	/**
	 * Requires a non-null hqStockInfo. For example, with type null and sortOrder 1 the text is
	 * "stockcode=\nrowcount=20\nstartrow=0\nsortid=34818\nsortorder=1".
	 */
	private String buildRequestText() {
		StringBuilder sb = new StringBuilder();
		String stockcode = hqStockInfo.type == null ? "" : hqStockInfo.type;
		sb.append("stockcode=").append(stockcode).append("\n")
				.append("rowcount=").append(20).append("\n")
				.append("startrow=").append(0).append("\n").append(sortParams);
		return sb.toString();
	}

	@Override
	protected void refreshVisibleData() {
		if (adapter == null) {
			return;
		}
		BankuaiTableData data = adapter.getData();
		if (data == null || hqStockInfo == null) {
			return;
		}

		// The superclass refresh runs only when both data and a stock are present.
		super.refreshVisibleData();
		int start = getFirstVisiblePosition();
		int end = getLastVisiblePosition();
		// headerOffset counts the non-data rows placed before the first data row.
		int moreDataSize = data.headerOffset;
		int dataSize = data.rowCount + data.headerOffset;
		// 可视区域超出已有数据范围时重新请求
		if ((start < moreDataSize) || (end >= dataSize && data.rowCount > 0)) {
			MiddlewareProxy.request(pageId, requestId, getInstanceId(),
					buildRequestText());
		}
	}

	@Override
	public void receive(ResponseData rd) {
		if (rd == null || !(rd instanceof StuffTableStruct)
				|| columnIds == null) {
			return;
		}

		// 表格数据field id 、row数和列数按具体协议和展示需求确定
		int rowCount;
		int columnCount;
		int[] fieldIds = columnIds;

		int[][] dataColor;
		String[][] dataValue;
		String[] headerLabels;

		int tempColumCount;
		// 数据解析
		StuffTableStruct table = (StuffTableStruct) rd;
		rowCount = table.getRowCount();
		columnCount = table.getColumnCount();
		// The grid width comes from fieldIds, not from the response's column count, which is
		// stored separately as columnCount.
		tempColumCount = fieldIds.length;
		dataColor = new int[rowCount][tempColumCount];
		dataValue = new String[rowCount][tempColumCount];
		headerLabels = table.getColumnNames();

		for (int i = 0, count = tempColumCount; i < count; i++) {
			if (i < fieldIds.length) {
				int id = fieldIds[i];
				String[] colData = table.getStringArray(id);
				int[] colColorData = table.getIntArray(id);
				// A field lacking either its strings or its colours leaves that column null in
				// text and 0 in colour for every row.
				if (colData == null || colColorData == null) {
					continue;
				}
				// Assumes both column arrays hold at least rowCount entries.
				for (int j = 0; j < rowCount; j++) {
					dataValue[j][i] = colData[j];
					dataColor[j][i] = colColorData[j];
				}
			}
		}
		BankuaiTableData dt = new BankuaiTableData(this);

		dt.fieldIds = fieldIds;
		// dataValue was allocated with rowCount rows, so this always stores rowCount.
		if (dataValue.length < rowCount) {
			dt.rowCount = dataValue.length;
		} else {
			dt.rowCount = rowCount;
		}
		dt.columnCount = columnCount;
		dt.cellTexts = dataValue;
		dt.cellColors = dataColor;
		dt.headerLabels = headerLabels;
		// 仅当字段类型匹配时读取总数
		int dataType = table.getIntValue(34056);
		int total = 0;
		if ((dataType & 28672) == 8192) {
			Object totalValue = table.getObject(34056);
			if (totalValue != null) {
				total = (Integer) totalValue;
			} else {
				total = 0;
			}
		}
		// Capped to match rowcount=20 in the request; for example a total of 35 is stored as 20.
		dt.totalCount = total > 20 ? 20 : total;// 表格中显示的值
		// The stored preference defaults to 34818; values 10 and 34818 collapse the adapter and
		// any other value expands it.
		int orderById = PreferenceUtil.getInt(getContext(), "_sp_hexin_table",
				"bankuai_order_by_id", 34818);
		if (adapter != null && orderById != this.orderById) {
			this.orderById = orderById;
			if (this.orderById == 10 || this.orderById == 34818) {
				adapter.expanded = false;
			} else {
				adapter.expanded = true;
			}
		}
		// The parsed data is only handed to the update task here; this method does not touch the
		// adapter's data itself.
		handler.post(new BankuaiTableUpdateTask(this, dt));
	}

	/**
	 * Returns null unless the direct parent is the matching layout, in which case
	 * showMoreDataButton does nothing.
	 */
	private HangQingBankuaiGGTableLayout getParentLayout() {
		ViewParent parent = getParent();
		if (parent instanceof HangQingBankuaiGGTableLayout) {
			return (HangQingBankuaiGGTableLayout) parent;
		} else {
			return null;
		}
	}

	private void showMoreDataButton() {
		HangQingBankuaiGGTableLayout layout = getParentLayout();
		if (layout != null) {
			layout.setMoreDataVisible();
		}
	}

	/**
	 * 设置表行数
	 */
	private void setVisibleRowCount(int rowcount) {
		// Example: 5 rows of height h with divider height 1 give 5h + 4 pixels; a count of 0 or
		// less leaves the height unchanged.
		if (rowcount > 0) {
			ViewGroup.LayoutParams lp = this.getLayoutParams();
			lp.height = rowcount
					* getResources().getDimensionPixelSize(
							R.dimen.bankui_table_row_height)
					+ (rowcount - 1) * getDividerHeight();
		}
	}

	@Override
	public void unlock() {

	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		if (adapter == null) {
			return;
		}
		BankuaiTableData data = adapter.getData();
		// Header rows and rows after the data, such as the load-more row, are not clickable.
		if (data == null || position < data.headerOffset
				|| position >= (data.headerOffset + data.rowCount)) {
			// 不能点击表头和加载更多
			return;
		}
		// List positions are shifted by headerOffset to get data row indexes.
		String stockcode = data.getCellText(position - data.headerOffset, 55);
		String stockname = data.getCellText(position - data.headerOffset, 4);

		BindingSet stockBindingSet = new BindingSet();
		StringList codes = new StringList();
		StringList names = new StringList();
		StringList thirdList = null;
		// Parallel code and name lists of every loaded row are saved, with the clicked row's index
		// as the level.
		for (int i = 0; i < data.rowCount; i++) {
			codes.add(data.getCellText(i, 55));
			names.add(data.getCellText(i, 4));
		}
		stockBindingSet.setLevel(position - data.headerOffset);
		stockBindingSet.setFirst(codes);
		stockBindingSet.setSecond(names);
		stockBindingSet.setThird(thirdList);
		stockBindingSet.setActive(false);
		MiddlewareProxy.saveTitleLabelListStruct(stockBindingSet);

		// The inner action carrying the clicked code and name is prepared before it is attached
		// and the goto action is executed.
		GotoUnknownFrameAction gotoAction = new GotoUnknownFrameAction(1, 2205, (byte) 1, null);
		FrameActionBase action = null;
		StockRequestInfo requestInfo = new StockRequestInfo(stockcode, stockname);
		action = new FrameActionBase(1, requestInfo);
		action.prepare();
		gotoAction.setParam(action);
		MiddlewareProxy.executorAction(gotoAction);
	}

	@Override
	protected String getStockName(int position) {
		// Returns null with no adapter but an empty string with no data.
		if (adapter == null) {
			return null;
		}
		BankuaiTableData data = adapter.getData();
		if (data == null) {
			return "";
		}
		return data.getCellText(position - data.headerOffset, 4);
	}

	@Override
	protected String getStockCode(int position) {
		if (adapter == null) {
			return null;
		}
		BankuaiTableData data = adapter.getData();
		if (data == null) {
			return "";
		}
		return data.getCellText(position - data.headerOffset, 55);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		// The position is recorded only once scrolling stops.
		if (scrollState == android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (lastFirstVisiblePos != getFirstVisiblePosition()) {
				lastFirstVisiblePos = getFirstVisiblePosition();
			}
		}
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void parseRuntimeParam(ActionItem actionItem) {
		int id = actionItem.getId();
		// Only ids 1 and 21 replace the stock. A StockRequestInfo payload is converted and given
		// sort type 4081, so updatePageId sets requestId to 1244. Any other payload clears the
		// stock.
		if (id == 1 || id == 21) {
			Object payload = actionItem.getPayload();
			if (payload instanceof ExtStockInfo) {
				hqStockInfo = (ExtStockInfo)actionItem.getPayload();
			} else if (payload instanceof StockRequestInfo) {
				StockRequestInfo info = (StockRequestInfo) payload;
				hqStockInfo = new ExtStockInfo(info.code, info.type, info.marketId);
				hqStockInfo.setSortType(4081);
			} else {
				hqStockInfo = null;
			}
		}
		if (hqStockInfo != null) {
			updatePageId();
		}
	}

	@Override
	public void savePageState() {
		SettingValues values = new SettingValues();
		// The first visible position is stored in the type field, and it is saved only when the
		// list has rows.
		values.type = getFirstVisiblePosition();
		if (getCount() > 0) {
			((HexinApplication)getContext().getApplicationContext()).saveSettingValues(values);
		}
	}

	@Override
	public void onRequestRemove() {
		// Removes the request registered under the same pageId, requestId and instance id.
		MiddlewareProxy.removeRequestStruct(pageId, requestId, getInstanceId());
	}

	public ExtStockInfo getHqStockInfo() {
		return hqStockInfo;
	}
}
