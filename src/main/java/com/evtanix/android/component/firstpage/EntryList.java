/*
 * Shows first-page shortcut entries as a horizontally paged grid, four per page, with a dot
 * indicator drawn over the pager. startRequest parses the JSON entity through parseAndFilterItems
 * and hands a non-empty list to the node, which returns it through handleNodeData; that sorts the
 * entries, builds one GridView per page and reattaches the pager adapter. A click reaches onClick
 * with the tapped item held in the view tag's holder, and handleEntryClick either asks for an
 * upgrade or reports the click and opens the jump URL. The static accessors let the separate
 * adapter, listener and runnable classes reach private state.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.evtanix.android.view.PageIndex;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EntryItem;
import unnamed.EntryOrderComparator;
import unnamed.EntryListBitmapRecycler;
import unnamed.EntryListPageListener;
import unnamed.EntryListAutoScroll;
import unnamed.DismissClickListener;
import unnamed.UpdateDialogClickListener;
import unnamed.EntryListPagerAdapter;
import unnamed.EntryGridAdapter;
import unnamed.EntryGridViewHolder;
import unnamed.FirstpageNode;
import unnamed.FirstpageNodeEntity;
import unnamed.StockInfo2;
import unnamed.TabUiManager;
import unnamed.BehaviorReporter;
import unnamed.KefuHelper;
import unnamed.PreferenceUtil;
import com.evtanix.plat.android.R;

/**
 * 首页入口列表
 */
public class EntryList extends AbsFirstpageNode implements View.OnClickListener{

    private ViewPager viewPager = null;
    private PageIndex pageIndex = null;
    private LayoutInflater inflater = null;
    /**
     * Sorted entries, replaced as a whole by each handleNodeData call and passed to every page's
     * EntryGridAdapter.
     */
    private ArrayList entries = null;
    /**
     * One GridView per page, created on first data and cleared before each rebuild; reached from
     * outside through getGridViews.
     */
    private ArrayList gridViews = null;
    private EntryListPagerAdapter pagerAdapter = null;
    private HxURLIntent urlIntent = null;
    private ViewGroup.LayoutParams pagerLayoutParams = null;
    /**
     * Inside this class the two positions are only read and written through the static accessors
     * at the end.
     */
    private int currentPosition = 0;
    private int pendingPosition = 0;
    private AbsListView.LayoutParams gridItemLayoutParams = null;
    /**
     * Decides the display order of entries in handleNodeData.
     */
    private Comparator comparator = new EntryOrderComparator(this);
    /**
     * 进入后台一秒后执行
     */
    private Runnable autoScrollRunnable = new EntryListBitmapRecycler(this);

