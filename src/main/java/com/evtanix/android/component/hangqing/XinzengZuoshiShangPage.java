/*
 * List page of newly added market-making stocks taken from the cached detail list. setupDrawables
 * builds XinzengZuoshiShangAdapter over stockList and sets the detail-list URL. parseResponse
 * saves the reply into RuntimeDataManager and copies its market-making list into stockList, and
 * onRuntimeDataReady does the same copy from data already cached. Tapping a row opens a frame with
 * that row's stock name and code.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DetailListData;
import unnamed.NewAddMakeMarketItem;
import unnamed.RuntimeDataManager;
import unnamed.XinzengZuoshiShangAdapter;

/**
 * 新增做市商
 */
public class XinzengZuoshiShangPage extends BaseListPage implements AdapterView.OnItemClickListener{
    
    public static final String TAG = XinzengZuoshiShangPage.class.getSimpleName();
    /**
     * Shared with the adapter and refilled in place, so positions in onItemClick match the shown
     * rows.
     */
    List stockList= new ArrayList();
    
    /**
     * 查询详细信息字段
     */
    public static final String STOCK_NAME = "stockname";
    public static final String STOCK_CODE = "stockcode";
    public static final String TODAY_MAKE_MARKET = "todaymakemarket";
    public static final String TOTAL_NUM = "totalnum";
    public static final String ADD_NUM = "addnum";

    public XinzengZuoshiShangPage(Context context) {
        super(context);
    }

    public XinzengZuoshiShangPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XinzengZuoshiShangPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void setupDrawables() {
        super.setupDrawables();
        String url = HexinApplication.getInstance().getResources().getString(R.string.url_detail_list);
        adapter = new XinzengZuoshiShangAdapter(this, stockList);
        setUrl(url);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Styles the header once the base views exist; applyTheme calls it again so the header
        // follows theme changes.
        loadIfNeeded();
        this.listView.setOnItemClickListener(this);
    }
    
    @Override
    public void notifyThemeChanged() {
        updateListView();
        
    }
    
    @Override
    protected void applyTheme() {
        super.applyTheme();
        loadIfNeeded();
    }
    
    @Override
    protected void onRuntimeDataReady(){
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if(runtimeDataManager != null){
            DetailListData detailListData = runtimeDataManager.getDetailListData();
            if(detailListData != null){
                // The list is cleared only when detail data exists; a null market-making list then
                // leaves it empty, and with no detail data the old rows stay.
                stockList.clear();
                List makeMarketList = detailListData.getMakeMarketList();
                if(makeMarketList != null){
                    stockList.addAll(makeMarketList);
                }
            }
        }
    }
    
    @Override
    protected void parseResponse(String str) {
        if (str != null) {
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if(runtimeDataManager != null){
                // The reply is saved first and the detail list is read back afterwards, so the
                // copy below comes from the saved data.
                runtimeDataManager.saveResponse(str);
                DetailListData detailListData = runtimeDataManager.getDetailListData();
                if(detailListData != null){
                    stockList.clear();
                    List makeMarketList = detailListData.getMakeMarketList();
                    if(makeMarketList != null){
                        stockList.addAll(makeMarketList);
                    }
                }
            }

        }
    }
    
    private void loadIfNeeded() {
        // Sets the header background and the three column titles, all in the theme's value text
        // color.
        int headerTextColor = ThemeManager.getColor(getContext(), R.color.sybk_value_textcolor);
        int headerBackgroundColor = ThemeManager.getDrawableRes(getContext(), R.drawable.sanban_header_bg);
        LinearLayout header = (LinearLayout)this.findViewById(R.id.zuoshishang_header);
        header.setBackgroundResource(headerBackgroundColor);
        
        DigitalTextView zuoshishangTextView = (DigitalTextView) this.findViewById(R.id.zuoshishang_title);
        zuoshishangTextView.setText(getResources().getString(R.string.sanban_zuoshishang_header));
        zuoshishangTextView.setTextColor(headerTextColor);
        
        DigitalTextView todayTextView = (DigitalTextView) this.findViewById(R.id.stock_one_title);
        todayTextView.setText(getResources().getString(R.string.sanban_jinriczs_header));
        todayTextView.setTextColor(headerTextColor);
        
        DigitalTextView totalTextView = (DigitalTextView) this.findViewById(R.id.stock_two_title);
        totalTextView.setText(getResources().getString(R.string.sanban_zczss_header));
        totalTextView.setTextColor(headerTextColor);
        
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
        // Name and code come from the tapped row; 2205, an empty string and the position are
        // passed on as given.
        gotoFrame(((NewAddMakeMarketItem)stockList.get(position)).getStockName(), 
                ((NewAddMakeMarketItem)stockList.get(position)).getStockCode(), 
                2205, "", position);
    }

}
