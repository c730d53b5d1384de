/*
 * A right-side panel with two tabs: tab 1 shows the depth table, labelled 十档, inside a scroll
 * view, and tab 2 shows the trade list. Tapping the panel, the depth table or a trade list item
 * moves to the other tab. selectTab highlights the tab header, and switchTab stores the tab in
 * HexinApplication, clears both tables' requests, hides everything and shows the chosen content.
 * updateLayoutWidth makes the panel tabWidth wide when the user has permission 22 and 0 wide when
 * not. While attached, the panel listens to the user info, and name or sid changes post
 * refreshTask. The static hideBanner flag is shared by every instance and decides whether
 * checkPermissionAndSetStyle shows the promo banner.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.AuthListener;
import unnamed.PriceHGTRightClickListener;
import unnamed.PriceHGTRightHideListener;
import unnamed.PriceHGTRightRefreshTask;
import unnamed.PriceHGTRightToggleListener;
import unnamed.PriceHGTRightView;
import unnamed.StockInfo;
import unnamed.UserInfo2;

/**
 * 沪港通右侧栏目
 * 
 * 
 */
public class PriceHGTRight extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener, AuthListener {
    private View headerView;//行情价格标题
    private View tabView1, tabView2, panelView, tabBar; //tab栏页面
    private View dividerView; //分割线
    private View bannerButton; //隐藏面板开关
    private ImageView closeButton; //点击关闭小横幅
    private View promoBanner; //宣传图片
    private TextView depthLabel; //tava1名称
    private TextView tradeLabel; //tava2名称
    private ScrollView depthScroll;//tava1控件
    private StockSDMM depthTable;//tava1控件
    private LinearLayout tradeContainer;//tava2控件
    private StockCJMX tradeList;//tava2控件
    private BorderContainer leftBorder;//边框
    private BorderContainer rightBorder;//边框
    private StockYDMM ladderTable;
    private StockCJMX tradeListAlt;
    
    /**
     * Static, so a single value covers every panel in the process and survives the panel being
     * rebuilt.
     */
    private static boolean hideBanner = false;//是否隐藏上面的图片
    
    private StockInfo stockInfo;
    /**
     * Holds 1 or 2. getTabView has no view for any other number.
     */
    private int currentTab = 1;
    private Runnable refreshTask = new PriceHGTRightRefreshTask(this);
    
    /**
     * Field initializers run after the super constructor, so getResources is usable here.
     */
    private int tabWidth = getResources().getDimensionPixelSize(R.dimen.ggtab_width);
 
    public PriceHGTRight(Context context) {
        super(context);

    }

    public PriceHGTRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Called from onFinishInflate. It must run before setBgStyle or any tab switch, since those
     * use the views found here without null checks.
     */
    private void initViews(){
    	setOnClickListener(this);

        headerView = findViewById(R.id.header);
        tabView1 = findViewById(R.id.tab1);
        tabView2 = findViewById(R.id.tab2);
        dividerView = findViewById(R.id.divider);

        depthScroll = (ScrollView) findViewById(R.id.depth_scroll);
        depthTable = (StockSDMM) findViewById(R.id.depth_table);
        depthTable.setOnClickListener(this);

        tradeContainer = (LinearLayout) findViewById(R.id.trade_container);

        tradeList = (StockCJMX) findViewById(R.id.trade_list);
        tradeList.setOnItemClickListener(this);

        tabBar = findViewById(R.id.f14_tab_bar);
        panelView = findViewById(R.id.f14_panel);
        depthLabel = (TextView) findViewById(R.id.depth_textview);
        tradeLabel = (TextView) findViewById(R.id.trade_textview);

        leftBorder = (BorderContainer) findViewById(R.id.add_left_border);
        rightBorder = (BorderContainer) findViewById(R.id.add_right_border);

        ladderTable = (StockYDMM) findViewById(R.id.al_ladder);
        tradeListAlt = (StockCJMX) findViewById(R.id.al_trade);
        promoBanner = findViewById(R.id.explode_promo);
        closeButton = (ImageView) findViewById(R.id.explode_close);
        bannerButton = findViewById(R.id.bannerButton);

        promoBanner.setOnClickListener(new PriceHGTRightClickListener(PriceHGTRight.this));
        closeButton.setOnClickListener(new PriceHGTRightHideListener(PriceHGTRight.this));
        bannerButton.setOnClickListener(new PriceHGTRightToggleListener(this));
        //设置背景样式
        setBgStyle();
    }
    /**
     * Always shows the depth scroll and resets its label to 十档, whichever tab is current.
     */
    public void checkPermissionAndSetStyle(){
    	depthScroll.setVisibility(View.VISIBLE);
		depthLabel.setText("十档");
    	setBgStyle();
    	
    	if(hideBanner){//隐藏上面的图片
    		if(promoBanner!=null){
    			promoBanner.setVisibility(View.GONE);
    		}
    	}else{
    		if(promoBanner!=null){
    			promoBanner.setVisibility(View.VISIBLE);
    		}
    	}
    }
    
    

