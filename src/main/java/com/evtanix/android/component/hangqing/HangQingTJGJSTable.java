/*
 * Backs a stock-list table with a request setup, click reporting, a title-bar button and an
 * optional footer button driven by Yunying data. getBaseDataCollect first reads the current page
 * into frameId and pageType and registers a default sort state if none exists, then builds the
 * BaseDataCollect2 from those fields, columnIds and titles. When the container comes to the
 * foreground, requestYunyingData either starts a fetch on the shared executor or uses the info
 * cached in the runtime data manager. Arriving data is posted back to this view's thread.
 * showYunyingFooter then removes the footer and re-adds it only when isShow is "1". Footer
 * handling needs getFooterView to have created moreFooterView first.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.TJGJSKefuClickListener;
import unnamed.TJGJSYunyingDataRunnable;
import unnamed.TJGJSJumpClickListener;
import unnamed.TJGJSDataUpdateRunnable;
import unnamed.YunyingInfo;
import unnamed.YunyingDataListener;
import unnamed.ComponentContainer;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.UserInfo2;
import unnamed.StockInfo;
import unnamed.PageStateSaver;
import unnamed.BehaviorReporter;
import unnamed.ThreadPool;
import unnamed.BaseDataCollect2;
import unnamed.SortStateData;
import unnamed.ViewFactory;

public class HangQingTJGJSTable extends ColumnDragableTable implements YunyingDataListener, ComponentContainer, PageStateSaver{
	
	public static final String CBS_FLAG = "hangqing";
	
	private final int[] columnIds = new int[]{55, 21, 20, 34818, 34821, 200, 66, 4};
	/**
	 * Loaded only by the two-argument constructor; a table built with the one-argument constructor
	 * passes null titles to BaseDataCollect2.
	 */
	private String[] titles = null;
	private int ctrlId = 4094;
	// PageId 1401 frameId 2350
	private int frameId = 2350;
	private int pageId = 1401;
	private int pageType;
	
	// 运营数据相关变量
	private View moreFooterView = null;
	public static final String GCX_NO_OPEN = "0";
	/**
	 * Static, so one flag is shared by every instance; while it is true, each foregrounding starts
	 * a new fetch instead of reading the cache.
	 */
	private static boolean needYunyingRequest = true;

	/**
	 * Returns the value just stored, not the previous one.
	 */
	public static boolean setNeedYunyingRequest(boolean needYunyingRequest) {
		HangQingTJGJSTable.needYunyingRequest = needYunyingRequest;
		return needYunyingRequest;
	}

	/**
	 * Gives code outside the class access to the private footer removal.
	 */
	public static void hideFooter(HangQingTJGJSTable table) {
		table.removeFooter();
	}

	public static void applyYunyingInfo(HangQingTJGJSTable table, YunyingInfo info) {
		table.showYunyingFooter(info);
	}

	public HangQingTJGJSTable(Context context) {
		super(context);
	}

	public HangQingTJGJSTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		getTechFieldId();
	}

	private void getTechFieldId() {
		titles = getContext().getResources().getStringArray(R.array.hangqing_tjgjs_columns);
	}

	/**
	 * Registers a default state only when ctrlId has none, so a sort already stored for this
	 * control is kept across requests.
	 */
	private void ensureSortState() {
		SortStateData sortState = ColumnDragableTable.getSortStateData(ctrlId );
		if (sortState == null) {
			int sortOrder = 0;
			int sortId = -1;
			sortState = new SortStateData(sortOrder, sortId, null, "sortorder=0\nsortid=-1\nmarketId=30", 30);
			ColumnDragableTable.addFrameSortData(ctrlId, sortState);
		}
	}

	/**
	 * Without a UI manager or current page, frameId keeps its last value. pageType changes only
	 * for page ids 2350 and 2356; any other id leaves it as it was.
	 */
	private void readFrameId() {
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if (uiManager != null && uiManager.getCurrentPage() != null) {
			int currentPageId = uiManager.getCurrentPage().getPageId();
			switch (currentPageId) {
			case 2350:
				pageType = PAGE_TYPE_V_GJS;
				break;
			case 2356:
				pageType = PAGE_TYPE_L_GJS;
			default:
				break;
			}
			this.frameId = currentPageId;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_bg));
	}

	@Override
	public BaseDataCollect2 getBaseDataCollect() {
		// Both calls must come first: the returned collect reads frameId and pageType from the
		// current page, and a sort state must already exist for ctrlId.
		readFrameId();
		ensureSortState();
		Log.i("hangqingtjgjstable","mCtrlId:"+ctrlId+"mPageId:"+pageId+"mFrameId:"+frameId+"mPageType"+pageType);
		return new BaseDataCollect2(this,ctrlId, pageId, frameId, pageType, columnIds, titles, "sortorder=0\nsortid=-1\nmarketId=30");
	}
	
	@Override
	protected void reportItemClick(StockInfo stockInfo, int index) {
		// Reports only in FONT_TYPE_HANGQING mode and only once a sort state exists; the index
		// sent is 1-based, so row 0 is reported as 1.
		if (fontType == FONT_TYPE_HANGQING) {
			SortStateData sd = ColumnDragableTable.getSortStateData(ctrlId);
			if (sd != null) {
				int sortOrder = sd.getSortOrder();
				int sortId = sd.getSortId();
				String orderName = HexinUtils.getOrderName(sortOrder);
				String sortName = BehaviorReporter.getSortName(sortId);
				int itemIndex = (index + 1);
				// Sort id -1 is the default order, reported with fixed names instead of looked-up
				// ones.
				if (sortId == -1) {
					sortName = "moren";
					orderName = "paixu";
				}
				BehaviorReporter.reportValues(sortName, orderName, itemIndex);
			}
		}
	}

	@Override
	public void savePageState() {
		
	}

	// ========= 底部运营区接口实现 开始===========

	@Override
	public String getExtrRequestStr(boolean needcache) {
		return null;
	}

	@Override
	public View getFooterView() {
		ColumnDragableListView listview = getListView();	
		// Each call inflates a new footer and replaces moreFooterView; later show and remove calls
		// act on the latest one.
		moreFooterView = inflate(getContext(), R.layout.page_hangqing_more_footer_betitem , null);
		listview.setFooterDividersEnabled(false);
		return moreFooterView;
	}
	
	/**
	 * Does nothing if either the button or the info is null; otherwise the button shows info.title
	 * and its click listener gets the jump URL and that title.
	 */
	private void bindFooterButton(Button kefuBtn, YunyingInfo info) {
		if(kefuBtn == null || info == null){
			return;
		}
		final String url = info.jumpUrl;
		String cName = info.title;
		kefuBtn.setText(cName);
		OnClickListener listener = new TJGJSKefuClickListener(this,url,cName);
		kefuBtn.setOnClickListener( listener);
	}

	/**
	 * Requires moreFooterView to contain a bottom_line view; colours come from the current theme.
	 */
	private void styleFooterButton(Button kefuBtn) {
		if(kefuBtn == null){
			return;
		}
		moreFooterView.findViewById(R.id.bottom_line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bottom_line_color));
		kefuBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.button_bg_new));
		kefuBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.yunying_button_text_color));
	}
	
	/**
	 * The fetch runs on the shared thread pool, not on the UI thread.
	 */
	private void fetchYunyingData(YunyingDataListener listener){
		ThreadPool.getExecutor().execute(new TJGJSYunyingDataRunnable(this, listener));
	}

	//  ========= 覆写方法  Start======
	
	@Override
	public TitleStruct getTitleStruct() {
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		// With no user info the state stays "0", which equals GCX_NO_OPEN and yields the "kaihu"
		// label. Any other state, e.g. "1", yields the "jiaoyi" label and the tag
		// "hexintj_jiaoyi".
		String gcxState = "0";
		if (userInfo != null) {
			gcxState = userInfo.getGcxState();
		}
		String name = getContext().getResources().getString(R.string.tuiguang_topbar_kaihu);
		String tag = "kaihu";
		if(!GCX_NO_OPEN.equals(gcxState)){
			name = getContext().getResources().getString(R.string.tuiguang_topbar_root);
			tag = "jiaoyi";
		}
		TitleStruct ts = new TitleStruct();
		View v = ViewFactory.createTitleBarTextView(getContext(), name, 3,new TJGJSJumpClickListener(this));
		v.setTag("hexintj_" + tag);
		ts.setCustomView(v);
		return ts;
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
		requestYunyingData();
	}
	
	/**
	 * 处理运营数据逻辑 首先 如果需要请求 则立即请求   然后设置 拿到的数据 或者 直接设置中间件缓存的数据  甚至什么都不设置
	 */
	private void requestYunyingData(){
		if(needYunyingRequest){
			fetchYunyingData(this);
		}else{
			// 如果 没有设置过 运营数据  则 尝试 设置
			if(MiddlewareProxy.getmRuntimeDataManager()!=null){
				YunyingInfo info = MiddlewareProxy.getmRuntimeDataManager().getYunyingInfo();
				if(info!=null){
					showYunyingFooter(info);
					return;
				}
			}
			//设置 需要请求 并且请求数据
			setNeedYunyingRequest(true);
			fetchYunyingData(this);
		}
	}
	
	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	// ========= 底部运营区接口实现 结束===========

	/**
	 * 注意 : 该方法是在 非主线 程上 执行 
	 */
	@Override
	public void notifyYunyingDataArrive(final YunyingInfo info) {
		// post moves the update onto this view's message queue, so footer changes run on the UI
		// thread.
		post( new TJGJSDataUpdateRunnable(this, info) );
	}
	
	/**
	 * 如果isShow 为true 则尝试获取  按钮实例 及  其他必要实例、数据 设置之 并 显示运营区。<br>
	 */
	private void showYunyingFooter(YunyingInfo info){
		// Requires getFooterView to have run first, since moreFooterView is dereferenced here.
		Button groupChatButton = (Button)moreFooterView.findViewById(R.id.fourth_button);
		// Null info leaves the footer untouched. Removing before adding keeps the list from
		// holding the footer twice, and any isShow other than "1" leaves it removed.
		if(info != null){
			removeFooter();// 移除 footer
			if("1".equals(info.isShow)){
				showFooter(groupChatButton, info);// 显示 footer
			}
		}
	}

	/**
	 * Hides and detaches the footer and turns footer dividers back on; skipped when there is no
	 * list view.
	 */
	private void removeFooter(){
		ColumnDragableListView listview = getListView();	
		if (listview != null) {
			moreFooterView.setVisibility(View.GONE);
			listview.removeFooterView(moreFooterView);
			listview.setFooterDividersEnabled(true);
		}
	}
	
	private void showFooter(Button groupChatButton, YunyingInfo info){
		ColumnDragableListView listview = getListView();
		if (listview != null) {
			// The button is bound before the footer is attached; styling runs afterwards because
			// it reads bottom_line from the attached footer view.
			bindFooterButton(groupChatButton, info);
			moreFooterView.setVisibility(View.VISIBLE);
			listview.addFooterView(moreFooterView);
			listview.setFooterDividersEnabled(false);
			styleFooterButton(groupChatButton);
		}
	}
	
	// ========== 覆写方法 End=====
	
}
