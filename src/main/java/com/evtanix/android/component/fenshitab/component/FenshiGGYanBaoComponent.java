/*
 * Shows the research report rows for one stock in a list and pages through them by offset.
 * parseRuntimeParam stores the StockInfo and its type as stockCode. onForeground compares
 * stockCode with requestedCode and either lays out the rows it has, or clears them and asks for
 * the first 20 rows. parseYanBaoStruct turns each answer into YanBaoItems, takes the total from
 * the count value and posts the list to yanBaoHandler. onLoadComplete keeps asking for the next
 * offset while fewer rows than that total are held, and time spent on the page is reported when it
 * goes to the background.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ActionEntity;
import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.ArrayDataStruct;
import unnamed.DataItem2;
import unnamed.DefaultDataRequest;
import unnamed.KefuHelper;
import unnamed.NewsZXRuntimeData;
import unnamed.OnItemClickCallback;
import unnamed.PageLifecycle;
import unnamed.PendingAction;
import unnamed.StockInfo2;
import unnamed.BehaviorReporter;
import unnamed.StockInfo;
import unnamed.ThreadPool;
import unnamed.YanBaoAdapter;
import unnamed.YanBaoDetailTask;
import unnamed.YanBaoHandler;
import unnamed.YanBaoItem;
import com.evtanix.plat.android.R;

public class FenshiGGYanBaoComponent extends FenshiNewsGroupBase implements OnItemClickCallback,PageLifecycle {

	private StockInfo stockInfo;
	private final String tagTitle = "title";
	private final String tagSeq = "seq";
	private final String tagCtime = "ctime";
	private final String tagCount = "count";
	private String stockCode = "";
	/**
	 * Code of the last request, set by requestNewsList and emptied by resetState. It differs from
	 * stockCode whenever the rows must be fetched again.
	 */
	private String requestedCode = "";
	
	private YanBaoHandler yanBaoHandler = new YanBaoHandler(this);
	private YanBaoAdapter adapter = null;
	private List dataList ;
	/**
	 * Formatted with a row's seq to fill the stock code field of the page opened on a tap.
	 */
	private String titleFormat;
	
	/**
	 * 总的条数
	 */
	private int totalCount = 0;
	
	/**
	 * Stays 0 until the first onForeground, which keeps reportDuration silent before then.
	 */
	private long lastResumeTime = 0;
	
	public FenshiGGYanBaoComponent(Context context) {
		super(context);
		initAttributes(context, null);
	}
	public FenshiGGYanBaoComponent(Context context, AttributeSet attrs){
		super(context, attrs);
		initAttributes(context, attrs);
	}
	public FenshiGGYanBaoComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * 初始化属性
	 * @param context
	 */
	private void initAttributes(Context context,AttributeSet attrs) {
		dataList = new ArrayList();
		adapter = new YanBaoAdapter(this);
		this.setAdapter(adapter);
		setOnItemClickListener(this);
		titleFormat = getContext().getResources().getString(R.string.title_format);
	}

	@Override
	protected void onStructData(DataItem2 data)
	{
		parseYanBaoStruct(data);
	}
	
	private void parseYanBaoStruct(DataItem2 dataItem2) {
		// -1 stands for no count. A count of "35" sets totalCount to 35, while a missing or
		// unparsable count keeps the earlier total.
		int isTotal = -1;
		if(dataItem2 instanceof ArrayDataStruct && stockInfo != null){
			ArrayDataStruct arrayStruct = (ArrayDataStruct) dataItem2;
			String ctime[] = arrayStruct.getColumn(tagCtime);
			String title[] = arrayStruct.getColumn(tagTitle);
			// title, ctime and seq are indexed by row without a length check, so each must hold at
			// least size values.
			String seq[] = arrayStruct.getColumn(tagSeq);
			
			int size = arrayStruct.getRowCount();
			int col = arrayStruct.getColumnCount();
			//防止崩溃
			if(size <=0 || col <=0) return;
			try {
				String countStr = arrayStruct.getValue(tagCount);
				if (countStr == null) {
					isTotal = -1;
				} else {
					isTotal = Integer.parseInt(countStr);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (isTotal != -1) {
				totalCount = isTotal;
			}
			List list = new ArrayList(size);
			YanBaoItem item;
			for(int i = 0; i < size; i++){
				item = new YanBaoItem();
				item.setTitle(title[i]);;
				item.setCtime(ctime[i]);
				item.setSeq(seq[i]);
				// Only numeric seqs are looked up. News state 2 marks the row read; anything else
				// leaves it unread.
				if(HexinUtils.isDigital(seq[i])){
					if (MiddlewareProxy.getNewsState(Integer.parseInt(item.getSeq()), null) == 2){
						item.setRead(true);
					}else{
						item.setRead(false);
					}
				}else {
					item.setRead(false);
				}
				item.setCtime(ctime[i]);
				list.add(item);
			}
			// Posted as message 2 to the handler instead of touching the adapter here.
			Message msg = yanBaoHandler.obtainMessage(2, list);
			yanBaoHandler.sendMessage(msg);
		}
	}

	@Override
	protected String getComponentName()
	{
		return "GGYanBaoGroup";
	}	
	
	private long parseTimeMillis(String ctime) {
		// Defaults to now. A numeric ctime in seconds such as "1700000000" gets "000" appended and
		// becomes 1700000000000 ms.
		long time = new Date().getTime();
		if (ctime != null && HexinUtils.isDigital(ctime)) {
			time = Long.parseLong(ctime + FenshiNewsGroupBase.TIME_FROM_LINUX_WIN);
		}
		return time;
	}
	
	@Override
	public void onPageFinishInflate() {
	}
	
	public int OnNotifyProcess(String content) {
		return 0;
	}

	/**
	 * 发生在离开本页面时调用
	 */
	@Override
	public void onBackground() {
		// Ends the load-more state and reports the time on the page. Unlike onRemove, pending
		// handler messages are kept.
		if(isLoadingMore()){
            finishLoadMore();
        }
		//统计停留时间
		reportDuration();
	}

	/**
	* 发生在显示页面的时候调用
	*/
	@Override
	public void onForeground() {
		canLoadMore = true;
		// Once clearData or resetState has emptied requestedCode, the codes differ and the first
		// page is fetched again. lastResumeTime is taken after either branch.
		if(stockCode != null && requestedCode != null){
			if(stockCode.equals(requestedCode) && (adapter == null || adapter.getCount() >0)){
				//刷新布局
				refreshLayout();
			}else{
				clearData();
				showLoadingView();
				requestNewsList(stockCode);
			}
		}else{
			//刷新布局
			refreshLayout();
		}
		lastResumeTime = System.currentTimeMillis();
	}
	
	private void clearData(){
		// totalCount goes back to 0, so onLoadComplete asks for nothing more until a new count
		// arrives.
		totalCount = 0;
		if(dataList != null){
			dataList.clear();
		}
		resetState();
	}
	
	/**
	 * 页面移除时，清空handler、取消请求并清空数据
	 */
	@Override
	public void onRemove() {
		if (yanBaoHandler != null){
			yanBaoHandler.removeCallbacksAndMessages(null);
		}
		cancelRequest();
		clearData();
		resetState();
		releaseList();
	}
	
	/**
	 * 重置所有状态
	 */
	private void resetState(){
		requestedCode = "";
		if(yanBaoHandler != null){
			yanBaoHandler.removeCallbacksAndMessages(null);
		}
		if(adapter != null){
			adapter.clear();
		}
	}

	public void requestNewsList(String code){
		if(code == null || "".equals(code)){
			return;
		}
		requestedCode = code;
		// newsUrl comes from the styled attributes read by the base, and is filled with the code,
		// offset 0 and a page size of 20.
		String url = String.format(newsUrl, requestedCode,0,20);
		requestPage(url);
	}

	private void requestPage(String url) {
		// Created on first use and reused for every page.
		if(cache == null){
			cache = new DefaultDataRequest();
		}
		requestNews(url,cache);
	}
	
	private String buildNextPageUrl(){
		// The offset is the number of rows already held. With 20 rows and a total of 35, the next
		// request asks for 20 rows from offset 20; with 35 rows it returns null.
		int realIndex = dataList != null ? dataList.size() : 0;
		if (dataList == null || dataList.size() >= totalCount) {
			return null;
		}
		return String.format(newsUrl, requestedCode,realIndex,20);
	}
	
	/**
	* 当请求状态改变时，同步这些状态到界面UI
	*/
	@Override
	protected void onStatusChanged(int stuats){
		// super records the status. Statuses 4, 7, 5 and 6 post message 1 with a resource text
		// after removing any pending one, 2 posts WHAT_STATUS_CHANGED, and other values reach only
		// the base.
		super.onStatusChanged(stuats);
		if (stuats == 4)
        {
			Resources resource = getContext().getResources();
			String noNetMsg = resource.getString(R.string.fenshi_gg_news_component_status_changed);
        	yanBaoHandler.removeMessages(1);
        	Message msg = yanBaoHandler.obtainMessage(1, noNetMsg);
        	yanBaoHandler.sendMessage(msg);
        } else if (stuats == 7) {
			Resources resource = getContext().getResources();
			String loadFailed = resource.getString(R.string.load_failed);
			yanBaoHandler.removeMessages(1);
			Message msg = yanBaoHandler.obtainMessage(1, loadFailed);
			yanBaoHandler.sendMessage(msg);
		}else if (stuats == 5) {
			Resources resource = getContext().getResources();
			String loadErrorMsg  = resource.getString(R.string.s2);
			yanBaoHandler.removeMessages(1);
			Message msg = yanBaoHandler.obtainMessage(1, loadErrorMsg);
			yanBaoHandler.sendMessage(msg);
		}else if (stuats == 6) {
			Resources resource = getContext().getResources();
			String loadOkMsg  = resource.getString(R.string.threeboard_msg_center_data);
			yanBaoHandler.removeMessages(1);
			Message msg = yanBaoHandler.obtainMessage(1, loadOkMsg);
			yanBaoHandler.sendMessage(msg);
		} else if (stuats == 2){
			//加载缓存URL中的数据成功
			yanBaoHandler.removeMessages(FenshiNewsGroupBase.WHAT_STATUS_CHANGED);
			yanBaoHandler.sendEmptyMessage(FenshiNewsGroupBase.WHAT_STATUS_CHANGED);
		}
    }
	
	@Override
	public void onSubStatus(int key){
		super.onSubStatus(key);
	}
	
	@Override
	public void onActivity(){}

	@Override
	public void lock(){}

	@Override
	public void unlock(){}

	private int getListSize() {
		// A null list counts as 0 rows.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public void parseRuntimeParam(ActionEntity actionentity) {
		int id = actionentity.getId();
		// Other ids are ignored. Unlike the news list, no config is built here, because requests
		// use newsUrl.
		if (id == 1 || id == 21) {
			stockInfo = (StockInfo) actionentity.getPayload();
			stockCode = stockInfo.type;
		}
	}

	@Override
	public void onItemClick(View view, int index) {
		// Taps are ignored while dataList is empty, even if the adapter has rows, and an
		// out-of-range position is dropped as well.
		if(dataList == null || dataList.size() == 0){
			return;
		}
		if(adapter != null && (index >= 0 && index < adapter.getCount())){
			YanBaoItem item = adapter.getItem(index);
			item.setRead(true);
			String seq = item.getSeq();
			// The detail task gets the row time in milliseconds from parseTimeMillis. The page
			// 2209 action below relies on stockInfo having been set by parseRuntimeParam.
			long ctime = parseTimeMillis(item.getCtime());
			ThreadPool.getInstance().execute(new YanBaoDetailTask(this,seq, ctime));
			logNewsClick(item, index);
			//填充数据
			final NewsZXRuntimeData adata = new NewsZXRuntimeData();
			adata.setLevel(index);
			adata.setStockCode(String.format(titleFormat, seq));
			adata.setStockName(stockInfo.code);
			adata.setRemark(item.getTitle());
			adata.setSelected(true);
			adata.setStatus(1);
			PendingAction pendingaction = new ActionRequest(
					1, 2209);
			pendingaction.setParam(new ActionParam(24, adata));
			MiddlewareProxy.executorAction(pendingaction);
		}
	}
	
	private void logNewsClick(YanBaoItem item, int position) {
		if (item != null && position >= 0) {
			String pageId = KefuHelper.buildId(null, String.valueOf(2209));
			StockInfo2 evt = new StockInfo2(pageId, null, "seq_" + item.getSeq());
			// Positions count from 1, so a tap on position 2 reports "fenshi_yanbao.3".
			BehaviorReporter.reportAction(String.format("fenshi_yanbao.%s", position + 1), evt, false);
		}
	}
	
	@Override
	protected void onLoadComplete() {
		int dataSize = dataList != null ? dataList.size() : 0;
		// Asks for the next offset while fewer rows are held than the total. Otherwise load more
		// stays off until onForeground or setLoadingFlag turns it on.
		if (totalCount > dataSize) {
			String nextUrl = buildNextPageUrl();
			requestPage(nextUrl);
		} else {
			canLoadMore = false;
			finishLoadMore();
		}
	}
	private void reportDuration(){
		long duration = System.currentTimeMillis()-lastResumeTime;
		// Reported as "yanbao.<market>.<type>.<ms>", with an empty part written as "null": market
		// "17", an empty type and 4500 ms give "yanbao.17.null.4500". Nothing is sent without a
		// start time, a positive span and a stock.
		if(lastResumeTime > 0 && duration >0 && stockInfo != null){
			StringBuffer strBuff = new StringBuffer();
			strBuff.append("yanbao").append(".").append(TextUtils.isEmpty(stockInfo.marketId)?"null":stockInfo.marketId).append(".").append(TextUtils.isEmpty(stockInfo.type)?"null":stockInfo.type).append(".").append(duration);
			BehaviorReporter.reportSpecial(strBuff.toString());
		}
	}

	// ---- access for the handler and the adapter of this list

	public static YanBaoAdapter getAdapter(FenshiGGYanBaoComponent component) {
		return component.adapter;
	}

	public static List getDataList(FenshiGGYanBaoComponent component) {
		return component.dataList;
	}

	public static int getTotalCount(FenshiGGYanBaoComponent component) {
		return component.totalCount;
	}

	public static int getListSize(FenshiGGYanBaoComponent component) {
		return component.getListSize();
	}

	/**
	 * Whether a tap at the end of the list asks for more reports.
	 */
	public static void setLoadingFlag(FenshiGGYanBaoComponent component, boolean more) {
		component.canLoadMore = more;
	}

	public static void setRequestedCode(FenshiGGYanBaoComponent component, String code) {
		component.requestedCode = code;
	}

	/**
	 * Reports have come in: loading more is over.
	 */
	public static void triggerNextPage(FenshiGGYanBaoComponent component) {
		if (component.isLoadingMore()) {
			component.finishLoadMore();
		}
	}

	/**
	 * Lays the rows out again from the adapter, without the loading row.
	 */
	public static void triggerRefresh(FenshiGGYanBaoComponent component) {
		component.refreshLayout();
	}
}
