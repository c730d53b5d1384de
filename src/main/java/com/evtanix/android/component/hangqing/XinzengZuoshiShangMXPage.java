/*
 * List page of market-maker rows for one stock, sortable by start date and by initial stock.
 * parseRuntimeParam takes the stock from the action and sets the page title and a URL built from
 * the stock type. parseResponse turns the JSON array reply into XinzengRowData rows in dataList.
 * Tapping either sortable header toggles its direction and sorts dataList in place, and the title
 * bar's clear button restores time order. dataList is the list the adapter shows, so
 * updateListView after each sort shows the new order.
 */
package com.evtanix.android.component.hangqing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionItem;
import unnamed.BehaviorReporter;
import unnamed.StockInfo;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import unnamed.XinzengNumberComparator;
import unnamed.XinzengRowAdapter;
import unnamed.XinzengRowData;
import unnamed.XinzengTimeComparator;

/**
 * 做市商明细
 *
 */
public class XinzengZuoshiShangMXPage extends BaseListPage implements View.OnClickListener {
    
    public static final String TAG = XinzengZuoshiShangMXPage.class.getSimpleName();
    
    TitleStruct titleStruct;
    private String pageTitle;
    
    /**
     * Shared with XinzengRowAdapter; it is cleared and refilled, never replaced, so the adapter
     * keeps seeing the current rows.
     */
    List dataList = new ArrayList();
    
