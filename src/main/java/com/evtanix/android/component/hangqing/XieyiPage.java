/*
 * Header-only expandable page that shows two counts from the cached detail list and opens one of
 * two list pages when a count is tapped. initData sizes the three-group arrays, sets tabType 3 and
 * passes the detail-list URL to the base request. onFinishInflate inflates the two item views into
 * headerFrame. The counts start as a default string resource and are replaced in refreshData once
 * RuntimeDataManager holds detail data; applyTheme recolors the header and redraws both items.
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

import unnamed.ActionRequest;
import unnamed.DetailListData;
import unnamed.FrameActionBase;
import unnamed.HangQingTableData;
import unnamed.RuntimeDataManager;
import unnamed.SanbanExpandableAdapter;
import unnamed.ThemeChangeListener;

/**
 * 协议管理
 * 
 */
public class XieyiPage extends SanbanBasePage implements View.OnClickListener,ThemeChangeListener {
    
    private LinearLayout container;
    private HangQingSanBanItemView newIssueItem;//新增协议
    private HangQingSanBanItemView transferItem;//做市转协议
    /**
     * Both counts show this default text until refreshData finds detail data.
     */
    private String newIssueCount = getResources().getString(R.string.sanban_content_default);//新增协议数目
    private String transferCount = getResources().getString(R.string.sanban_content_default);//做市转协议数目
    
    public XieyiPage(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public XieyiPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public XieyiPage(Context context) {
        super(context);
    }
    
    @Override
    protected void initData() {
        this.pageId = 6623;
        // tabType 3 makes the base page write the third tab slot and passes 3 to each loader.
        this.tabType = 3;
        
        adapter = new SanbanExpandableAdapter(this);
        // Three groups need four cumulative row counts; the other arrays are sized from itemCounts
        // so they stay in step.
        itemCounts = new int[4];
        groupExpanded = new boolean[3];
        groupLoaded = new boolean[itemCounts.length - 1];
        groups = new HangQingTableData[itemCounts.length - 1];
        
        //把请求地址传递给BasePage，
        initHttpRequest(HexinApplication.getInstance().getResources().getString(R.string.url_detail_list));
        
    }
    
    @Override
    protected void applyTheme() {
        // This requestData is this class's own header refresh, not the base HTTP fetch; container
        // must already be inflated.
        super.applyTheme();
        requestData();
    }
    
    private void requestData(){
        container.findViewById(R.id.header_container).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hangqing_line_color));
        updateItemViews(textColor, newIssueCount, transferCount);
    }
    
    @Override
    public void refreshData() {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if(runtimeDataManager != null){
            DetailListData detailListData = runtimeDataManager.getDetailListData();
            if(detailListData != null){
                // Each count gets the suffix 家 appended; with no detail data the previous text
                // stays.
                newIssueCount = detailListData.getTodayTranNum().concat("家");
                
                transferCount = detailListData.getTodayMarketToTranNum().concat("家");
                
                updateItemViews(textColor, newIssueCount, transferCount);
            }
        }
    }
    
    /**
     * 刷新各数据项
     * 
     * @param textColor 文字颜色
     * @param newIssueText 新增协议
     * @param transferText 做市转协议
     */
    private void updateItemViews(int textColor, final String newIssueText, final String transferText) {
        // The divider color is read from the theme on each call, so a redraw after a theme change
        // picks up the new color.
        int dividerColor = ThemeManager.getColor(getContext(), R.color.sanban_divider_color);

        newIssueItem.updateView("新增协议", textColor, newIssueCount, dividerColor);
        transferItem.updateView("今日做市转协议", textColor, transferCount, dividerColor);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflateLayout();
    }
    
    private void inflateLayout() {
        // Inflated with no parent and then added to headerFrame, which initHeader assigns; both
        // items are drawn at once with the current counts.
        container = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_sanban_xieyi, null);
        newIssueItem = (HangQingSanBanItemView) container.findViewById(R.id.new_issue_item);
        bindItemClick(newIssueItem);
        
        transferItem = (HangQingSanBanItemView) container.findViewById(R.id.transfer_item);
        bindItemClick(transferItem);
        
        headerFrame.addView(container);
        headerFrame.setVisibility(View.VISIBLE);
        updateItemViews(textColor, newIssueCount, transferCount);
    }
    
    /**
     * 绑定子项点击事件
     */
    private void bindItemClick(HangQingSanBanItemView view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int clickid = view.getId();
        if(clickid == R.id.new_issue_item){//新增协议
           jumpToCategory(HangQingSanBanItemView.SanBanTabCatagory.XINZENG_XIEYI);
        }else if(clickid == R.id.transfer_item) {//做市转协议
            jumpToCategory(HangQingSanBanItemView.SanBanTabCatagory.ZUOSHI_ZHUAN_XIEYI);
        }
    }
    
    /**
     * 根据不同的分类进入不同的页面
     */
    private void jumpToCategory(HangQingSanBanItemView.SanBanTabCatagory category) {
        // The new-issue category opens page 6622 with report tag hangqing_xieyi_new; the other
        // category opens 6621 with hangqing_xieyi_zuoshizhuan.
        ActionRequest actionRequest = new ActionRequest(1, 2597);
        int pageId = 0;
        if (category == HangQingSanBanItemView.SanBanTabCatagory.XINZENG_XIEYI) {
            pageId = 6622;
        } else {
            pageId = 6621;
        }
        
        String field="";
        if(category == HangQingSanBanItemView.SanBanTabCatagory.XINZENG_XIEYI){
            field = "hangqing_xieyi_new";
        }else if(category == HangQingSanBanItemView.SanBanTabCatagory.ZUOSHI_ZHUAN_XIEYI){
            field = "hangqing_xieyi_zuoshizhuan";
        }
        sendStandardJumpActionCbas(field, 2597);
        
        FrameActionBase frameAction = new FrameActionBase(40, pageId);
        frameAction.prepare();
        actionRequest.setParam(frameAction);
        MiddlewareProxy.executorAction(actionRequest);
    }
    
    @Override
    protected void initHeader() {
        // headerContainer and headerFrame are taken from the inflated header before the list view
        // is built.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.page_expandable_header, null);
        headerContainer = (LinearLayout) headerView.findViewById(R.id.expand_page_header_container);
        headerFrame = (FrameLayout) headerView.findViewById(R.id.sanban_headerFrame);        
        initListView();
    }
}
