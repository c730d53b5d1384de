/*
 * Shows the trade list as a pull-to-refresh list paged 20 rows at a time; tapping a row marks it
 * selected and asks the linked zhuBi component to load details for that trade. Pulling down moves
 * pageIndex one page forward, capped at the last page worked out from totalCount, and pulling up
 * moves it back toward page 1; both then call the receiver's request. refreshData resets all
 * paging state, cancels any request in flight on both lists and sends a fresh request. The paging
 * fields are private but can be read and written from other classes through the static accessors
 * at the end.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import unnamed.BehaviorReporter;
import unnamed.TradeDetailAdapter;
import unnamed.TradeDetailItem;
import unnamed.TradeDetailReceiver;
import unnamed.TradeDetailRefreshTask;
import unnamed.TradeDetailScrollListener;
import com.evtanix.plat.android.R;

/**
 * @Description: 逐笔成交
 */
public class Level2TradeDetailComponent extends AbsLevel2TradeDetailComponent implements AdapterView.OnItemClickListener {
	/**
	 * getColumnIds returns this same array instead of a copy, so changing an element changes it
	 * for every caller.
	 */
	private static final int[] columnIds = new int[] { 1, 10, 49, 56, 34353 };

	private Level2TradeZhuBiDetailComponent zhuBiComponent;
	private int pageIndex = 1;
	private int totalCount = 0;
	private boolean firstLoad = true;
	/**
	 * onStateChanged copies this back into pageIndex when the state becomes 2.
	 */
	private int lastPage = 1; // 上次请求时的页数
	/**
	 * Holds the raw list position of the last tap, or -1 before any tap; the adapter index is one
	 * less than this.
	 */
	private int selectedPosition = -1;

	public Level2TradeDetailComponent(Context context) {
		super(context);
	}

