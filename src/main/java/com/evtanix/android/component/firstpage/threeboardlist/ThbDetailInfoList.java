/*
 * Combines the tab header and the ThBoardList to show four categories of a DetailListData. Node
 * data arrives as a string in handleNodeData and is parsed into boardData; on the first load
 * refreshTabs selects the first tab that has data. Switching tabs through onHeadClick sets the
 * titles and adapter, and entering tab 2 also requests a price table from MiddlewareProxy, which
 * is dropped again when tab 2 is left. receive merges that table into boardData's transfer list by
 * stock code, then sends a handler message so the list gets the tab 2 adapter. Item clicks open a
 * stock frame and report the action.
 */
package com.evtanix.android.component.firstpage.threeboardlist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.evtanix.plat.android.R;
import com.evtanix.android.component.firstpage.ThbBaseNode;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.io.File;
import java.util.List;

import unnamed.NewAddMakeMarketAdapter;
import unnamed.DetailListAdapter;
import unnamed.OnHeadClickListener;
import unnamed.DetailItemClickListener;
import unnamed.TodayZengfaAdapter;
import unnamed.XieyiZhuanAdapter;
import unnamed.TodayGuapaiAdapter;
import unnamed.DetailListData;
import unnamed.StockItem;
import unnamed.TodayTranToMarketItem;
import unnamed.StockInfo2;
import unnamed.RequestListener2;
import unnamed.GotoUnknownFrameAction;
import unnamed.ActionItem;
import unnamed.ActionContext;
import unnamed.InstanceIdManager;
import unnamed.ResponseData;
import unnamed.BehaviorReporter;
import unnamed.FirstpageNodeEntity;
import unnamed.NodeRequestRunnable;
import unnamed.ThreadPool;

/**
 * 三板列表，其中包含头部按钮和列表
 * 
 * 
 */
