/*
 * Shows the user's self-selected stocks as a landscape, column-draggable quote table and keeps
 * each row's latest quote data keyed by stock code. The constructor registers for self-stock
 * change events and reads the column ids and titles from SelfCodeSyncManager. onForeground
 * refreshes the login footer, the column layout and the local copy of the self-stock list, and can
 * replay a cached table. request and defaultRequest send a subscription whose text comes from
 * getExtrRequestStr. doAfterReceiveData fills stockDataMap, which row building, item clicks and
 * saveStockListStruct read. onBackground and onRemove hand the last first-page table to a
 * background cache task, and the static accessors at the end expose private state to helper
 * listener and runnable classes.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import unnamed.SelfCodeRefreshRunnable;
import unnamed.SelfCodeReloadRunnable;
import unnamed.SelfCodeLoginClickListener;
import unnamed.SelfCodeCacheRunnable;
import unnamed.SelfCodeMergeRunnable;
import unnamed.SelfCodeDeleteClickListener;
import unnamed.SelfCodeShareClickListener;
import unnamed.SelfCodeSortClickListener;
import unnamed.SelfCodePopupDismissListener;
import unnamed.SelfCodeRequestParams;
import unnamed.SelfCodeUpdateRunnable;
import unnamed.SelfCodeTouchListener;
import unnamed.RollerShaftData;
import unnamed.SelfCodeSyncManager;
import unnamed.UiManager;
import unnamed.GotoUnknownFrameAction;
import unnamed.FrameActionBase;
import unnamed.StockInfo;
import unnamed.BindingSet;
import unnamed.ResponseData;
import unnamed.SelfStockListener;
import unnamed.SelfStockItem;
import unnamed.ThreadPool;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import unnamed.StringList;
import unnamed.BaseDataCollect2;
import unnamed.TableAdapter;
import unnamed.SortStateData;
import com.evtanix.plat.android.R;

public class HangQingSelfcodeTableLandscape extends ColumnDragableTable implements SelfStockListener
{
	public static final String TAG = "HangQingSelfcodeTableLandscape";

	public static final String TIP = "landscape_tip";

	public static final int SHOW_POP_UP_NOTICE = 1;
	public static final int DISMISS_POP_UP_NOTICE = 2;
	
	/**
	 * Supplies the column ids and titles; onForeground reads them again each time, so layout
	 * changes made elsewhere take effect on the next foreground.
	 */
	public SelfCodeSyncManager selfCodeSyncPcManager;
	/**
	 * Column ids in display and request order; onForeground compares them with the sync manager's
	 * current ids to detect a changed layout.
	 */
	private int[] columnIds;// 定制的id数组
	private String[] columnTitles = null;// 定制的id的标题

	/**
	 * Rebuilt by getTechFieldId as every id followed by "|", e.g. ids {4, 55} give "4|55|".
	 */
	private StringBuilder columnOrder = new StringBuilder();
	/**
	 * Taken from the current page in updatePageIdAndMode; requestSelfStockData sends nothing
	 * unless the middleware's current page id equals this value.
	 */
	private int pageId;
	/**
	 * Chooses the click target in onItemClick: 1 opens page 2205, 3 opens page 2215, and any other
	 * value ignores clicks.
	 */
	private int itemClickMode;
	/**
	 * Stays -1 in the shown code; checkSortStateMismatch compares the stored sort state's sort id
	 * against it.
	 */
	private int sortId = -1;
	private LayoutInflater itemInflater;

	/**
	 * Last response whose end row was 0; cacheTableStruct passes it to the background cache task,
	 * and a column layout change clears it.
	 */
	private StuffTableStruct cachedTableStruct;
	/**
	 * Maps stock code to a SelfCodeRequestParams holding that row's string values, int values,
	 * trade flag and column-34338 text; cacheStockData rebuilds it on every response.
	 */
	private Map stockDataMap = new HashMap();
	/**
	 * Copy of the middleware self-stock list, used for row order when the model has no valid row
	 * and when saving the title list.
	 */
	private Vector selfStockList = new Vector();

	private PopupWindow editPopWindow;

	private ColumnDragableListView listView;
	private View loginFooterView;
	private Button footerButton;

	/**
	 * Lets onForeground replay the cached self-stock table once per instance.
	 */
	private boolean needCacheLoad = true;

	/**
	 * Static, so the guide overlay is attempted at most once while the class stays loaded, across
	 * all instances.
	 */
	private static boolean guideShown = false;
	private PopupWindow guidePopWindow;
	/**
	 * Posted 4000 ms after the guide appears; the static getter lets other classes reach it.
	 */
	private SelfCodeUpdateRunnable dismissGuideRunnable;

	// 需要高亮的列
	private ArrayList highlightColumns = new ArrayList();
	/**
	 * Positions of column ids 4 and 55, found in onForeground; while either is -1, findStockName
	 * returns "--".
	 */
	private int codeColumnIndex = -1;
	private int nameColumnIndex = -1;

	/**
	 * Last x coordinate from onTouch, -1 before any touch; showEditPopWindow centres the edit
	 * popup on it.
	 */
	private float touchX = -1;

	/**
	 * Together with inBackground, this gates showGuidePopWindow so the overlay only opens on an
	 * attached, foreground view.
	 */
	private boolean attachedToWindow = false;
	private boolean inBackground = false;

	/**
	 * 横屏自选股是否需要恢复列表位置
	 */
	private static boolean needRestore = false;

	public HangQingSelfcodeTableLandscape(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The listener is removed again in onRemove; until then selfStockChange and
		// syncSelfStockSuccess can post to the UI handler.
		MiddlewareProxy.addSelfStockChangeListener(this);
		selfCodeSyncPcManager = SelfCodeSyncManager.getInstance(context);
		itemInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		columnIds = selfCodeSyncPcManager.getColumnIds();
		columnTitles = selfCodeSyncPcManager.getColumnTitles();
		// 需要高亮显示的字段id
		hqCodes = new ArrayList();
		// Column ids that get highlighted; the loop below stores matching positions, e.g.
		// columnIds {55, 4, 34338} give highlightColumns [1, 2].
		hqCodes.add(4);
		hqCodes.add(5);
		hqCodes.add(34393);
		hqCodes.add(34338);
		if (columnIds != null)
		{
			final int columnCount = columnIds.length;
			for (int index = 0; index < columnCount; index++)
			{
				if (hqCodes.contains(columnIds[index]))
				{
					highlightColumns.add(index);
				}
			}
		}
		// Inherited flag, set true here.
		autoRequest = true;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		setLongClickable(true);
		setOnItemLongClickListener(new SelfCodeTouchListener(this, null));
	}

	/**
	 * 初始化标题id
	 */
	private void getTechFieldId()
	{
		// With null or empty ids the builder is left untouched, so the previous column order
		// string is reused.
		if (columnIds != null && columnIds.length > 0)
		{
			columnOrder.delete(0, columnOrder.length());
			for (int index = 0, count = columnIds.length; index < count; index++)
			{
				columnOrder.append(columnIds[index]).append("|");
			}
		}
	}

	private boolean checkSortStateMismatch()
	{
		// Side effect: custom item views are enabled, then disabled again when the stored sort
		// state for 4052 has a different sort id than sortId; the return value is true only in
		// that case.
		setNeedCustomItemView(true);
		boolean checkResult = false;
		if (getSortStateData(4052) != null
				&& getSortStateData(4052).getSortId() != sortId)
		{
			checkResult = true;
			setNeedCustomItemView(false);
		}
		return checkResult;
	}

	private void cacheStockData(RollerShaftData model)
	{
		// 缓存每行数据，以股票代码为键
		stockDataMap.clear();
		// The map is cleared first, so codes missing from the new response lose their cached data;
		// rows with a null code are skipped and a repeated code keeps the later row.
		for (int i = 0; i < model.getRowCount(); i++)
		{
			String stockCode = model.getString(i, 4);
			if (stockCode != null)
			{
				SelfCodeRequestParams requestParams = new SelfCodeRequestParams(this, null);
				// These are array references into the model, not copies.
				requestParams.keys = model.getValues()[i];
				requestParams.ids = model.getIntValues()[i];
				requestParams.count = model.getTradeFlag(i);
				requestParams.text = model.getString(i, 34338);
				stockDataMap.put(stockCode, requestParams);
			}
		}
	}

	@Override
	public void selfStockChange(boolean isDelete, String code)
	{
		// Both arguments are ignored; any change posts a refresh runnable to the UI thread, and
		// nothing happens while there is no UI handler.
		if (getUIHandler() != null)
		{
			getUIHandler().post(new SelfCodeRefreshRunnable(this));
		}
	}

	@Override
	public void syncSelfStockSuccess()
	{
		if (getUIHandler() != null)
		{
			getUIHandler().post(new SelfCodeReloadRunnable(this));
		}
	}

	/**
	 * 创建请求
	 */
	@Override
	public String getExtrRequestStr(boolean isForceUpate)
	{
		StringBuffer requestBuffer = new StringBuffer();
		// With ids {4, 55} and no sort mismatch the result is
		// "columnorder=4|55|\r\nnewrealtime=1"; on a mismatch the newrealtime line is left out.
		getTechFieldId();
		requestBuffer.append("columnorder=").append(columnOrder).append("\r\n");
		if (checkSortStateMismatch())
		{
			return requestBuffer.toString();
		}
		requestBuffer.append("newrealtime=1");
		return requestBuffer.toString();
	}

	/**
	 * sortStateData为空时添加默认排序数据
	 */
	private void ensureSortStateData()
	{
		// Default sort data is added only when none exists, so a sort state already stored for
		// 4052 is kept.
		if (getSortStateData(4052) == null)
		{
			int requestSortId = sortId;
			addFrameSortData(4052, new SortStateData(0, requestSortId, null, "sortid=-1\nsortorder=0"));
		}
	}

	private void updatePageIdAndMode()
	{
		UiManager uiManager = MiddlewareProxy.getUiManager();
		// Without a current page, both pageId and itemClickMode keep their old values.
		if(uiManager==null || uiManager.getCurrentPage()==null ){
			return;
		}
		
		int pageId = uiManager.getCurrentPage().getPageId();
		switch (pageId)
		{
		// Page ids other than 2201 and 2238 keep the previous click mode but still update pageId.
		case 2201:
			itemClickMode = 1;
			break;
		case 2238:
			itemClickMode = 3;
			break;
		default:
			break;
		}
		this.pageId = pageId;
	}

	/**
	 * 获取数据收集器
	 */
	@Override
	public BaseDataCollect2 getBaseDataCollect()
	{
		// pageId and itemClickMode are passed into BaseDataCollect2 below, so they must be
		// refreshed before it is built.
		setNeedHeaderrestoreButton(true);
		updatePageIdAndMode();
		ensureSortStateData();
		return new BaseDataCollect2(this, 4052, 1264, pageId, itemClickMode, columnIds,
				columnTitles, "sortorder=0\nsortid=-1");
	}

	/**
	 * 创建foot view
	 */
	@Override
	public View getFooterView()
	{
		// onForeground and applyFooterTheme dereference listView, loginFooterView and
		// footerButton, so this must run before them.
		listView = getListView();
		loginFooterView = inflate(getContext(), R.layout.zixuangupage_footerview, null);
		footerButton = (Button) loginFooterView.findViewById(R.id.login_button);
		footerButton.setOnClickListener(new SelfCodeLoginClickListener(this));
		listView.setFooterDividersEnabled(false);
		return loginFooterView;
	}

	private void applyFooterTheme()
	{
		loginFooterView.findViewById(R.id.fooder_container).setBackgroundColor(
				ThemeManager.getColor(getContext(), R.color.zixuan_stock_bg_color));
		footerButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btn_special_blue));
		footerButton.setTextColor(ThemeManager.getColor(getContext(), R.color.lightblue));
		TextView loginHintView = (TextView) loginFooterView.findViewById(R.id.tip_view);
		loginHintView.setTextColor(ThemeManager.getColor(getContext(), R.color.zx_logintip_color));
	}

	/**
	 * 如果用户未登录，显示footview
	 */
	@Override
	public void onForeground()
	{
		super.calculateColumnWidth();
		boolean isUserInfoTemp = MiddlewareProxy.isUserInfoTemp();
		// For a temporary user the login footer is added only when it is GONE, which keeps the
		// same footer from being added twice.
		if (isUserInfoTemp)
		{
			if (loginFooterView.getVisibility() == View.GONE)
			{
				loginFooterView.setVisibility(View.VISIBLE);
				listView.addFooterView(loginFooterView);
				listView.setFooterDividersEnabled(false);
			}
			applyFooterTheme();
		}
		else
		{
			loginFooterView.setVisibility(View.GONE);
			listView.removeFooterView(loginFooterView);
			listView.setFooterDividersEnabled(true);
		}

		if (needRestore)
		{
			setListViewXRestore();
			needRestore = false;
		}

		// A changed column layout makes the cached rows and table unusable, so both are dropped
		// before the new ids are read.
		if (!Arrays.equals(selfCodeSyncPcManager.getColumnIds(), columnIds))
		{
			stockDataMap.clear();
			cachedTableStruct = null;
		}
		columnIds = selfCodeSyncPcManager.getColumnIds();
		columnTitles = selfCodeSyncPcManager.getColumnTitles();
		if (columnIds != null)
		{
			for (int i = 0; i < columnIds.length; i++)
			{
				// Id 55 gives the name column and id 4 the code column; if an id repeats, the last
				// position wins.
				if (columnIds[i] == 55)
				{
					nameColumnIndex = i;
				}
				else if (columnIds[i] == 4)
				{
					codeColumnIndex = i;
				}
			}
		}
		// Cleared before super.onForeground so responses arriving from now on may open the guide
		// overlay.
		inBackground = false;
		super.onForeground();

		loadSelfStockList();

		// The cached table is replayed only when the sort state matches, and needCacheLoad makes
		// it a one-time step.
		if (!checkSortStateMismatch() && MiddlewareProxy.getMobileDataCache() != null && needCacheLoad)
		{
			needCacheLoad = false;
			StuffTableStruct cacheStuffTableStruct = MiddlewareProxy.getMobileDataCache().getSelfStockTable();
			if (cacheStuffTableStruct != null)
			{
				receive(cacheStuffTableStruct);
			}
		}
		if (header != null)
		{
			header.setBackgroundColorResId(R.color.hangqing_selfcode_list_title_landscape_color);
		}
	}

	@Override
	public void defaultRequest()
	{
		// Restores the list's horizontal position, subscribes for data, then asks the middleware
		// to flush buffered requests.
		setListViewXRestore();
		requestSelfStockData();
		MiddlewareProxy.requestFlush(true);
	}

	@Override
	public void dataSetChanged(int newId)
	{
		// The old subscription is cancelled before the base class switches to the new data set.
		MiddlewareProxy.unSubscribe(getInstanceId());
		super.dataSetChanged(newId);
	}

	@Override
	public void onRemove()
	{
		super.onRemove();
		MiddlewareProxy.removeSelfStockChangeListener(this);
		// The cache task runs before the map is cleared; in landscape the map is kept so rows can
		// still show cached values.
		cacheTableStruct();
		// 横屏时保留缓存数据
		if (!HexinUtils.isLandscape())
		{
			stockDataMap.clear();
		}
	}

	/*
	 * 请求回来对数据的处理
	 */
	@Override
	public void doAfterReceiveData(ResponseData responseData)
	{
		// The base class handles the response first, and the inherited model is read after that.
		super.doAfterReceiveData(responseData);
		if (model != null)
		{
			// Only a response that starts at row 0 is kept as the table to cache.
			if (model.getEndRow() == 0)
			{
				cachedTableStruct = (StuffTableStruct) responseData;
			}
			cacheStockData(model);

			if (model.getRowCount() > 0 && !inBackground)
			{
				showGuidePopWindow();
			}
		}
	}

	@Override
	public void onBackground()
	{
		// After unsubscribing and caching, highlights are cleared and both popups are closed so
		// none stays on screen in the background.
		super.onBackground();
		inBackground = true;
		MiddlewareProxy.unSubscribe(getInstanceId());
		cacheTableStruct();
		final TableAdapter adapter = getSimpleListAdapter();
		if (adapter != null)
		{
			adapter.clearHighlights();
		}
		dismissPopWindow(editPopWindow);
		dismissPopWindow(guidePopWindow);
	}

	/**
	 * 缓存数据
	 */
	private void cacheTableStruct()
	{
		if (MiddlewareProxy.getMobileDataCache() != null)
		{
			// Captured now so the task caches the table as it is at this call.
			final StuffTableStruct stuffTableStruct = cachedTableStruct;
			ThreadPool.getInstance().execute(new SelfCodeCacheRunnable(this, stuffTableStruct));
		}
	}

	@Override
	public View createListItemView(int position, View convertView, ViewGroup parent, RollerShaftData model,
			String[] keys, int[] colsId)
	{
		int index = position;
		DragableListViewItem view = (DragableListViewItem) convertView;
		if (model != null)
		{
			// Converts the list position to a model row, e.g. end row 20 and position 25 give row
			// 5; a non-positive end row uses the position as is.
			index = model.getEndRow() <= 0 ? position : position - model.getEndRow();
		}

		if (view == null)
		{
			// 初始化界面的view
			if (itemInflater == null)
			{
				itemInflater = LayoutInflater.from(getContext());
			}
			view = (DragableListViewItem) itemInflater.inflate(R.layout.zixuangupage_item_three, null);
		}
		view.setFontType(fontType);
		// A valid model row is drawn from the model; otherwise the row falls back to selfStockList
		// by position, not by the converted row.
		if (isValidRow(model, index))
		{
			// 每行股票中数据赋值
			String stockCode = model.getString(index, 4);
			Logger.debug("AM_REALDATA", "tit():stockcode" + "=" + stockCode);
			view.setValues(model.getValues()[index], model.getIntValues()[index], stockCode, getColumnWidth(),
					getFixColumnWidth(), model.getTags(), model.getTradeFlag(index));
		}
		else
		{
			if (selfStockList != null && selfStockList.size() > position)
			{
				if (selfStockList.get(position) == null)
				{
					// A null list entry is drawn from the caller's keys and ids without a stock
					// code.
					view.setValues(keys, colsId, null, getColumnWidth(), getFixColumnWidth(), highlightColumns, 0);
				}
				else
				{
					String stockCode = ((SelfStockItem) selfStockList.get(position)).getCode();
					String stockName = ((SelfStockItem) selfStockList.get(position)).getName();
					// The name is written into keys[0], changing the caller's array when it is
					// non-empty.
					keys = fillRowValues(keys, stockName);
					// Cached values from the last response take priority over the placeholder
					// built from the name.
					if (stockDataMap.get(stockCode) != null)
					{
						final SelfCodeRequestParams requestParams = (SelfCodeRequestParams) stockDataMap.get(stockCode);
						String[] requestKeys = requestParams.keys;
						int[] requestIds = requestParams.ids;
						int requestCount = requestParams.count;
						view.setValues(requestKeys, requestIds, stockCode, getColumnWidth(),
								getFixColumnWidth(), highlightColumns, requestCount);
					}
					else
					{
						view.setValues(keys, colsId, stockCode, getColumnWidth(),
								getFixColumnWidth(), highlightColumns, 0);
					}
				}
			}
		}
		return view;
	}

	private boolean isValidRow(RollerShaftData model, final int index)
	{
		// Also needs the string and int value arrays to have the same row count, so indexing
		// either by row stays in range.
		return model != null && index >= 0 && index < model.getRowCount() && model.getValues() != null
				&& model.getIntValues() != null && model.getValues().length == model.getIntValues().length;
	}

	private String[] fillRowValues(String[] keys, String stockName)
	{
		// Example: three columns and null keys give {name, "--", "--"}; a non-empty array only has
		// its first entry replaced.
		if (keys != null && keys.length > 0)
		{
			keys[0] = stockName;
		}
		else
		{
			int columnCount = columnIds.length;
			keys = new String[columnCount];
			for (int i = 0; i < columnCount; i++)
			{
				if (i == 0)
				{
					keys[i] = stockName;
				}
				else
				{
					keys[i] = "--";
				}
			}
		}
		return keys;
	}

	/**
	 * 请求数据
	 */
	@Override
	public void request()
	{
		requestSelfStockData();
	}

	/**
	 * 请求自选股数据
	 */
	private void requestSelfStockData()
	{
		// 只在当前页面时请求
		if (MiddlewareProxy.getCurrentPageId() != pageId)
		{
			return;
		}
		// The subscription is keyed by page id, 1264 and this instance id, and carries the current
		// column ids.
		String requestStr = getRequestText(false);
		MiddlewareProxy.addSubscribeRequestToBuff(pageId, 1264, this.getInstanceId(), requestStr, true, false,
				columnIds, null, 1);
	}

	/**
	 * @return the needRestore
	 */
	public static boolean isNeedRestore()
	{
		return needRestore;
	}

	/**
	 * @param needRestore
	 *            the needRestore to set
	 */
	public static void setNeedRestore(boolean needRestore)
	{
		HangQingSelfcodeTableLandscape.needRestore = needRestore;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Clicks before a model or data collector exists are ignored.
		if (getModel() == null || getBaseBaseDataCollect() == null)
		{
			return;
		}
		final DragableListViewItem viewItem = (DragableListViewItem) view;
		final StockInfo stockInfo = viewItem.getStockInfo();
		// stockInfo.type is used as the stockDataMap key, so rows without cached data do nothing.
		if (stockInfo == null || stockDataMap.get(stockInfo.type) == null)
		{
			// stockInfo为空或者该股票没有缓存数据
			return;
		}
		switch (itemClickMode)
		{
		case 1:
			// Mode 1 passes the row's cached column-34338 text along to page 2205.
			final SelfCodeRequestParams requestParams = (SelfCodeRequestParams) stockDataMap.get(stockInfo.type);
			perforOnItemClick(position, 2205, view, stockInfo, requestParams.text);
			break;
		case 3:
			performOnItemClickGG(position, 2215, view, stockInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * 点击跳转到对应页面
	 * 
	 * @param position
	 * @param id
	 * @param view
	 * @param stockInfo
	 * @param editionString
	 */
	public void perforOnItemClick(int position, int id, View view, StockInfo stockInfo, String editionString)
	{
		if (stockInfo != null)
		{
			// The stock list struct is saved before the goto action, which targets the given id
			// and carries a prepared FrameActionBase wrapping stockInfo.
			saveStockListStruct(position, getModel());
			GotoUnknownFrameAction gotoAction = new GotoUnknownFrameAction(1, id, (byte) 1, editionString);
			FrameActionBase frameAction = new FrameActionBase(1, stockInfo);
			frameAction.prepare();
			gotoAction.setParam(frameAction);
			MiddlewareProxy.executorAction(gotoAction);
		}
	}

	/**
	 * 加到自选股存储缓存中
	 * 
	 * @param stockInfo
	 * @param list
	 * @return void
	 */
	private void collectSelfStock(StockInfo stockInfo, ArrayList list)
	{
		// A stock joins the list only when the middleware reports it was added to its self-stock
		// cache.
		if (stockInfo != null && MiddlewareProxy.checkAndAddSelfStockToCache(stockInfo))
		{
			list.add(stockInfo);
		}
	}

	/**
	 * 在后台线程处理收集到的自选股
	 * 
	 * @param list
	 * @return void
	 */
	private void saveSelfStockList(ArrayList list)
	{
		// An empty list starts no background task.
		if (list != null && list.size() > 0)
		{
			ThreadPool.getInstance().execute(new SelfCodeMergeRunnable(this, list));
		}
	}

	private String findStockName(RollerShaftData tableModel, String stockCode)
	{
		String stockName = "--";
		// The "--" default is returned when there is no model data, no code, or the code or name
		// column is unknown.
		if (tableModel == null || tableModel.getValues() == null || tableModel.getValues().length == 0 || stockCode == null
				|| codeColumnIndex == -1 || nameColumnIndex == -1)
		{
			return stockName;
		}
		for (String[] values : tableModel.getValues())
		{
			// Rows whose length differs from the column count are skipped, so a stale layout
			// cannot index past the row.
			if (values.length == columnIds.length && stockCode.equals(values[codeColumnIndex]))
			{
				stockName = values[nameColumnIndex];
				break;
			}
		}
		return stockName;
	}

	@Override
	public void saveStockListStruct(int curIndex, RollerShaftData stuffTableStruct)
	{
		// On a sort mismatch or an empty self-stock list the base class saves the struct instead.
		if (checkSortStateMismatch() || selfStockList.size() <= 0)
		{
			super.saveStockListStruct(curIndex, stuffTableStruct);
			return;
		}
		
		StringList titleLabelList = new StringList();
		StringList titleCodeList = new StringList();
		StringList titleHqStyleList = new StringList();//关联标签对应的行情样式

		final ArrayList stockInfoList = new ArrayList();
		for (int i = 0; i < selfStockList.size(); i++)
		{
			SelfStockItem item = (SelfStockItem) selfStockList.get(i);
			if (item == null)
			{
				continue;
			}
			String stockCode = item.getCode();
			// A name that is "--", null, empty or the text "null" counts as missing and is looked
			// up in the table.
			if (!"--".equals(item.getName()) && item.getName()!=null &&!"".equals(item.getName())&&!"null".equals(item.getName()))
			{
				titleLabelList.add(item.getName());
			}
			else
			{
				titleLabelList.add(findStockName(stuffTableStruct, stockCode));
			}
			// Every non-null item adds exactly one entry to each of the three lists, "" for the
			// style when nothing is cached, so they stay index-aligned.
			titleCodeList.add(stockCode);
			if (stockDataMap.get(stockCode) != null)
			{
				SelfCodeRequestParams requestParams = (SelfCodeRequestParams) stockDataMap.get(stockCode);
				String edition = requestParams.text;
				titleHqStyleList.add(edition);
				StockInfo stockInfo = new StockInfo(item.getName(), stockCode, edition);
				collectSelfStock(stockInfo,stockInfoList);
			}
			else
			{
				titleHqStyleList.add("");
			}

		}
		saveSelfStockList(stockInfoList);
		
		// The clicked index is stored as the level, and the three lists become the first, second
		// and third parts.
		BindingSet bindingSet = new BindingSet();
		bindingSet.setLevel(curIndex);
		bindingSet.setFirst(titleLabelList);
		bindingSet.setSecond(titleCodeList);
		bindingSet.setThird(titleHqStyleList);
		bindingSet.setActive(false);
		MiddlewareProxy.saveTitleLabelListStruct(bindingSet);
	}

	/**
	 * 加载自选股一维数组
	 */
	private void loadSelfStockList()
	{
		Vector vector = MiddlewareProxy.getSelfStockInfoList();
		if (vector != null)
		{
			// Copying while holding the middleware vector's lock keeps it from changing mid-copy;
			// a null vector leaves the local list unchanged.
			synchronized (vector)
			{
				selfStockList.clear();
				selfStockList.addAll(vector);
			}
		}
	}

	/**
	 * 显示编辑条目的popupwindow
	 * 
	 * @param view
	 * @param touchPointX
	 */
	private boolean showEditPopForItem(View view, int touchPointX)
	{
		// A negative touch x, a missing model or a view that is not a DragableListViewItem returns
		// false and shows nothing.
		if (getModel() == null || touchPointX < 0 || !(view instanceof DragableListViewItem))
		{
			return false;
		}
		final DragableListViewItem dragableListViewItem = (DragableListViewItem) view;
		final StockInfo stockInfo = dragableListViewItem.getStockInfo();
		if (stockInfo != null)
		{
			showEditPopWindow(view, stockInfo);
			return true;
		}
		return false;
	}

	/**
	 * 显示股票编辑框
	 * @param v
	 * @param stockInfo
	 */
	private void showEditPopWindow(View v, StockInfo stockInfo)
	{
		if (null == editPopWindow)
		{
			// Created lazily on first use and reused after that, with new click listeners bound
			// each time.
			initEditPopWindow();
		}

		if (stockInfo == null || !stockInfo.hasType())
		{
			Logger.error(TAG, "stockInfo is null or stockcode is invaliable when showSelfcodeEditPopWindow()");
			return;
		}

		View rootView = editPopWindow.getContentView();

		if (rootView == null)
		{
			Logger.error(TAG, "rootView is null when showSelfcodeEditPopWindow()");
			return;
		}

		rootView.setBackgroundResource(R.drawable.selfcode_landscape_edit_menu_bg);
		TextView deleteView = (TextView) rootView.findViewById(R.id.toggle_text_view);
		TextView shareView = (TextView) rootView.findViewById(R.id.divide_text_view);
		deleteView.setOnClickListener(new SelfCodeDeleteClickListener(this, stockInfo));
		shareView.setOnClickListener(new SelfCodeShareClickListener(this, stockInfo));

		int halfScreenWidth = HexinUtils.getWindowWidth() / 2;
		final int maxRight = HexinUtils.getWindowWidth() - editPopWindow.getWidth();
		// Example: window 1280 wide, popup 300 wide, touchX 1200 gives 1050, clamped to maxRight
		// 980; with no touch yet it uses 640, and the result is never below 0.
		final int xoffset = touchX != -1 ? (int) touchX - editPopWindow.getWidth() / 2 : halfScreenWidth;
		final int validRight = Math.max(Math.min(xoffset, maxRight), 0);
		// The negative y offset lifts the popup from below the row to above it, overlapping 10
		// pixels.
		int yoffset = v.getHeight() + editPopWindow.getHeight() - 10;
		editPopWindow.showAsDropDown(v, validRight, -yoffset);
	}

	private String buildStockOrderString(String code)
	{
		Vector list = MiddlewareProxy.getSelfStockInfoList();
		if (list != null && list.size() > 0)
		{
			StringBuffer buf = new StringBuffer();
			int len = list.size();
			SelfStockItem stock = null;
			boolean isFind = false;
			// Example: list A, B, C and code B give "B|A|C|"; if the code is not found, or is the
			// only stock, the result is null.
			for (int i = 0; i < len; i++)
			{
				stock = (SelfStockItem) list.get(i);
				if (stock == null)
				{
					continue;
				}
				if (!TextUtils.isEmpty(code) && code.equals(stock.getCode()))
				{
					isFind = true;
				}
				else
				{
					buf.append(stock.getCode()).append("|");
				}
			}
			if (buf.length() > 0 && isFind)
			{
				return code + "|" + buf.toString();
			}
		}
		return null;
	}

	/**
	 * 初始化editpopwindow
	 */
	private void initEditPopWindow()
	{
		editPopWindow = new PopupWindow(getContext());
		editPopWindow.setFocusable(true);
		// A background drawable plus outside-touchable lets taps outside close the popup.
		editPopWindow.setBackgroundDrawable(new BitmapDrawable());
		editPopWindow.setOutsideTouchable(true);
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.selfcode_landscape_edit_menu_view, null);
		editPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		int width = getResources().getDimensionPixelSize(R.dimen.selfcode_landscape_edit_menu_width);
		int height = getResources().getDimensionPixelSize(R.dimen.selfcode_landscape_edit_menu_height);
		editPopWindow.setHeight(height);
		// This fixed dimension width replaces the WRAP_CONTENT width set above.
		editPopWindow.setWidth(width);
		editPopWindow.setContentView(rootView);
	}

	@Override
	public void onTouch(MotionEvent event)
	{
		super.onTouch(event);
		if (event != null)
		{
			// Remembered for showEditPopWindow, which positions the popup horizontally at this x.
			touchX = event.getX();
		}
	}

	private void dismissPopWindow(PopupWindow window)
	{
		if (null != window && window.isShowing())
		{
			window.dismiss();
		}
	}

	private void showGuidePopWindow()
	{
		if (guideShown || !attachedToWindow || inBackground)
		{
			return;
		}
		// Set before the preference check, so later responses skip the overlay even when the count
		// stops it now.
		guideShown = true;
		int showTimes = PreferenceUtil.getInt("_sp_selfstock_xw_tip", "sp_key_show_selfcode_guide", 0);
		// The stored count stops the overlay after it has been shown twice, counted across
		// launches.
		if (showTimes >= 2 || guidePopWindow != null && guidePopWindow.isShowing())
		{
			return;
		}
		showTimes++;
		guidePopWindow = new PopupWindow(getContext());
		guidePopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		guidePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		guidePopWindow.setFocusable(true);
		guidePopWindow.setOutsideTouchable(true);
		guidePopWindow.setBackgroundDrawable(new BitmapDrawable());
		RelativeLayout rootView = new RelativeLayout(getContext());
		rootView.setBackgroundResource(R.drawable.blackbg);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView guideView = new ImageView(getContext());
		int height = getResources().getDimensionPixelSize(R.dimen.selfcode_landscape_guide_tip1_height);
		RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		int top = getGuideTopMargin();
		// Below API level 14 the overlay image is placed by top margin; from 14 on, it is moved
		// with setY.
		if (Build.VERSION.SDK_INT < 14)
		{
			guideParams.topMargin = top;
		}
		else
		{
			guideView.setY(top);
		}
		guideView.setBackgroundResource(R.drawable.selfcode_landscape_guide_bg);
		rootView.addView(guideView, guideParams);
		// Tapping the dimmed overlay runs SelfCodeSortClickListener, and closing it runs
		// SelfCodePopupDismissListener.
		rootView.setOnClickListener(new SelfCodeSortClickListener(this));
		guidePopWindow.setOnDismissListener(new SelfCodePopupDismissListener(this));
		guidePopWindow.setContentView(rootView);
		guidePopWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
		PreferenceUtil.putInt("_sp_selfstock_xw_tip", "sp_key_show_selfcode_guide", showTimes);
		dismissGuideRunnable = new SelfCodeUpdateRunnable(this, null);
		// The runnable is posted with a 4000 ms delay and kept in dismissGuideRunnable.
		postDelayed(dismissGuideRunnable, 4000L);
	}

	private int getGuideTopMargin()
	{
		int stockNameTopMargin = getResources().getDimensionPixelSize(R.dimen.navBar_layout_height);
		int topTabHeight = getResources().getDimensionPixelSize(R.dimen.framecontainer_top_tab_height);
		int activityTabBarHeight = getResources().getDimensionPixelSize(R.dimen.hangqing_selfcode_list_title_height);
		int tableListTitleHeight = getResources().getDimensionPixelSize(R.dimen.hangqing_selfcode_table_title_height);
		int bottomMargin = -13;
		// The sum of the navigation bar, top tab, list title and table title heights, minus 13
		// pixels.
		return bottomMargin + stockNameTopMargin + topTabHeight + activityTabBarHeight + tableListTitleHeight;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Reset on detach, so showGuidePopWindow only runs while the view is attached.
		attachedToWindow = true;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		attachedToWindow = false;
	}

	// 以下静态方法供外部监听类读写私有状态
	public static void loadSelfStockList(HangQingSelfcodeTableLandscape table)
	{
		// Each static helper forwards to the private member of the given table so the helper
		// classes can reach it.
		table.loadSelfStockList();
	}

	public static void requestSelfStockData(HangQingSelfcodeTableLandscape table)
	{
		table.requestSelfStockData();
	}

	public static boolean showEditPopForItem(HangQingSelfcodeTableLandscape table, View view, int touchPointX)
	{
		return table.showEditPopForItem(view, touchPointX);
	}

	public static String buildStockOrderString(HangQingSelfcodeTableLandscape table, String code)
	{
		return table.buildStockOrderString(code);
	}

	public static void dismissPopWindow(HangQingSelfcodeTableLandscape table, PopupWindow window)
	{
		table.dismissPopWindow(window);
	}

	public static PopupWindow getEditPopWindow(HangQingSelfcodeTableLandscape table)
	{
		// Null until the first edit popup has been created.
		return table.editPopWindow;
	}

	public static PopupWindow getGuidePopWindow(HangQingSelfcodeTableLandscape table)
	{
		// Null until the guide overlay has been shown.
		return table.guidePopWindow;
	}

	public static SelfCodeUpdateRunnable getDismissGuideRunnable(HangQingSelfcodeTableLandscape table)
	{
		return table.dismissGuideRunnable;
	}

	public static int getPageId(HangQingSelfcodeTableLandscape table)
	{
		// Zero until updatePageIdAndMode has found a current page.
		return table.pageId;
	}
}