    public EntryList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        viewPager = (ViewPager) findViewById(R.id.entry_list_viewpager);
        pageIndex = new PageIndex(getContext());
        pageIndex.setPosition(1);
        pageIndex.setType(2);
        // The current page's dot is red and the others gray; the dot count is set later in
        // handleNodeData.
        pageIndex.setCurrentColor(Color.RED);
        pageIndex.setDefaultColor(Color.GRAY);
        pagerAdapter = new EntryListPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new EntryListPageListener(this));
        urlIntent = new HxURLIntent();
        pagerLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Four columns share the window width minus the ML margin on both sides; a 1080px window
        // with ML of 20px gives (1080 - 40) / 4 = 260px per item.
        int itemWidth = (HexinUtils.getWindowWidth() -
                getResources().getDimensionPixelSize(R.dimen.ML) * 2) / 4;
        gridItemLayoutParams = new AbsListView.LayoutParams(
                itemWidth,
                getResources().getDimensionPixelSize(R.dimen.XL));
        setOffsetTopAndBottom(0);
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        // The pager has only one child when there is one page, so a single page shows no dots.
        if (viewPager.getChildCount() > 1) {
            drawPageIndex(canvas);
        }
    }

    private void drawPageIndex(Canvas canvas){
        if (pageIndex == null) {
            pageIndex = new PageIndex(getContext());
        }
        // The indicator sits at 95% of the height, so a 200px view draws it at y = 190, shifted by
        // the horizontal scroll; the second translate restores the origin for any later drawing.
        int x = getScrollX(), y = (int) (getHeight() * 0.95); ;
        canvas.translate(x, y);
        pageIndex.draw(canvas);
        canvas.translate(-x, -y);
    }

    @Override
    protected void startRequest(FirstpageNodeEntity entity, FirstpageNode node) {
        // Nothing is delivered when the entity or its data is missing, or when parsing gives null
        // or no items.
        if (entity != null && entity.data != null) {
            ArrayList items = parseAndFilterItems(entity.data);
            if (items != null && items.size() != 0) {
                node.notifyNodeDataArrive(items);
            }
        }
    }

    /**
     * 解析数据
     */
    public static ArrayList parseAndFilterItems(String jsonString) {

        // Null or empty input gives null rather than an empty list; a JSON error also gives null
        // and drops any items already parsed.
        if (jsonString == null || "".equals(jsonString)) {
            return null;
        }

        ArrayList result = new ArrayList();
        // The version string reduces to a number by dropping the first two characters and the
        // dots: "GN037.08.160" becomes "03708160", which is 3708160. Entry "version", "sversion"
        // and "eversion" values are compared on that scale.
        String versionNumber = "GN037.08.160";
        versionNumber = versionNumber.substring(2).replace(".", "");

        int currVersion = Integer.valueOf(versionNumber).intValue();

        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i=0;i< jsonArray.length();i++) {
                JSONObject itemObj = jsonArray.getJSONObject(i);
                EntryItem item = new EntryItem();

                if (itemObj.has("title")) {
                    item.title = itemObj.getString("title");
                }
                if (itemObj.has("imgurl")) {
                    item.iconUrl = itemObj.getString("imgurl");
                }
                if(itemObj.has("pic")) {
                    item.badgeUrl = itemObj.getString("pic");
                }
                if (itemObj.has("jumpurl")) {
                    item.jumpUrl = itemObj.getString("jumpurl");
                }
                // Missing keys keep EntryItem's defaults, and optInt gives 0 for a value that is
                // not a number, which the range check below treats as no bound.
                if(itemObj.has("position")) {
                    item.order = itemObj.optInt("position");
                }
                if(itemObj.has("version")){
                    item.version = itemObj.optInt("version");
                }
                if(itemObj.has("sversion")){
                    item.startVersion = itemObj.optInt("sversion");
                }
                if(itemObj.has("eversion")){
                    item.endVersion = itemObj.optInt("eversion");
                }
                // optString gives an empty string for an absent key, so these two fields are never
                // null after parsing.
                item.tjid = itemObj.optString("tjid");
                item.webrsid = itemObj.optString("webrsid");
                // An entry whose version range leaves this version out is not shown; 0 is no bound.
                if ((item.startVersion != 0 && currVersion < item.startVersion)
                        || (item.endVersion != 0 && currVersion > item.endVersion)) {
                    // With the current value 3708160, sversion 3708200 skips the entry, and so
                    // does eversion 3708100; sversion 3708000 with eversion 0 keeps it.
                    continue;
                }
                result.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    @Override
	protected void stopRequest(FirstpageNodeEntity entity, FirstpageNode node) {
    }

    @Override
    public void handleNodeData(Object data) {
        // Any payload that is not a list hides the whole view.
        if (!(data instanceof ArrayList)) {
            setVisibility(View.GONE);
            return;
        }
        if(gridViews ==null) {
            gridViews = new ArrayList();
        }
        // The adapter is detached while the pages are cleared and rebuilt, then set again
        // afterwards so the pager reads the new page list.
        viewPager.setAdapter(null);
        gridViews.clear();
        ArrayList list = (ArrayList)data;
        entries = new ArrayList();
        for (Object object : list) {
            // Each element is cast to EntryItem, so a list holding other types throws
            // ClassCastException.
            entries.add((EntryItem)object);
        }
        //对数据项进行重新排序
	Collections.sort(entries, comparator);

        // 一页最多4项
        int pageCount = entries.size() / 4;
        // Rounds up: 9 entries give 9 / 4 = 2 full pages plus one for the remainder, so 3 pages; 8
        // give exactly 2, and an empty list gives 0.
        if (entries.size() % 4 != 0) {
            ++pageCount;
        }
        for (int i = 0; i < pageCount; ++i) {
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(4);
            // Each page's adapter gets the whole sorted list together with its page index i.
            gridView.setAdapter(new EntryGridAdapter(
                    this, entries, i));
            gridView.setClipChildren(false);
            gridView.setClickable(true);
            gridView.setFocusable(true);
            gridView.setSelector(R.drawable.entry_item_selector);
            gridView.setGravity(Gravity.CENTER_HORIZONTAL);
            gridViews.add(gridView);
        }
        pageIndex.setCount(pageCount);
        viewPager.setAdapter(pagerAdapter);
        // The auto-scroll runs once per install: the stored flag stays false until
        // setAutoScrollComplete writes true.
        boolean autoScrolled = PreferenceUtil.getBoolean(getContext(), "sp_firstpage",
                "sp_key_firstpage_entrylist_autoscroll", false);
        // Only a multi-page list that has not auto-scrolled before jumps the pager and schedules
        // EntryListAutoScroll, five seconds later.
        if (pageCount > 1 && !autoScrolled) {
            viewPager.setCurrentItem(2);
            postDelayed(new EntryListAutoScroll(this), 5000);
        }
    }

    /**
     * Writes the same file and key that handleNodeData reads, so later data loads skip the
     * auto-scroll.
     */
    public void setAutoScrollComplete(){
        PreferenceUtil.putBoolean(getContext(), "sp_firstpage",
                "sp_key_firstpage_entrylist_autoscroll", true);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // handler is inherited and is checked for null; the removal cancels the runnable if
        // onBackground posted it less than a second ago.
        if (handler != null) {
            handler.removeCallbacks(autoScrollRunnable);
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // The runnable runs after 1000 ms unless onForeground removes it first.
        if (handler != null) {
            handler.postDelayed(autoScrollRunnable, 1000);
        }
    }

    /**
     * 弹出升级版本对话框
     */
    private void showUpgradeDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("下载升级程序包");
        builder.setMessage("您的版本不支持该功能，点击确定下载最新版本！");
        // Cancel goes to DismissClickListener and OK to UpdateDialogClickListener, both given this
        // view.
        builder.setNegativeButton("取消", new DismissClickListener(this));
        builder.setPositiveButton("确定", new UpdateDialogClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 处理点击事件
     */
    private void handleEntryClick(EntryItem item){
        if (item != null) {
            String versionNumber = "GN037.08.160";
            versionNumber = versionNumber.substring(2).replace(".", "");
            int currVersion = Integer.valueOf(versionNumber).intValue();
            // An entry that needs a higher version than the current 3708160, on the same scale as
            // in parseAndFilterItems, opens the upgrade dialog instead of navigating; version 0
            // never does.
            if(item.version > currVersion){
                showUpgradeDialog();
            } else {
                String jumpUrl = item.jumpUrl;
                // A null jumpUrl does nothing at all, not even reporting the click.
                if (jumpUrl != null) {
                    // The click is reported before navigation, tagged with the entry's tjid and
                    // webrsid and an id built from the jump URL and 2804.
                    StockInfo2 statEvent = new StockInfo2(
                            KefuHelper.buildId(jumpUrl, String.valueOf(2804)),
                            null,
                            item.webrsid);
                    BehaviorReporter.reportAction(
                            "shouye_gongge." + item.tjid,
                            statEvent,
                            false);
                    // A component jump of type 2602 switches the tab UI to tab 3 and returns
                    // without loading the URL; type 2597 first resets the stored market and then
                    // goes on to the normal load.
                    if (HxURLIntent.isComponentJumpAction(jumpUrl)) {
                        String type = KefuHelper.getTypeCode(jumpUrl);
                        if (TextUtils.equals(type, "2602")) {
                            if (MiddlewareProxy.getUiManager() instanceof TabUiManager) {
                                TabUiManager tabUiManager = (TabUiManager) MiddlewareProxy.getUiManager();
                                tabUiManager.showTab(3);
                            }
                            return;
                        } else if (TextUtils.equals(type, "2597")) {
                            resetMarketSettings();
                        }
                    }
                    // getContext() must be an Activity or the cast throws; a null title becomes
                    // the text "null" through the concatenation.
                    urlIntent.urlLoading(null, jumpUrl, null, null, (Activity)getContext(), null, true, item.title + "");
                }
            }
        }
    }
    /**
     * 刷新适配器
     */
    private void refreshGridAdapters() {
        // Refreshes the pager and then each page's grid adapter, so a theme change redraws
        // existing items without rebuilding pages; before any data arrives gridViews is null and
        // only the pager is notified.
        pagerAdapter.notifyDataSetChanged();
        if(gridViews != null) {
            for (int i = 0; i < gridViews.size(); ++i) {
                ((EntryGridAdapter)((GridView)gridViews.get(i)).getAdapter()).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPageFinishInflate() {
    }
    /**
     * 将市场设置还原为沪深A
     */
    private void resetMarketSettings(){
        // Market id, name and sort order are written together so the three stored values stay
        // consistent with each other.
        PreferenceUtil.putInt(getContext(), 
                "_sp_hexin_table",
                "gg_market_id", 
                0);
        PreferenceUtil.putString(getContext(), 
                "_sp_hexin_table",
                "market_name", 
                "沪深A");
        PreferenceUtil.putInt(getContext(), 
                "_sp_hexin_table", 
                "market_sort_order_id", 
                0); 
    }

    @Override
    public void notifyThemeChanged() {
	refreshGridAdapters();
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be an EntryGridViewHolder; a missing tag throws
        // NullPointerException, while a holder with no entry is ignored.
        EntryGridViewHolder holder = (EntryGridViewHolder)v.getTag();
        EntryItem item = holder.entry;
        if (item != null) {
            handleEntryClick(item);
        }
    }

    /**
     * These static accessors return the live field objects, so callers share the view's own state.
     */
    public static LayoutInflater getInflater(EntryList list) {
        return list.inflater;
    }

    public static AbsListView.LayoutParams getGridItemLayoutParams(EntryList list) {
        return list.gridItemLayoutParams;
    }

    public static ViewGroup.LayoutParams getPagerLayoutParams(EntryList list) {
        return list.pagerLayoutParams;
    }

    public static ViewPager getViewPager(EntryList list) {
        return list.viewPager;
    }

    public static ArrayList getGridViews(EntryList list) {
        return list.gridViews;
    }

    public static PageIndex getPageIndex(EntryList list) {
        return list.pageIndex;
    }

    public static int getCurrentPosition(EntryList list) {
        return list.currentPosition;
    }

    public static void setCurrentPosition(EntryList list, int position) {
        list.currentPosition = position;
    }

    public static int getPendingPosition(EntryList list) {
        return list.pendingPosition;
    }

    public static void setPendingPosition(EntryList list, int position) {
        list.pendingPosition = position;
    }
}