public class ThbDetailInfoList extends ThbBaseNode implements
		OnHeadClickListener, DetailItemClickListener, Handler.Callback, RequestListener2 {

	/**
	 * 头部按钮
	 */
	private ThBoardDetailListHead headView;

	/**
	 * 详细列表
	 */
	private ThBoardList listView;

	/**
	 * 原始数据
	 */
	private DetailListData boardData;

	/**
	 * 原始数据缓存包存的文件名
	 */
	private static final String CACHE_FILE_SUFFIX = File.separator + "firstpage"
			+ File.separator + "threeboardlist.dat";

	/**
	 * 缓存路径
	 */
	private String cachePath;

	/**
	 * 适配器的缓存
	 */
	private SparseArray adapterCache;

	/**
	 * Created in the constructor, so it runs on the looper of the thread that builds this view;
	 * handleMessage reapplies the tab 2 adapter there.
	 */
	private Handler handler;

	/**
	 * @param context
	 * @param attrs
	 */
	public ThbDetailInfoList(Context context, AttributeSet attrs) {
		super(context, attrs);
		// For example, <cacheDir>/firstpage/threeboardlist.dat when the file separator is "/".
		cachePath = context.getCacheDir()
				.getAbsolutePath().concat(CACHE_FILE_SUFFIX);
		handler = new Handler(ThbDetailInfoList.this);
	}

	@Override
	public String getTag() {
		return "ThbDetailInfoList";
	}

	@Override
	public String getCachePath() {
		return cachePath;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// 禁用掉上下分割线
		setDrawTopLine(false);
		setDrawBottomLine(false);

		headView = (ThBoardDetailListHead) findViewById(R.id.th_board_detail_list_head);
		headView.setHeadClickListener(ThbDetailInfoList.this);

		listView = (ThBoardList) findViewById(R.id.th_board_detail_list_view);
		listView.setItemClickListener(ThbDetailInfoList.this);

		// Must exist before refreshTabs, because getAdapter reads it.
		adapterCache = new SparseArray();

		// With no data yet, refreshTabs selects tab 0 and gives its adapter a null boardData.
		refreshTabs();
	}

	@Override
	public void handleNodeData(Object data) {
		if (!(data instanceof String)) {
			return;
		}
		// Non-string data, or data that parse returns as null, is ignored and the previous
		// boardData is kept.
		final DetailListData o = DetailListData.parse(data.toString());
		if (o != null) {
			// Only the first data set picks the starting tab; later updates keep the tab the user
			// is on.
			if (boardData == null) {
				boardData = o;
				refreshTabs();
			} else {
				boardData = o;
				int currentIndex = headView.getSelectIndex();
				listView.setHeads(getHeadTitles(currentIndex));
				listView.setAdapter(getAdapter(currentIndex));
				// The new list of tab 2 has no prices yet: they are asked for again.
				if (currentIndex == ThBoardDetailListHead.INDEX_TRANTOMARKET) {
					requestTableData();
				}
			}
		}
	}

	/**
	 * 点击头部按钮时的回调
	 */
	@Override
	public void onHeadClick(int newIndex, int oldIndex) {

		// Runs before the adapter is set, so the table request for tab 2 is already sent when its
		// list appears.
		onTabSwitched(newIndex, oldIndex);
		DetailListAdapter adapter = getAdapter(newIndex);
		listView.setHeads(getHeadTitles(newIndex));
		listView.setAdapter(adapter);
	}

	/**
	 * 当tab进行切换后，这个切换前后的状态
	 * 
	 * @param newIndex
	 *            当前选项
	 * @param oldIndex
	 *            前一个选项
	 */
	private void onTabSwitched(int newIndex, int oldIndex) {
		// 2 is INDEX_TRANTOMARKET: 0→2 requests table data, 2→1 drops the request, and 0→1 does
		// neither.
		if (newIndex == 2) {
			requestTableData();
		} else if (oldIndex == 2) {
			removeRequestStruct();
		}
	}

	/**
	 * 请求状态表的数据
	 */
	private void requestTableData() {
		// No request is sent without data or when the transfer list is empty.
		if (boardData == null || boardData.isTranEmpty()) {
			return;
		}
		String content = "startrow=0\nrowcount=%s\nsortid=-1\norgid=-1";
		// Asks for every row of today's transfer list from row 0; for example, 7 items give
		// "startrow=0\nrowcount=7\nsortid=-1\norgid=-1".
		content = String.format(content, boardData.getTodayTranToMarketNum());
		MiddlewareProxy
				.request(2593,
						1525,
						getInstanceId(),
						content
				);
	}

	public void removeRequestStruct() {
		MiddlewareProxy.removeRequestStruct(2593,
				1525,
				getInstanceId());
	}

	/**
	 * 根据缓存情况拿出适配器
	 * 
	 * @param id
	 * @return
	 */
	private DetailListAdapter getAdapter(int id) {
		// A cached adapter is reused, otherwise a new one is created; either way it is filled with
		// the current boardData.
		// The id must be 0..3, because createAdapter returns null for anything else.
		DetailListAdapter adapter = (DetailListAdapter) adapterCache.get(id);
		// A newly created adapter is not stored here; only updateTab2Adapter puts an adapter in
		// adapterCache, so other tabs get a new adapter on each call.
		if (adapter == null) {
			adapter = createAdapter(id);
		}
		// boardData may still be null here on the first refreshTabs.
		adapter.setData(boardData);
		return adapter;
	}

	@Override
	public void onItemClickListener(DetailListAdapter adapter, View view,
			int position) {
		if (adapter != null) {
			Object item = adapter.getItem(position);
			// Only StockItem entries open a frame; other item types do nothing.
			if (item instanceof StockItem) {
				StockItem stockItem = (StockItem) item;
				GotoUnknownFrameAction action = new GotoUnknownFrameAction(
						1, 2205,
						(byte) 1, null);
				action.setParam(new ActionItem(
						1, new ActionContext(
								stockItem.getStockName(), stockItem
										.getStockCode())));
				MiddlewareProxy.executorAction(action);
				
				// 行为分析
				StockInfo2 stock = new StockInfo2("2205");
				// The key is the adapter key plus the 1-based position; for example, position 0
				// gives "<key>.1".
				BehaviorReporter.reportAction(adapter.getKey().concat(".").concat(""+(position+1)), stock);
			}
		}
	}

	/**
	 * 刷新各按钮的状态
	 */
	private void refreshTabs() {
		int tabSelect = 0;

		// 今日挂牌为空时，选中第一个有数据的标签
		if (boardData != null) {
			// Tabs are tried in order 1, 2, 3 only when today's list is empty; if all are empty,
			// tab 0 stays. For example, lists 0 and 1 empty with 2 filled selects 2.
			if (boardData.isTodayUpEmpty()) {
				if (!boardData.isMakeMarketEmpty()) {
					tabSelect = 1;
				} else if (!boardData.isTranEmpty()) {
					tabSelect = 2;
				} else if (!boardData.isAddSellEmpty()) {
					tabSelect = 3;
				}
			}
		}

		// setSelect does not call onHeadClick, so choosing tab 2 here sends no table request.
		headView.setSelect(tabSelect);
		// 刷新列表的头部和列表
		listView.setHeads(getHeadTitles(tabSelect));
		listView.setAdapter(getAdapter(tabSelect));
	}

	/**
	 * 创建对应的适配器
	 * 
	 * @param index
	 * @return
	 */
	private DetailListAdapter createAdapter(int index) {
		DetailListAdapter adapter = null;
		switch (index) {
		case ThBoardDetailListHead.INDEX_TODAYUP:
			adapter = new TodayGuapaiAdapter();
			break;
		case ThBoardDetailListHead.INDEX_NEWADDMAKEMARKET:
			adapter = new NewAddMakeMarketAdapter();
			break;
		case ThBoardDetailListHead.INDEX_TRANTOMARKET:
			adapter = new XieyiZhuanAdapter();
			break;
		case ThBoardDetailListHead.INDEX_NEWADDSELL:
			adapter = new TodayZengfaAdapter();
			break;
		default:
			break;
		}
		return adapter;
	}

	/**
	 * 获取对应的标题字符串，为列表提供标题
	 * 
	 * @param index
	 * @return
	 */
	private String[] getHeadTitles(int index) {
		String[] heads = null;
		switch (index) {
		case ThBoardDetailListHead.INDEX_TODAYUP:
			// Each array has the three titles setHeads needs; ThBoardList appends the item count
			// to the first one.
			heads = new String[] { "家数:", "主办券商", "行业" };
			break;
		case ThBoardDetailListHead.INDEX_NEWADDMAKEMARKET:
			heads = new String[] { "家数:", "做市商数", "新增数" };
			break;
		case ThBoardDetailListHead.INDEX_TRANTOMARKET:
			heads = new String[] { "家数:", "现价/涨幅", "做市商数" };
			break;
		case ThBoardDetailListHead.INDEX_NEWADDSELL:
			heads = new String[] { "家数:", "方案进度", "增发价" };
			break;
		default:
			break;
		}
		return heads;
	}
	
	@Override
	public void receive(ResponseData data) {
		// Only StuffTableStruct responses carry the price table; anything else is ignored.
		if (data != null && data instanceof StuffTableStruct) {
			applyTableData((StuffTableStruct) data);
		}
	}

	/**
	 * 更新状态表的数据
	 * 
	 * @param data
	 */
	private void applyTableData(StuffTableStruct data) {
		int rowCount = data.getRowCount();
		
		// One row per response row and one column per protocol id; the code below treats column 0
		// as the stock code, 2 as the price and 3 as the increase.
		String[][] table = new String[rowCount][TodayTranToMarketItem.PROTOCOL_IDS.length];
		int[] colors = new int[rowCount];
		
		int[] ids = TodayTranToMarketItem.PROTOCOL_IDS;
		
		// Replaces the array allocated above; it may be null, in which case the colours are left
		// unchanged.
		colors = data.getIntArray(ids[3]);
		
		for(int i = 0; i < ids.length; i++) {
			final int currentId = ids[i];
			String[] temp = data.getStringArray(currentId);
			// A missing column leaves nulls in that column of the table.
			if(temp != null) {
				for(int j = 0; j < rowCount; j++) {
					table[j][i] = temp[j];
				}
			}
		}
		
		List list = boardData.getTranList();
		TodayTranToMarketItem currentItem = null;
		// 做一次筛选,主要是为了保持与已获取到的数据的顺序一致
		for(int i = 0; i < list.size(); i++) {
			currentItem = (TodayTranToMarketItem) list.get(i);
			for(int j = 0; j < rowCount; j++) {
				if(currentItem.getStockCode().equals(table[j][0])) {
					
					currentItem.setPrice(table[j][2]);
					currentItem.setIncrease(table[j][3]);
					if (colors != null) {
						currentItem.setColor(colors[j]);
					}
				}
			}
			list.set(i, currentItem);
		}
		
		boardData.setTranList(list);

		updateTab2Adapter(ThBoardDetailListHead.INDEX_TRANTOMARKET);
		
	}
	
	/**
	 * 更新INDEX_TRANTOMARKET标签的适配器列表
	 * @param index
	 */
	private void updateTab2Adapter(int index) {
		// The tab 2 adapter gets the merged data even when another tab is showing, but it is
		// cached and shown only while tab 2 is selected.
		DetailListAdapter adapter = (DetailListAdapter) adapterCache.get(ThBoardDetailListHead.INDEX_TRANTOMARKET);
		if(adapter == null) {
			adapter = createAdapter(ThBoardDetailListHead.INDEX_TRANTOMARKET);
		}
		adapter.setData(boardData);
		
		if(headView.getSelectIndex() == ThBoardDetailListHead.INDEX_TRANTOMARKET) {
			adapterCache.put(ThBoardDetailListHead.INDEX_TRANTOMARKET, adapter);
			// handleMessage then sets the cached tab 2 adapter, so the list update runs on the
			// handler's thread rather than inside receive.
			handler.sendEmptyMessage(0);
		}
	}
	

	/**
	 * On the first page the node creator loads the node's data; as a page of its own (frame 3831)
	 * the list has no node entity and loads the three-board list's address here.
	 */
	@Override
	public void request() {
		// Runs only while no node entity exists, so repeated calls start one load at most.
		if (entity == null) {
			entity = new FirstpageNodeEntity();
			entity.dataUrl = getResources().getString(R.string.url_detail_list);
			ThreadPool.getScheduler().execute(new NodeRequestRunnable(null, this, true));
		}
	}
	
	public final int getInstanceId() {
		int id = -1;
		try {
			// If allocation throws QueueFullException, -1 is returned.
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public boolean handleMessage(android.os.Message msg) {
		// The message content is ignored; any message reapplies the cached tab 2 adapter.
		DetailListAdapter adapter = (DetailListAdapter) adapterCache.get(ThBoardDetailListHead.INDEX_TRANTOMARKET);
		listView.setAdapter(adapter);
		return false;
	}
}
