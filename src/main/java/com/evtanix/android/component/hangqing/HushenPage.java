/*
 * Shows a header for two market indices above six expandable ranking groups, and asks the server
 * only for the groups the user can see. The header is inflated once after layout inflation.
 * onForeground builds one request callback per group, and onVisibilityChanged turns the list's
 * expanded and scrolled state into six flags that sendSectionRequests acts on. Header data reaches
 * receive, is copied into a HangQingTableData model and posted to the handler for a refresh, and
 * createTitleView draws the header from that model. onBackground and onRemove free the instance
 * ids of the page and its callbacks, so onForeground must run again before any group request is
 * sent.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import unnamed.ActionItem;
import unnamed.BehaviorReporter;
import unnamed.ExpandablePageRequestCallback;
import unnamed.FrameActionBase;
import unnamed.GotoUnknownFrameAction;
import unnamed.HangQingConstants;
import unnamed.HangQingTableData;
import unnamed.HushenActionClickListener;
import unnamed.HushenChildClickListener;
import unnamed.HushenExpandableAdapter;
import unnamed.HushenMoreClickListener;
import unnamed.HushenPageHandler;
import unnamed.HushenPageRefreshRunnable;
import unnamed.InstanceIdManager;
import unnamed.Logger;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.RuntimeDataManager;
import unnamed.StockInfo;
import unnamed.ThemeChangeListener;
import unnamed.ActionRequest2;
import com.evtanix.plat.android.R;

public class HushenPage extends ExpandablePage implements View.OnClickListener, ThemeChangeListener,PageLifecycle, RequestListener2 {
	/**
	 * Prefix of the text sent by saveExpandedState; the six expansion digits are appended to it.
	 */
	private static String previewKeyPrefix = "yulanType.";//预览类型
	
	private static String suspendAnalysisTag = "zhangtingfenxi";

	// 字段格式ID列表
	private static final int[] stockFieldIds = {55,10,34818,34821,19,4};
	private HangQingGuZhiItemView shangzhengItem;
	private HangQingGuZhiItemView shenzhengItem;
	private RelativeLayout ahStockEntry;//ah股入口
	private LinearLayout headerLayout;
	/**
	 * One request callback per ranking group, in group order 0 to 5; they are null until
	 * onForeground calls createSectionRequests and null again after releaseSectionRequests, and
	 * isReady checks all six.
	 */
	private ExpandablePageRequestCallback riseRequest = null;
	private ExpandablePageRequestCallback fallRequest = null;
	private ExpandablePageRequestCallback fastRiseRequest = null;
	private ExpandablePageRequestCallback turnoverRequest = null;
	private ExpandablePageRequestCallback volumeRatioRequest = null;
	private ExpandablePageRequestCallback amountRequest = null;
	/**
	 * 查询指数pageID
	 */
	public int mGuzhiPageId= 1201;
	public int mFrameid = 2312;
	public int[] mIds = stockFieldIds;
	public int pageOffset = 0;
	public HangQingTableData mModel = null;

	public int rankFrameId = 2205;
	// 用来更新ui
	private Handler handler = new HushenPageHandler(this);

	public static Handler getHandler(HushenPage page) {
		return page.handler;
	}
	public static String getSuspendAnalysisTag(){
		return suspendAnalysisTag;
	}
	
	public HushenPage(Context context) {
		super(context);
	}

	public HushenPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public HushenPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 更新头部指数显示
	 * 
	 */
	public void createTitleView() {
		// Walks every row but updates only the two header items whose code is 1A0001 or 399001;
		// other rows are skipped, and nothing happens until receive has built mModel.
		if (mModel != null) {
			int rowCount = mModel.rowCount;
			for (int i = 0; i < rowCount; i++) {
				String code = mModel.getCellText(i, 4);//代码
				String name = mModel.getCellText(i, 10);//名称
				String deltaStr = mModel.getCellText(i, 34821);
				deltaStr = HexinUtils.signValue(deltaStr, new StringBuffer());
				String rangeStr = mModel.getCellText(i, 34818);
				rangeStr = HexinUtils.signValue(rangeStr, new StringBuffer());
				int color = mModel.getCellColor(i, 10);//名称
				color = HexinUtils.getTransformedColor(color, getContext());
				// The up bar is the default; the down bar is used only when the transformed name
				// color equals the theme's hangqing_text_shou color.
				int blankResId = R.drawable.gszs_graybar_up;
				if(color == ThemeManager.getColor(getContext(), R.color.hangqing_text_shou)){
					blankResId = R.drawable.gszs_graybar_down;
				}
				if("1A0001".equals(code)){
					shangzhengItem.updateView(getResources().getString(R.string.title_shangzhengzhishu), subTextColor, code, name, color, blankResId, deltaStr, rangeStr);
				} else if("399001".equals(code)){
					shenzhengItem.updateView(getResources().getString(R.string.title_shenzhengzhishu), subTextColor, code, name, color, blankResId, deltaStr, rangeStr);
				}
			}
		}
	}

	@Override
	public void receive(ResponseData response) {

		if (response instanceof StuffTableStruct && mIds != null) {
			StuffTableStruct data = (StuffTableStruct) response;
			int rows = data.getRowCount();
			int columns = data.getColumnCount();
		
			int fieldCount = mIds.length;
			// The model is row by field: cell [j][i] holds row j of column mIds[i], so its field
			// order follows mIds, not the response's column order.
			String[][] cellTexts = new String[rows][fieldCount];
			int[][] cellColors = new int[rows][fieldCount];

			for (int i = 0; i < fieldCount && i < mIds.length; i++) {
				int columnId = mIds[i];
				String[] texts = data.getStringArray(columnId);
				int[] colors = data.getIntArray(columnId);
				// A column absent from the response leaves its cells null and its colors 0; a
				// present column is read at every row index, so both arrays must hold at least
				// getRowCount() entries.
				if (texts != null && colors != null) {
					for (int j = 0; j < rows; j++) {
						String text = texts[j];
						cellTexts[j][i] = text;
						cellColors[j][i] = colors[j];
					}
				}
			}

			// 将数据重新装配，交给handler刷新界面
			HangQingTableData model = new HangQingTableData();
			model.fieldIds = mIds;
			model.rowCount = rows;
			model.columnCount = columns;
			model.cellTexts = cellTexts;
			model.cellColors = cellColors;
			mModel = model;
			handler.post(new HushenPageRefreshRunnable(this));

		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflateHeaderView();	
	}

	/**
	 * Uses headerLayout, so it works only after onFinishInflate has run inflateHeaderView.
	 */
	protected void applyThemeColors() {
		((DigitalTextView) headerLayout.findViewById(R.id.title_label)).setTextColor(ThemeManager.getColor(getContext(), R.color.subtitle_label));
		headerLayout.findViewById(R.id.split_line_layout).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.frame_hq_gridview_bg));
		headerLayout.findViewById(R.id.split_line_layout2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.frame_hq_gridview_bg));
		((DigitalTextView) headerLayout.findViewById(R.id.title_label)).setTextColor(ThemeManager.getColor(getContext(), R.color.subtitle_label));
		((ImageView)headerLayout.findViewById(R.id.right_arrow)).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hushen_right_arrow));
		((ImageView)headerLayout.findViewById(R.id.right_arrow1)).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hushen_right_arrow_expanded));
	}

	/**
	 * 创建头部指数View
	 * 
	 * @return void
	 */
	protected void inflateHeaderView() {
		
		// Inflated without a parent and then added to headerFrame, an inherited container, which
		// is made visible here as well.
		headerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.fenxinav, null);
		shangzhengItem = (HangQingGuZhiItemView) headerLayout.findViewById(R.id.shangzheng);
		shangzhengItem.setOnClickListener(this);
		shangzhengItem.setTag("hexintj_shangzhengzhishu");
		shenzhengItem = (HangQingGuZhiItemView) headerLayout.findViewById(R.id.shenzhen);		
		shenzhengItem.setOnClickListener(this);		
		shenzhengItem.setTag("hexintj_shenzhengzhishu");		
		ahStockEntry = (RelativeLayout) headerLayout.findViewById(R.id.ah_stock_entry);
		ahStockEntry.setTag("hexintj_ahguliebiao");
		ahStockEntry.setOnClickListener(this);
		
		headerFrame.addView(headerLayout);
		headerFrame.setVisibility(View.VISIBLE);
	}

	@Override
	public void request() {
		// Asks for the header table of frame 2312 and page 1201, tagged with an instance id
		// allocated for this page on every call.
		MiddlewareProxy.addRequestToBuffer(mFrameid, mGuzhiPageId,getInstanceId(), "");

	}
	public int getInstanceId() {
		int requestId = -1;
		try{
			// When the id pool is full the exception is printed and -1 is returned, so request
			// passes -1 to the buffer.
			requestId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		this.adapter = new HushenExpandableAdapter(this);

    	// itemCounts has one slot more than the six groups because it holds running totals of list
    	// positions, starting at itemCounts[0].
    	itemCounts = new int[7];
    	groupExpanded = new boolean[6];
    	groupLoaded = new boolean[6];
    	groups = new HangQingTableData[6];
	}

	/**
	 * 页面加载完成
	 */
	@Override
	public void onPageFinishInflate() {
		ThemeManager.addThemeChangeListener(this);
		expandableListView.setOnChildClickListener(new HushenChildClickListener(this));
	}

	public int OnNotifyProcess(String s) {
		return 0;
	}

	@Override
	public void onBackground() {
		releaseSectionRequests();
		// The callbacks are released before the expansion state is reported, so isReady stays
		// false until onForeground rebuilds them.
		saveExpandedState();
	}

	/**
	 * 计算各组可见状态，有变化或强制时发送请求
	 */
	@Override
	public void onVisibilityChanged(boolean forceRequest, boolean flush) {
		boolean needRequest = false;
		boolean[] visibleGroups = new boolean[groups.length];
		// An expanded group counts as 11 positions and a collapsed one as 1; with only group 0
		// expanded, itemCounts becomes 0, 11, 12, 13, 14, 15, 16.
		itemCounts[0] = 0;
		for (int i = 0; i < groups.length; i++) {
			if (expandableListView.isGroupExpanded(i)) {
				groupExpanded[i] = true;
				itemCounts[i + 1] = itemCounts[i] + 11;
			} else {
				groupExpanded[i] = false;
				itemCounts[i + 1] = itemCounts[i] + 1;
			}
		}
		int firstVisiblePosition = expandableListView.getFirstVisiblePosition();
		int lastVisiblePosition = expandableListView.getLastVisiblePosition();
		int firstGroup = getGroupIndex(firstVisiblePosition);
		int lastGroup = getGroupIndex(lastVisiblePosition);
		for (int i = 0; i < groups.length; i++) {
			// A group needs data only when it is expanded and lies between the groups of the first
			// and last visible positions; a collapsed group in view stays false.
			if (i >= firstGroup && i <= lastGroup && groupExpanded[i]) {
				visibleGroups[i] = true;
			} else {
				visibleGroups[i] = false;
			}
		}
		// Without forceRequest, requests go out only when this set differs from the one last sent
		// in groupLoaded, so scrolling inside the same groups sends nothing.
		if (!forceRequest) {
			for (int i = 0; i < groups.length; i++) {
				if (visibleGroups[i] != groupLoaded[i]) {
					needRequest = true;
					break;
				}
			}
		} else {
			needRequest = true;
		}
		if (needRequest) {
			sendSectionRequests(visibleGroups);
			if (flush) {
				MiddlewareProxy.requestFlush(true);
			}
			// groupLoaded now refers to this new array, which onForeground resends unchanged when
			// an expanded group is empty.
			groupLoaded = visibleGroups;
		} else {
			Logger.info("hqinfo", "send request \u76f8\u540c");
		}
	}

	protected void sendSectionRequests(boolean[] visibleGroups) {
		// The middleware's page request list is cleared before the flagged groups send theirs.
		// Each flagged callback must be non-null, which holds only after createSectionRequests and
		// before releaseSectionRequests.
		MiddlewareProxy.clearRequestPageList();
		if (visibleGroups[0]) {
			riseRequest.sendRequest(1, riseRequest);
			Logger.info("hqinfo", "send request \u6da8\u5e45");
		}
		if (visibleGroups[1]) {
			fallRequest.sendRequest(1, fallRequest);
			Logger.info("hqinfo", "send request \u8dcc\u5e45");
		}
		if (visibleGroups[2]) {
			fastRiseRequest.sendRequest(1, fastRiseRequest);
			Logger.info("hqinfo", "send request \u5feb\u901f\u6da8\u5e45");
		}
		if (visibleGroups[3]) {
			turnoverRequest.sendRequest(1, turnoverRequest);
			Logger.info("hqinfo", "send request \u6362\u624b\u7387");
		}
		if (visibleGroups[4]) {
			volumeRatioRequest.sendRequest(1, volumeRatioRequest);
			Logger.info("hqinfo", "send request \u91cf\u6bd4");
		}
		if (visibleGroups[5]) {
			amountRequest.sendRequest(1, amountRequest);
			Logger.info("hqinfo", "send request \u6210\u4ea4\u989d");
		}
	}

	/**
	 * 根据列表位置查找所在组，找不到时返回0
	 */
	private int getGroupIndex(int position) {
		int i;
		for (i = 0; i < groups.length; i++) {
			// Both bounds are inclusive, so a position equal to itemCounts[i + 1] resolves to
			// group i: with totals 0, 11, 12, and so on, position 11 gives 0 and 12 gives 1.
			// Positions past the last total fall back to group 0.
			if (position >= itemCounts[i] && position <= itemCounts[i + 1]) {
				return i;
			}
		}
		i = 0;
		return i;
	}

	/**
	 * 在页面创建或者返回的时候都会被调用
	 */
	@Override
	public void onForeground() {
		// The callbacks are rebuilt first because onBackground released and nulled them, and every
		// request path below relies on them.
		createSectionRequests();
		applyTheme();
		applyThemeColors();
		if(scroller != null){
			scroller.visibleChanged(true);
		}

		if(selectedGroup != -1){
			expandableListView.setSelection(selectedGroup);
		}
		//检测展开组中是否有空组
		if(hasEmptyGroup()){
			sendSectionRequests(groupLoaded);
		}else{//如果必要，发送请求
			onVisibilityChanged(true,false);
		}
		
		saveExpandedState();
	    
		// These inherited path values are rebuilt from HangQingConstants.columnIds[4] each time
		// the page returns, and morePageFormat keeps a %s placeholder for String.format.
		moreClickTag = HangQingConstants.columnIds[4] + ".navi.3";
		initialized = true;		
		
		pathPrefix = HangQingConstants.columnIds[4] + pathSeparator + "4" + pathSeparator;
		morePageFormat  = HangQingConstants.columnIds[4] + pathSeparator + "morepage.%s";
	}
	/**
	 * 保存展开状态，组成预览判断字符串。
	 */
	protected void saveExpandedState() {
		String expandSt = "";
		// Six digits in group order, 1 for expanded: with groups 0 and 2 open the reported text is
		// yulanType.101000.
		for(int i=0;i<6;i++){
			if (expandableListView.isGroupExpanded(i)) {
				expandSt = expandSt + "1";
			} else {
				expandSt = expandSt + "0";
			}
		}
		BehaviorReporter.reportText(previewKeyPrefix + expandSt);
	}
	/**
	 * 第一组展开时显示更多入口
	 */
	private void bindGroupHeader(View view, int groupPosition, boolean isExpanded) {
		if (view != null) {
			RelativeLayout actionLayout = ((RelativeLayout) view.findViewById(R.id.action_layout));
			// Group views are reused, so the GONE branch is needed; without it a view reused for
			// another group would keep showing the more entry.
			if (groupPosition == 0 && isExpanded) {
				actionLayout.setVisibility(View.VISIBLE);
				TextView moreText = ((TextView) view.findViewById(R.id.moretext));
				moreText.setTextColor(this.textColor);
				actionLayout.setOnClickListener(new HushenActionClickListener(this));
			} else {
				actionLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 回收时调用
	 */
	@Override
	public void onRemove() {
		ThemeManager.removeThemeChangeListener(this);
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void parseRuntimeParam(ActionItem item) {
		
	}

	@Override
	public void notifyThemeChanged() {
		applyTheme();
	}

	/**
	 * @param groupPosition
	 */
	public void openRankingPage(int groupPosition) {
		RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
		if(manager != null){
			// The stored index is 1-based, so group 0 is stored as 1; when no runtime manager
			// exists the action still runs.
			manager.setSelectedIndex(groupPosition+1);
		}
		ActionRequest2 action = new ActionRequest2(1, 2597);
		FrameActionBase data = new FrameActionBase(40, 4059);
				data.prepare();
		action.setParam(data);
				MiddlewareProxy.executorAction(action);
	}

	protected void bindItemClick(final View view, final int index, boolean isExpanded) {
		view.findViewById(R.id.hushen_more_button).setOnClickListener(new HushenMoreClickListener(this, isExpanded, index));
	}

	@Override
	public boolean showArrow() {
		return true;
	}

	@Override
	protected boolean isSubVisible() {
		return true;
	}

	protected void createSectionRequests() {
		// The third argument is the group index, matching the flag order in sendSectionRequests
		// and the column chosen by getModelString; the first argument is 4 for all six.
		riseRequest = new ExpandablePageRequestCallback(this, 4,0,HangQingConstants.baseFieldIdsA);
		fallRequest = new ExpandablePageRequestCallback(this, 4,1,HangQingConstants.baseFieldIdsB);
		fastRiseRequest = new ExpandablePageRequestCallback(this, 4,2,HangQingConstants.fieldIdsWith48);
		turnoverRequest = new ExpandablePageRequestCallback(this, 4,3,HangQingConstants.fieldIdsWith34312);
		volumeRatioRequest = new ExpandablePageRequestCallback(this, 4,4,HangQingConstants.fieldIdsWith34311);
		amountRequest = new ExpandablePageRequestCallback(this, 4,5,HangQingConstants.fieldIdsWith19);
	}

	protected void releaseSectionRequests() {
		if (riseRequest != null) {
			InstanceIdManager.releaseInstanceId(riseRequest);
			riseRequest = null;
		}
		if (fallRequest != null) {
			InstanceIdManager.releaseInstanceId(fallRequest);
			fallRequest = null;
		}
		if (fastRiseRequest != null) {
			InstanceIdManager.releaseInstanceId(fastRiseRequest);
			fastRiseRequest = null;
		}
		if (turnoverRequest != null) {
			InstanceIdManager.releaseInstanceId(turnoverRequest);
			turnoverRequest = null;
		}
		if (volumeRatioRequest != null) {
			InstanceIdManager.releaseInstanceId(volumeRatioRequest);
			volumeRatioRequest = null;
		}
		if (amountRequest != null) {
			InstanceIdManager.releaseInstanceId(amountRequest);
			amountRequest = null;
		}
		// After the six callbacks, the page's own id is freed too, and request allocates a fresh
		// one on its next call.
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public boolean isReady() {
		return (riseRequest != null && fallRequest != null && fastRiseRequest != null && turnoverRequest != null && volumeRatioRequest != null && amountRequest != null);
	}

	public View createGroupView(int groupPosition, boolean isExpanded , View view, ViewGroup parent) {
		
		// Expansion is read from the list rather than from the isExpanded argument, and that one
		// value drives all three binders.
		boolean isExp = expandableListView.isGroupExpanded(groupPosition);
		bindItem(view, 4, groupPosition,isExp);
		bindItemClick(view, groupPosition, isExp);
		bindGroupHeader(view, groupPosition, isExp);
		return view;
	}

	/**
	 * @param model
	 * @param groupPosition
	 * @param cellIndex
	 * @return
	 */
	public String getModelString(HangQingTableData model, int groupPosition, int cellIndex) {
		// Picks the column shown for a group: groups 0 and 1 use 34818, 2 uses 48, 3 uses 34312, 4
		// uses 34311, and any other index falls to 19; getModelInt must keep the same mapping.
		return (groupPosition == 0)?model.getCellText(cellIndex, 34818):((groupPosition == 1)?model.getCellText(
				cellIndex, 34818):((groupPosition == 2)?model.getCellText(
				cellIndex, 48):((groupPosition == 3)?model.getCellText(cellIndex, 34312):((groupPosition == 4)?model.getCellText(cellIndex, 34311):model.getCellText(cellIndex, 19)))));
	}

	/**
	 * @param model
	 * @param groupPosition
	 * @param cellIndex
	 * @return
	 */
	public int getModelInt(HangQingTableData model, int groupPosition, int cellIndex) {
		return (groupPosition == 0)?model.getCellColor(cellIndex, 34818):((groupPosition == 1)?model.getCellColor(
				cellIndex, 34818):((groupPosition == 2)?model.getCellColor(
				cellIndex, 48):((groupPosition == 3)?model.getCellColor(cellIndex, 34312):((groupPosition == 4)?model.getCellColor(cellIndex, 34311):model.getCellColor(cellIndex, 19)))));
	}

	@Override
	public void onClick(View v) {
		if(v instanceof HangQingGuZhiItemView){//指数处理
			StockInfo stockInfo = ((HangQingGuZhiItemView)v).getStockInfo();
			// An index item opens frame 2210 with its own StockInfo, and the saved title label
			// list is set to null before the jump.
			GotoUnknownFrameAction action = new GotoUnknownFrameAction(1, 2210, (byte)1, null);
			MiddlewareProxy.saveTitleLabelListStruct(null);
			FrameActionBase data = new FrameActionBase(1, stockInfo);
			data.prepare();
			action.setParam(data);
			MiddlewareProxy.executorAction(action);	
		}else if(ahStockEntry == v){
			MiddlewareProxy.executorAction(new ActionRequest2(1, 2337));
		}
	}
}