	public Level2TradeDetailComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.trade_detail_list);
		refreshListView.setPullToRefreshOverScrollEnabled(false);
		listView = refreshListView.getRefreshableView();
		adapter = new TradeDetailAdapter(getContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		refreshListView.setShowIndicator(false);
		// BOTH enables both pull directions, which map to the next and previous page in the
		// refresh callbacks below.
		refreshListView.setMode(Mode.BOTH);
		refreshListView.setOnRefreshListener(this);
	}

	public void setLevel2TradeZhuBiDetailComponent(Level2TradeZhuBiDetailComponent component) {
		zhuBiComponent = component;
	}

	@Override
	protected void initPresenter() {
		if (receiver == null) {
			receiver = new TradeDetailReceiver(this);
		}
	}

	/**
	 * 初始化请求，翻页
	 */
	public void refreshData() {
		lastPage = 1;
		pageIndex = 1;
		totalCount = 0;
		firstLoad = true;
		// Both the request on this list and the one on the linked list are cancelled, so neither
		// can finish against the paging state that was just reset.
		if (isRequesting()) {
			cancelRequest();
		}
		if(zhuBiComponent != null && zhuBiComponent.isRequesting()){
			zhuBiComponent.cancelRequest();
		}
		if (refreshListView.getCurrentMode() != Mode.PULL_FROM_START) {
			refreshListView.setCurrentMode(Mode.PULL_FROM_START);
		}
		sendRequest();
	}

	@Override
	public void onForeground() {
		// The refresh runs 150 ms later through a posted task, not straight away during the
		// foreground call.
		postDelayed(new TradeDetailRefreshTask(this), 150);
	}

	@Override
	public void onBackground() {
		super.onBackground();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored while either list is loading, so a new detail request never starts in
		// the middle of another load.
		if (isRequesting() || (zhuBiComponent != null && zhuBiComponent.isRequesting())) {
			return;
		}
		requestItemDetail(position);
	}

	private void requestItemDetail(int selectPosition){
		selectedPosition = selectPosition;
		// The list position is shifted down by one before use: position 3 selects adapter item 2,
		// and position 0 selects nothing.
		if (selectedPosition - 1 >= 0) {
			BehaviorReporter.reportText("min");
			TradeDetailItem tradeItem = selectAndGetItem(selectedPosition - 1);
			if (tradeItem != null && zhuBiComponent != null) {
				zhuBiComponent.requestZhuBiDetailByEndTime(tradeItem);
			}
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase p) {
		if (totalCount > 0) {
			// This is a ceiling division: totalCount 45 gives 3 pages and 40 gives 2; at page 3 of
			// 3 the index stays at 3.
			int maxPage = totalCount % 20 == 0 ? totalCount / 20 : totalCount / 20 + 1;
			pageIndex = (pageIndex + 1 <= maxPage) ? pageIndex + 1 : maxPage;
		} else {
			// With no known total, a pull down always asks for page 1.
			pageIndex = 1;
		}
		if (receiver != null) {
			receiver.request();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase p) {
		// The index never drops below 1, so a pull up on page 1 asks for page 1 again.
		pageIndex = (pageIndex - 1 >= 1) ? pageIndex - 1 : 1;
		if (receiver != null) {
			receiver.request();
		}
	}

	private void scrollToPosition(final int position){
		// The scroll listener is installed before the scroll starts, so it sees the whole smooth
		// scroll.
		listView.setOnScrollListener(new TradeDetailScrollListener(this, position));
		listView.smoothScrollToPosition(position);
	}
	
	/**
	 * Returns the adapter item at index, or null if there is no adapter. Only when that item is
	 * not yet selected are all rows rewritten so that just this one is selected and the list
	 * redrawn; tapping the row that is already selected changes nothing.
	 */
	private TradeDetailItem selectAndGetItem(int index) {
		TradeDetailItem result = null;
		if (adapter != null) {
			result = (TradeDetailItem) adapter.getItem(index);
			if (result != null && !result.isSelected()) {
				List<TradeDetailItem> listData = adapter.getItems();
				int size = listData.size();
				for (int i = 0; i < size; i++) {
					TradeDetailItem item = listData.get(i);
					if (i == index) {
						item.setSelected(true);
					} else {
						item.setSelected(false);
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
		return result;
	}

	/**
	 * 状态为2时取消请求并恢复上次请求的页数
	 * 
	 * @param newState
	 */
	@Override
	protected void onStateChanged(int newState) {
		// Any other state is ignored; state 2 rolls pageIndex back so the next request asks for
		// the last page requested.
		if (newState == 2) {
			cancelRequest();
			pageIndex = lastPage;
		}
	}

	public static int getLastPage(Level2TradeDetailComponent component) {
		return component.lastPage;
	}

	/**
	 * Each setter returns the value it stored.
	 */
	public static int setPageIndex(Level2TradeDetailComponent component, int newIndex) {
		component.pageIndex = newIndex;
		return newIndex;
	}

	public static boolean setFirstLoad(Level2TradeDetailComponent component, boolean newFirstLoad) {
		component.firstLoad = newFirstLoad;
		return newFirstLoad;
	}

	public static int getPageIndex(Level2TradeDetailComponent component) {
		return component.pageIndex;
	}

	public static int setLastPage(Level2TradeDetailComponent component, int newPage) {
		component.lastPage = newPage;
		return newPage;
	}

	public static int setTotalCount(Level2TradeDetailComponent component, int newCount) {
		component.totalCount = newCount;
		return newCount;
	}

	public static boolean isFirstLoad(Level2TradeDetailComponent component) {
		return component.firstLoad;
	}

	public static int getSelectedPosition(Level2TradeDetailComponent component) {
		return component.selectedPosition;
	}

	public static void performItemDetailRequest(Level2TradeDetailComponent component, int position) {
		component.requestItemDetail(position);
	}

	public static void performScrollToPosition(Level2TradeDetailComponent component, int position) {
		component.scrollToPosition(position);
	}

	public static int[] getColumnIds() {
		return columnIds;
	}
}
