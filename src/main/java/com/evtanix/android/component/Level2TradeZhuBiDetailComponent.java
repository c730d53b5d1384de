/*
 * Shows details for the trade selected in the other list, as a second pull-to-refresh list paged
 * 20 rows at a time. requestZhuBiDetailByEndTime resets paging, stores the item and its time as
 * endTime, and starts a pull-from-start refresh; the pull-to-refresh library reports that to
 * onPullDownToRefresh, which calls the receiver. buildItemList, reached through filterItems,
 * prepares a returned page by setting base times, marking the selected rows and padding short
 * later pages from the rows already shown. State 1 resets paging and cancels any request.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import unnamed.TradeDetailAdapter;
import unnamed.TradeDetailItem;
import unnamed.ZhuBiDetailReceiver;
import com.evtanix.plat.android.R;

/**
 * @Description: 逐笔明细
 */
public class Level2TradeZhuBiDetailComponent extends AbsLevel2TradeDetailComponent {
	public static final String TAG = "Level2TradeZhuBiDetailComponent";
	/**
	 * A row whose serial number equals this begins a new base time in buildItemList.
	 */
	public static final String SERIAL_NUMBER_START = "1";	//序号起始值
	
	private static final int[] columnIds = new int[] { 1, 10, 13, 56 };
	
	/**
	 * Starts as "0", the same value that requestZhuBiDetailByEndTime treats as having no time.
	 */
	private String endTime = "0";  //当前待请求的end
	
	private int pageIndex = 1;
	private int totalCount = 0;
	private int lastPage = 1; //上次请求时的页数
	private TradeDetailItem selectedItem;

	public Level2TradeZhuBiDetailComponent(Context context) {
		super(context);
	}

	public Level2TradeZhuBiDetailComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onStateChanged(int newState) {
		if(newState == 1){
			pageIndex = 1;
			// pageIndex is set to 1 directly before the inherited reset and cancel.
			resetPaging();
			cancelRequest();
		}
	}
	
	@Override
	public void onBackground() {
		super.onBackground();
	}
	
	@Override
	public void onForeground() {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase p) {
		// Just after requestZhuBiDetailByEndTime, totalCount is 0, so the refresh it starts always
		// asks for page 1.
		if (totalCount > 0) {
			int maxPage = totalCount % 20 == 0 ? totalCount / 20 : totalCount / 20 + 1;	
			pageIndex = (pageIndex + 1 <= maxPage) ? pageIndex + 1 : maxPage;
		} else{
			pageIndex = 1;
		}
		if (receiver != null) {
			receiver.request();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase p) {
		pageIndex = (pageIndex - 1 >= 1) ? pageIndex - 1 : 1;
		if (receiver != null) {
			receiver.request();
		}
	}
	
	@Override
	protected void initViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.trade_zhubi_detail_list);
		refreshListView.setPullToRefreshOverScrollEnabled(false);
		listView = refreshListView.getRefreshableView();
		adapter = new TradeDetailAdapter(getContext());
		listView.setAdapter(adapter);
		refreshListView.setShowIndicator(false);
		refreshListView.setMode(Mode.BOTH);
		refreshListView.setOnRefreshListener(this);
	}
	
	@Override
	protected void initPresenter() {
		if (receiver == null) {
			receiver = new ZhuBiDetailReceiver(this);
		}
	}
	
	public void requestZhuBiDetailByEndTime(TradeDetailItem item){
		pageIndex = 1;
		lastPage = 1;
		totalCount = 0;
		selectedItem = item;
		String itemEndTime = item.getTime();
		// A missing time, a time of "0", or the same time as before is skipped only while the list
		// already has rows; an empty list always reloads. Paging is reset and selectedItem
		// replaced even when the request is skipped.
		if ((itemEndTime == null || itemEndTime.equals("0") || itemEndTime.equals(endTime)) && adapter.getCount()>0) {
			return;
		}
		endTime = itemEndTime;
		// endTime is stored even when a load is already running, but no new refresh starts then.
		if (isRequesting()) {
			return;
		}
		//请求详情
		refreshListView.setMode(Mode.PULL_FROM_START);
		refreshListView.setCurrentMode(Mode.PULL_FROM_START);
		refreshListView.setRefreshing();
	}
	
	private List buildItemList(List list, String modeName,  int serialNumber, int page){
		// A null list is returned as it is when modeName is not null.
		if(list == null && modeName != null){
			return list;
		}
		
		TradeDetailItem item = null;
		int size = list.size();
		// Example: page 2, serial 25, 20 rows gives offset 20 and realOfffsetValue 20 - (25 - 20)
		// = 15, so rows 15 to 19 are selected; page 0 is treated like page 1.
		int offsetValue = (page - 1 >= 0 ? page - 1 : 0) * 20;
		int realOfffsetValue = size - (serialNumber - offsetValue);
		for(int i=0;i<size;i++){
			item = (TradeDetailItem)list.get(i);
			if (item != null) {
				// The first row and each row with serial "1" take their own time as base time.
				if(i==0 || SERIAL_NUMBER_START.equals(item.getSerialNumber())){
					item.setBaseTime(item.getTime());
				}
				// 从计算出的偏移位置起的条目标记为选中
				if(i>= realOfffsetValue){
					item.setSelected(true);
				}else{
					item.setSelected(false);
				}
			}
		}
		// Example: page 3 returning 12 rows gets up to 8 rows appended from the front of the
		// current adapter list, fewer if it holds less; the list passed in is changed in place.
		if(size < 20 && page > 1){//如果数据少于一页，则做补齐
			List listData = adapter.getItems();
			if(listData!=null){
				int dataSize = 20 -size;
				dataSize = Math.min(dataSize, listData.size());
				for(int i=0; i<dataSize;i++){
					list.add(listData.get(i));
				}
			}	
		}
		return list;
	}
	
	public static int[] getColumnIds() {
		return columnIds;
	}
	
	public static int getLastPage(Level2TradeZhuBiDetailComponent zhubi){
		return zhubi.lastPage;
	}
	
	public static int setPageIndex(Level2TradeZhuBiDetailComponent zhubi, int newIndex){
		zhubi.pageIndex = newIndex;
		return newIndex;
	}
	
	/**
	 * Lets other classes run the private buildItemList.
	 */
	public static List filterItems(Level2TradeZhuBiDetailComponent zhubi, List list, String modeName,  int serialNumber, int page){
		return zhubi.buildItemList(list, modeName, serialNumber, page);
	}

	public static int getPageIndex(Level2TradeZhuBiDetailComponent zhubi) {
		return zhubi.pageIndex;
	}

	public static int setLastPage(Level2TradeZhuBiDetailComponent zhubi,
			int newPage) {
		zhubi.lastPage = newPage;
		return newPage;
	}

	public static int setTotalCount(Level2TradeZhuBiDetailComponent zhubi,
			int newCount) {
		zhubi.totalCount = newCount;
		return newCount;
	}
	
	public static String getEndTime(Level2TradeZhuBiDetailComponent zhubi) {
		return zhubi.endTime;
	}
	
	public static TradeDetailItem getSelectedItem(Level2TradeZhuBiDetailComponent zhubi) {
		return zhubi.selectedItem;
	}
}