    /**
     * 清除排序按钮
     */
    RelativeLayout clearSortButton;
    /**
     * 做市起始日排序列
     */
    DigitalTextView zuoshiSortView;
    /**
     * 初始库存排序列
     */
    DigitalTextView stockSortView;
    /**
     * Created during field initialization, after the super constructor has returned; its bounds
     * are set in setupDrawables.
     */
    public Drawable sortDrawable = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.arrow_list));
    
    /**
     * Current direction of each column; both start false, so the first tap on a column sorts
     * ascending.
     */
    boolean zuoshiSortAsc = false;
    boolean stockSortAsc = false;
    
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    
    /**
     * JSON keys read from each row object in parseResponse; a missing key yields blankText.
     */
    public static final String ZQNAME = "zqname";
    public static final String ORGID = "orgid";
    public static final String START_TIME = "starttime";
    public static final String STORE = "store";
    
    public static final String blankText = "--";

    public XinzengZuoshiShangMXPage(Context context) {
        super(context);
        loadIfNeeded();
    }

    public XinzengZuoshiShangMXPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadIfNeeded();
    }

    public XinzengZuoshiShangMXPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadIfNeeded();
        
    }
    
    private void loadIfNeeded() {
        // All three constructors set forceRequest so the base page is asked to force a request.
        this.forceRequest = true;
    }
    
    @Override
    protected void setupDrawables() {
        super.setupDrawables();
        
        adapter = new XinzengRowAdapter(this, dataList);
        // Bounds are the drawable's minimum size divided by getDensity; a 36-pixel minimum width
        // at density 3 gives 12.
        sortDrawable.setBounds(0, 0, (int) (sortDrawable.getMinimumWidth() / getDensity()),
                (int) (sortDrawable.getMinimumHeight() / getDensity()));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The header views are found and styled here, so applyTheme and onClick need initViews to
        // have run.
        requestData();
        
        
    }
    
    @Override
    protected void parseResponse(String jsonString) {
        if(jsonString != null){
            // The list is cleared before parsing, so a parse failure leaves only the rows read
            // before it; a null reply keeps the old list.
            dataList.clear();
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(jsonString);
                if(jsonArray != null ){
                    JSONObject jsonObject;
                    int size = jsonArray.length();
                    for(int i = 0; i < size; i++){
                        jsonObject = jsonArray.getJSONObject(i);
                        if(jsonObject != null){
                            String zqstr = jsonObject.optString(ZQNAME, blankText);
                            String orgidStr = jsonObject.optString(ORGID, blankText);
                            String startTime = jsonObject.optString(START_TIME, blankText);
                            String store = jsonObject.optString(STORE, blankText);
                            dataList.add(new XinzengRowData(this, zqstr, orgidStr, startTime, store));
                        }
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Both kinds of failure post the same message, what 2 and arg1 5, to handler.
                handler.sendMessage(handler.obtainMessage(2, 5, 0));
            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendMessage(handler.obtainMessage(2, 5, 0));
            }
            
        }
    }
    
    /**
     * 初始化表头
     */
    private void requestData(){
        
        int headerBackgroundColor = ThemeManager.getDrawableRes(getContext(), R.drawable.sanban_header_bg);
        int headerTextColor = ThemeManager.getColor(getContext(), R.color.sybk_value_textcolor);
        
        LinearLayout header = (LinearLayout)this.findViewById(R.id.zuoshishang_header);
        header.setBackgroundResource(headerBackgroundColor);
        
        DigitalTextView zuoshishangTextView = (DigitalTextView) this.findViewById(R.id.zuoshishang_title);
        setHeaderText(zuoshishangTextView, getResources().getString(R.string.sanban_zuoshiming_header), false, headerTextColor);
        
        zuoshiSortView = (DigitalTextView) this.findViewById(R.id.stock_one_title);
        setHeaderText(zuoshiSortView, getResources().getString(R.string.zuoshiqs), true, headerTextColor);
        
        stockSortView = (DigitalTextView) this.findViewById(R.id.stock_two_title);
        setHeaderText(stockSortView, getResources().getString(R.string.chushikc), true, headerTextColor);
    }
    
    
    
    @Override
    public void onClick(View view) {
        int currentId = view.getId();
        boolean remove = false;
        String tag = "";
        switch (currentId) {
        case R.id.stock_one_title:
            zuoshiSortAsc = !zuoshiSortAsc;
            // Each tap flips the direction first, so the tag and the sort use the new value; the
            // other column's arrow is reset to flat.
            tag = buildSortTag("zuoshiqishiri", zuoshiSortAsc, remove);
            applySort(zuoshiSortView, stockSortView, 
                    new XinzengTimeComparator(this, zuoshiSortAsc), 
                    dataList, zuoshiSortAsc);
            break;

        case R.id.stock_two_title:
            stockSortAsc = !stockSortAsc;
            tag = buildSortTag("chushikucun", stockSortAsc, remove);
            applySort(stockSortView, zuoshiSortView, 
                    new XinzengNumberComparator(this, stockSortAsc), 
                    dataList, stockSortAsc);
            break;

        case R.id.btn_clear:
            if (clearSortButton != null) {
                clearSortButton.setVisibility(View.INVISIBLE);
            }
            // Passing remove as ascending and true as isClear gives the tag headersort.quxiaopaixu
            // with no direction suffix.
            tag = buildSortTag("quxiaopaixu", remove, true);
            zuoshiSortView.setCompoundDrawables(null, null, flatDrawable, null);
            stockSortView.setCompoundDrawables(null, null, flatDrawable, null);
            zuoshiSortAsc = false;
            stockSortAsc = false;
            // Clearing re-sorts with the time comparator and false, the same comparator the
            // start-date column uses when descending.
            XinzengTimeComparator comparator = new XinzengTimeComparator(this, false);
            
            Collections.sort(dataList, comparator);
            updateListView();
            break;

        }
        
        // Taps on other headers, such as the non-sortable title, leave tag empty and still report
        // it.
        BehaviorReporter.reportText(tag);

    }
    
    private String buildSortTag(String string, boolean ascending, boolean isClear) {
        // Example: chushikucun with ascending true and isClear false gives
        // headersort.chushikucun.asc; isClear drops the suffix.
        String action = isClear ? "" : '.' + (ascending ? "asc" : "desc");
        return "headersort." + string + action;
    }
    
    /**
     * 应用排序
     */
    protected void applySort(DigitalTextView column, DigitalTextView resetColumn,
            Comparator comparator, List dataList, boolean ascending) {
        if (resetColumn != null) {
            resetColumn.setCompoundDrawables(null, null, flatDrawable, null);
        }
        // Ascending shows fallDrawable and descending shows riseDrawable.
        column.setCompoundDrawables(null, null, ascending ? fallDrawable
                : riseDrawable, null);
        Collections.sort(dataList, comparator);
        updateListView();
        // clearSortButton exists only after getTitleStruct has run, hence the null check.
        if (clearSortButton != null) {
            clearSortButton.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public TitleStruct getTitleStruct() {
        // Built once and cached; clearSortButton is taken from this title bar view and stays
        // hidden until a sort is applied.
        if (titleStruct == null) {
            titleStruct = new TitleStruct();
            titleStruct.setMiddleView(ViewFactory.createTitleView(getContext(),
                    getResources().getString(R.string.sby_scpm_zuoshims_mingxi), pageTitle));
            View sortButtonView = ViewFactory.createTitleBarTextView(getContext(),
                    getResources().getString(R.string.newstock_filter_clearsort), 3, this);
            titleStruct.setRightView(sortButtonView);
            clearSortButton = (RelativeLayout) sortButtonView
                    .findViewById(R.id.btn_clear);
            clearSortButton.setVisibility(View.INVISIBLE);
        }
        return titleStruct;
    }
    
    /**
     * 判断是不是今天的数据
     */
    private boolean isSameDay(Date date) {
        Date today = new Date();
        // Both bounds are inclusive and use the default Calendar time zone; 08:30 today is in
        // range and 00:00 of the next day is not.
        return (date.getTime() >= startOfDay(today).getTime() && date
                .getTime() <= endOfDay(today).getTime());
    }

    /**
     * 获取指定当天0点的Date对象
     */
    private Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 获取指定当天23点59分59.999的Date对象
     */
    private Date endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }
    
    /**
     * 设置header文本
     */
    private void setHeaderText(TextView textView, final String content,
                               boolean hasSortIcon, int color) {
        textView.setText(content);
        textView.setTextColor(color);
        // Every header, sortable or not, gets this page as click listener; only sortable ones get
        // the flat arrow.
        textView.setClickable(true);
        textView.setOnClickListener(this);
        if (hasSortIcon) {
            textView.setCompoundDrawables(null, null, flatDrawable, null);
        }
    }
    
    @Override
    public void parseRuntimeParam(ActionItem data) {
        // Only id 1 with a non-null stock is handled. Title, URL and the super call all happen
        // only in that case.
        if (data.getId() == 1) {
            StockInfo stockParam = (StockInfo) data.getPayload();
            if(stockParam != null ){
                pageTitle = stockParam.code;
                String type = stockParam.type;
                // The stock type fills the format placeholder in the second-detail URL before the
                // base class handles the same item.
                setUrl(String.format(HexinApplication.getInstance().getResources().getString(R.string.url_second_detail), type));
                super.parseRuntimeParam(data);
            }
        }
    }
    
    /**
     * Only the list is redrawn; applyTheme reapplies the header colors set in requestData.
     */
    @Override
    public void notifyThemeChanged() {
        updateListView();
        
    }
    
    @Override
    protected void applyTheme() {
        // Reapplies the header background and text colors that requestData set; zuoshiSortView and
        // stockSortView must already exist.
        super.applyTheme();
        int headerTextColor = ThemeManager.getColor(getContext(), R.color.sybk_value_textcolor);
        findViewById(R.id.zuoshishang_header).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sanban_header_bg));
        ((TextView) findViewById(R.id.zuoshishang_title)).setTextColor(headerTextColor);
        zuoshiSortView.setTextColor(headerTextColor);
        stockSortView.setTextColor(headerTextColor);
    }


    /**
     * Static bridge so other classes can ask a page whether a date falls on the current day.
     */
    public static boolean isToday(XinzengZuoshiShangMXPage page, Date date) {
        return page.isSameDay(date);
    }
}
