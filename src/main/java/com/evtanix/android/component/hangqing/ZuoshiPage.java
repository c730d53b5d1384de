/*
 * Shows three clickable summary items in a header above the base page's list, and sends a
 * middleware frame action for whichever item is tapped. initRootView inflates the three-item
 * header into headerFrame, which initHeader assigns. refreshData copies counts from the runtime
 * data manager into three string fields that every later repaint reuses, so the last values
 * survive a theme change. applyTheme repaints the dividers and items from those fields. Clicks map
 * each item's view id to an index, and the index picks a statistics node and a target frame id.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.DetailListData;
import unnamed.HangQingTableData;
import unnamed.SanbanExpandableAdapter;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest2;
import unnamed.FrameActionBase;

public class ZuoshiPage  extends SanbanBasePage implements View.OnClickListener {
	/**
	 * Placeholder text from a string resource. refreshData overwrites all three values, and any
	 * repaint before then shows the placeholder.
	 */
	private String firstValue = getResources().getString(R.string.text_unknown_value);
	private String secondValue = getResources().getString(R.string.text_unknown_value);
	private String thirdValue = getResources().getString(R.string.text_unknown_value);

	/**
	 * Found in initRootView. zeroItemView shows the first title and value, oneItemView the second
	 * and twoItemView the third, and each view's id decides the jump index in onClick.
	 */
	private HangQingSanBanItemView zeroItemView;
	private HangQingSanBanItemView oneItemView;
	private HangQingSanBanItemView twoItemView;

	private LinearLayout rootLayout;

	public ZuoshiPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ZuoshiPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZuoshiPage(Context context) {
		super(context);
	}

	/**
	 * Repaints the dividers and items from the stored values without fetching anything. It relies
	 * on rootLayout and the item views having been set by initRootView.
	 */
	private void requestData(){
		applyDividerColor();

		updateItems(subTextColor, firstValue, secondValue, thirdValue);
	}

	@Override
	protected void applyTheme() {
		super.applyTheme();
		requestData();
	}

	@Override
	public void refreshData() {
		// When the manager or its DetailListData is missing, the three values and the header stay
		// as they were.
		RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
		if (manager != null) {
			DetailListData mData = manager.getDetailListData();
			if (mData != null) {
				// Each count is turned into text and given the same one-character suffix, e.g. a
				// count of 12 becomes "12" followed by that character.
				firstValue = mData.getTodayTranToMarketNum()+"\u5bb6";
				secondValue = mData.getTodayMakeMarketNum()+"\u5bb6";
				thirdValue = mData.getTotalNum()+"\u5bb6";
				updateItems(subTextColor, firstValue, secondValue, thirdValue);
			}
		}
	}

	private void applyDividerColor() {
		// Both dividers live inside the inflated header, so the lookup goes through rootLayout and
		// not through the page's own hierarchy.
		rootLayout.findViewById(R.id.hq_sanban_divider_view0).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_new_bg));
		rootLayout.findViewById(R.id.hq_sanban_divider_view1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_new_bg));
	}

	@Override
	protected void initData() {
		// itemCounts gets four slots, while the expanded, loaded and group arrays get three each.
		adapter = new SanbanExpandableAdapter(this);
		itemCounts = new int[4];
		groupExpanded = new boolean[3];
		groupLoaded = new boolean[3];
		groups = new HangQingTableData[3];
		// Starts this page's request from a URL kept as a string resource.
		initHttpRequest(HexinApplication.getInstance().getResources().getString(R.string.hangqing_zuoshi_detail_header_request));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initRootView();
	}

	private void initRootView() {
		// Inflated with no parent and attached to headerFrame below, so headerFrame must already
		// have been assigned by initHeader.
		rootLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.hangqing_sanban_page_header_layout, null);

		twoItemView = (HangQingSanBanItemView)rootLayout.findViewById(R.id.hq_sanban_item_view2);
		bindClickListener(twoItemView);

		oneItemView = (HangQingSanBanItemView)rootLayout.findViewById(R.id.hq_sanban_item_view1);
		bindClickListener(oneItemView);

		zeroItemView = (HangQingSanBanItemView)rootLayout.findViewById(R.id.hq_sanban_item_view0);
		bindClickListener(zeroItemView);

		headerFrame.addView(rootLayout);
		headerFrame.setVisibility(View.VISIBLE);

		// Fills the new items at once, so they show the placeholder values before any data
		// arrives.
		updateItems(subTextColor, firstValue, secondValue, thirdValue);
	}

	private void bindClickListener(HangQingSanBanItemView itemView) {
		itemView.setOnClickListener(this);
	}

	/**
	 * dataType is handed to each item's updateView as its second argument, and the callers here
	 * always pass subTextColor. Titles and the text color are read on every call, so a theme
	 * change picks them up.
	 */
	private void updateItems(int dataType, String firstValue, String secondValue, String thirdValue) {
		int textColor = ThemeManager.getColor(getContext(), R.color.header_menu_text_color);
		String firstTitle = getResources().getString(R.string.hangqing_zuoshi_detail_title);
		String secondTitle = getResources().getString(R.string.hangqing_zuoshi_detail_title_second);
		String thirdTitle = getResources().getString(R.string.hangqing_zuoshi_detail_title_third);
		zeroItemView.updateView(firstTitle, dataType, firstValue, textColor);
		oneItemView.updateView(secondTitle, dataType, secondValue, textColor);
		twoItemView.updateView(thirdTitle, dataType, thirdValue, textColor);
	}

	@Override
	public void onClick(View v) {
		// Only the three item views register this listener. The category is the same for all
		// three, and only the index differs.
		int id=v.getId();
		if(id==R.id.hq_sanban_item_view2) {
			jumpToPage(HangQingSanBanItemView.SanBanTabCatagory.XIEYI_ZHUAN_ZUOSHI, 2);
		} else if(id==R.id.hq_sanban_item_view1) {
			jumpToPage(HangQingSanBanItemView.SanBanTabCatagory.XIEYI_ZHUAN_ZUOSHI, 1);
		} else if(id==R.id.hq_sanban_item_view0) {
			jumpToPage(HangQingSanBanItemView.SanBanTabCatagory.XIEYI_ZHUAN_ZUOSHI, 0);
		}
	}

	private void jumpToPage(HangQingSanBanItemView.SanBanTabCatagory catagory, int index) {
		// An index outside 0 to 2 leaves the frame id at -1 and the statistics node empty, and the
		// action is still sent.
		int jumpFrame = -1;
		String statNode = "";
		if(index==0){
			statNode = "hangqing_zuoshi_xieyizhuan";
			jumpFrame = 2597;
		}else if(index==1){
			statNode = "xinzeng_zuoshishang";
			jumpFrame = 5007;
		}else if(index==2){
			statNode = "zuoshishang";
			jumpFrame = 5001;
		}
		// The statistics event goes out before the frame action is built and executed.
		sendStandardJumpActionCbas(statNode, jumpFrame);
		ActionRequest2 gotoHangQingFrameAction = new ActionRequest2(1,jumpFrame);
		// The target frame id travels in the ActionRequest2, while this prepared FrameActionBase
		// is attached as its parameter.
		FrameActionBase frameAction = new FrameActionBase(40, 6620);
		frameAction.prepare();
		gotoHangQingFrameAction.setParam(frameAction);
		MiddlewareProxy.executorAction(gotoHangQingFrameAction);
	}

	@Override
	protected void initHeader() {
		// These values identify this page to the base class. headerFrame and headerContainer are
		// assigned here, and initRootView later adds the item header to headerFrame.
		tabType = 2;
		pageId = 6619;
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.hangqing_sanban_base_page, null);
		headerContainer = (LinearLayout) headerView.findViewById(R.id.hq_sanban_header_container);
		headerFrame = (FrameLayout) headerView.findViewById(R.id.hq_sanban_header_frame);
		initListView();
	}

	@Override
	protected void createTitleView() {
		super.createTitleView();
	}

	@Override
	public void onRemove() {
		super.onRemove();
	}
}