    /**
     * Ends by redrawing the headers: both tabs are hidden, then the current one is shown with the
     * window background.
     */
    public void setBgStyle(){
    	int headerColor = ThemeManager.getColor(getContext(), R.color.zf_header_bg);
    	headerView.setBackgroundColor(headerColor);
    	setBackgroundColor(headerColor);
    	
    	tabBar.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hgt_not_permission_bg));
        panelView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hgt_not_permission_bg));

        promoBanner.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.explode_promo_bg));
        closeButton.setImageResource(R.drawable.f14_explode_close);

        leftBorder.setBgStyle();
        rightBorder.setBgStyle();
        dividerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.f14_column_divider));

        updateTextColors();

        hideTabs();
        getTabView(currentTab).setVisibility(View.VISIBLE);
        getTabView(currentTab).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.window_bg));
    }
    @Override
	protected void onFinishInflate() {
    	super.onFinishInflate();
    	initViews();
        View zdf = new PriceHGTRightView(this, getContext());

        // The helper view is added at index 0 with zero width and height, so it sits behind the
        // other children and takes no space.
        this.addView(zdf, 0, 0);
	}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    	UserInfo2 info = MiddlewareProxy.getUserInfo();
    	if(info!=null){
    		// Registered while the panel is shown, and removed when it goes away. Name and sid
    		// callbacks post refreshTask, so the refresh runs later on the UI thread; it also runs
    		// once now for a change made while the panel was away.
    		info.addListener(this);
    	}
    	// Also runs once at attach, to catch a name or sid change made while the panel was away.
    	post(refreshTask);
		// A pending tab of 1 or 2 stored in HexinApplication is used once: it is reset to -1 and
		// selected. Without permission 22, the pending value is left in place.
		if (hasPermission()) {
			if(HexinApplication.getInstance().getHgtTab() == 1){
				HexinApplication.getInstance().setHgtTab(-1);
				currentTab = 1;
				selectTab(currentTab);
			}else if(HexinApplication.getInstance().getHgtTab() == 2){
				HexinApplication.getInstance().setHgtTab(-1);
				currentTab = 2;
				selectTab(currentTab);
			}
		}
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UserInfo2 info = MiddlewareProxy.getUserInfo();
        if (info != null) {
            info.removeListener(this);
        }
    }

    private void updateTextColors() {
        int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        depthLabel.setTextColor(color);
        tradeLabel.setTextColor(color);
    }

    /**
     * Order matters: the tab is stored, the labels are recoloured, the old requests are cleared
     * and all content is hidden before the chosen content asks for data through
     * requestOnClickToVisible. Any number other than 1 or 2 leaves everything hidden.
     */
    private void switchTab(int tab) {
		HexinApplication.getInstance().setHgtTab(tab);
        updateTextColors();
        clearRequests();
        setVisibilityAll(View.GONE);
        switch (tab) {
            case 1:
                depthLabel.setText("十档");
                depthScroll.setVisibility(View.VISIBLE);
                depthTable.setVisibility(View.VISIBLE);
                depthTable.requestOnClickToVisible();
                break;
            case 2:
            	tradeContainer.setVisibility(View.VISIBLE);
                tradeList.setVisibility(View.VISIBLE);
                tradeList.requestOnClickToVisible();
                break;
            default:
                break;
        }
    }

    /**
     * 
     * 清除请求内容
     */
    private void clearRequests() {
        depthTable.removeRequestStruct();
        tradeList.removeRequestStruct();
    }

    /**
     * Covers both tabs' containers and tables, so a switch starts from everything hidden.
     */
    private void setVisibilityAll(int visibility) {
        depthScroll.setVisibility(visibility);
        depthTable.setVisibility(visibility);
        tradeContainer.setVisibility(visibility);
        tradeList.setVisibility(visibility);
    }

    /**
     * 点击列表项时切换到下一个tab
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Cycles 1 to 2 and 2 to 1. Any value of 2 or more wraps back to 1.
        currentTab = currentTab >= 2 ? 1 : currentTab + 1;
        selectTab(currentTab);
    }

    @Override
    public void onClick(View v) {
        // Only the panel itself, the depth table and the trade list switch tabs. Other views
        // registered on this listener do nothing.
        if (v == this || v == depthTable || v == tradeList) {
            currentTab = currentTab >= 2 ? 1 : currentTab + 1;
            selectTab(currentTab);
        }
    }

    /**
     * 跳转到level2权限开通页面
     * 
     */
    private void showPromoDialog() {
            // Opens the level2 reminder page in the common browser, with the title and URL from
            // resources. It runs on every call and keeps no shown flag.
            ActionRequest actionRequest = new ActionRequest(1, 2804);
            ActionParam actionParam = new ActionParam(19, CommonBrowserLayout
                    .createCommonBrowserEnity(getResources().getString(R.string.level2_authority_reminder),
                            getResources().getString(R.string.level2_authority_reminder_url)));
            actionRequest.setParam(actionParam);
            MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * Callers pass 1 or 2, because getTabView returns null for any other number.
     */
    private void selectTab(int number) {
        hideTabs();
        getTabView(number).setVisibility(View.VISIBLE);
        getTabView(number).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.window_bg));
        switchTab(number);
    }

    /**
     * INVISIBLE keeps the headers' space, so the tab bar does not reflow when the highlight moves.
     */
    private void hideTabs() {
    	tabView2.setVisibility(View.INVISIBLE);
        tabView1.setVisibility(View.INVISIBLE);
    }

    private View getTabView(int tabNumber) {
        switch (tabNumber) {
            case 1:
                return tabView1;
            case 2:
                return tabView2;
            default:
                return null;
        }
    }
    
    /**
     * 判断用户是否有沪港通权限
     * @return 有权限返回true
     */
    private boolean hasPermission(){
        // A temporary or missing user counts as having no permission.
        // PriceHGTBottom.hasHgtPermission applies the same rule.
        UserInfo2 ui = MiddlewareProxy.getUserInfo();
        if (ui != null && !ui.isTemp()) {
            return HexinUtils.isUserHasPermission(ui.getPermission(), 22);
        }
        return false;
    }

     /** 
     * 用户名称改变时刷新
     */
    @Override
    public void onNameChanged(String lastName, String name) {
        post(refreshTask);
    }
    /**
     * sid改变时刷新
     */
	@Override
	public void onSidChanged(String lastSid, String sid) {
        post(refreshTask);
	}

    @Override
    public String getUserLicense() {
        return "GGBasePageButton";
    }

	@Override
	public boolean isMultiable() {
		return false;
	}
	
	//更新控件宽度
	private void updateLayoutWidth(){

    	// With no stock set, nothing is changed. Without permission, the width drops to 0 and both
    	// borders stay as they were.
    	if(stockInfo!=null){
    		if(hasPermission()){
    			leftBorder.setVisibility(View.GONE);
    	        rightBorder.setVisibility(View.VISIBLE);
    	        // Changes the existing LayoutParams in place, so the panel must already have a
    	        // parent. Only refreshLayout follows this with requestLayout.
    	        getLayoutParams().width = tabWidth;
    	        depthTable.setVisibility(View.VISIBLE);
    	        tradeList.setVisibility(View.VISIBLE);
    	        
    	        // The alternate ladder and trade views stay INVISIBLE in both branches. They keep
    	        // their space but are never shown from here.
    	        tradeListAlt.setVisibility(View.INVISIBLE);
    	        ladderTable.setVisibility(View.INVISIBLE);
    		}else{
    	        getLayoutParams().width = 0;
    	        depthTable.setVisibility(View.INVISIBLE);
    	        tradeList.setVisibility(View.INVISIBLE);
    	        
    	        tradeListAlt.setVisibility(View.INVISIBLE);
    	        ladderTable.setVisibility(View.INVISIBLE);
    		}
	        
    	}
	}


	/**
	 * These static accessors expose private state and methods to the helper classes.
	 */
	public static void setStockInfo(PriceHGTRight panel, StockInfo stockInfo) {
		panel.stockInfo = stockInfo;
	}

	public static void updateLayoutWidthStatic(PriceHGTRight panel) {
		panel.updateLayoutWidth();
	}

	/** The user's permission may have changed: the width follows it. */
	public static void refreshLayout(PriceHGTRight panel) {
		panel.updateLayoutWidth();
		panel.requestLayout();
	}

	public static View getPromoBanner(PriceHGTRight panel) {
		return panel.promoBanner;
	}

	/**
	 * Affects every panel. It takes effect at the next checkPermissionAndSetStyle call.
	 */
	public static void setHideBanner(boolean hide) {
		hideBanner = hide;
	}

	public static void showPromoDialogStatic(PriceHGTRight panel) {
		panel.showPromoDialog();
	}
}
