/*
 * An abstract Android layout that shows stock rows grouped under titled headers in an expandable
 * list with a draggable column header, and turns a tapped row into a navigation action. After
 * inflation it finds the list and header, sizes the columns, asks the subclass for its data
 * description and titles, then attaches the adapter and listeners and expands each group. Coming
 * to the foreground applies the theme, builds one TableRequestCallback per group if needed, sends
 * requests for flagged groups and restores a saved scroll position. Static accessors expose
 * private members to the adapter and listener classes, and the column widths are static, so every
 * table shares them.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.HangQingAHListItemView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.BaseDataCollect;
import unnamed.BindingSet;
import unnamed.ColumnChildClickListener;
import unnamed.ColumnExpandableAdapter;
import unnamed.ColumnGroupClickListener;
import unnamed.ColumnScrollListener;
import unnamed.ColumnThemeListener;
import unnamed.ComponentContainer;
import unnamed.ExtStockInfo;
import unnamed.FrameActionBase;
import unnamed.GotoUnknownFrameAction;
import unnamed.ActionRequest2;
import unnamed.InstanceIdManager;
import unnamed.Logger;
import unnamed.PageStateSaver;
import unnamed.RollerShaftData;
import unnamed.SettingValues;
import unnamed.SortedStockInfo;
import unnamed.StockInfo;
import unnamed.StringList;
import unnamed.StyleAttrs;
import unnamed.TableRequestCallback;
import unnamed.TechStockParams;
import unnamed.TitleStruct;
import unnamed.TradeRequest;

public abstract class ColumnDragableExpandableListViewTable extends LinearLayout implements ComponentContainer,
        PageStateSaver
{

    /**
     * Page types are compared with dataCollect.pageType in onExpandableListViewItemClick; AH and
     * HGT share a branch, and USER_DEFINED and POPUP_VIEW match no case, so taps on those pages
     * stop after onStockItemSelected.
     */
    public static final int PAGE_TYPE_GG = 1;
    public static final int PAGE_TYPE_BK = 2;
    public static final int PAGE_TYPE_HP = 3;
    public static final int PAGE_TYPE_KLINE = 4;
    public static final int PAGE_TYPE_V_GJS = 6;
    public static final int PAGE_TYPE_L_GJS = 7;
    public static final int PAGE_TYPE_USER_DEFINED = 8;
    public static final int PAGE_TYPE_POPUP_VIEW = 9;
    public static final int PAGE_TYPE_AH = 5;
    public static final int PAGE_TYPE_HGT = 10;
    public static final int PAGE_TYPE_QIQUAN = 11;

    /**
     * 普通字体 正常行情界面
     */
    public static final int FONT_TYPE_HANGQING = 1;
    /**
     * The font type comes from styled attribute index 1 in init and is passed to the header and to
     * every row through setFontType.
     */
    public static final int FONT_TYPE_WEITUO = 2;

    /**
     * The line type picks the binder in bindChildItem: TWO uses setValues, ONE uses
     * setValuesWithOneLine, and any other value leaves rows unbound.
     */
    public static final int FIXCOUNT_LINE_ONE = 1;
    public static final int FIXCOUNT_LINE_TWO = 2;
    /**
     * One slot per group, sized from dataCollect.groupIds in initData; this class only allocates
     * the array and reads its entries, and a null entry makes row building and saveStockListStruct
     * skip that group.
     */
    public RollerShaftData[] dataModels;
    public BaseDataCollect dataCollect;
    /**
     * The header model; initData builds it from the collect's field ids and names only when it is
     * still null, so a subclass may set its own first.
     */
    protected RollerShaftData dataModel;
    protected ColumnThemeListener themeListener;
    private LayoutInflater inflater;
    private ColumnDragableExpandableListView listView;
    private BaseExpandableListAdapter listAdapter;
    private String placeholderText;
    private DragableListViewItemExt listHeader;
    private View headerView;
    private View footerView;
    /**
     * Holds TableRequestCallback objects, index-aligned with the groups and with
     * mNeedRequestFlags.
     */
    private ArrayList requestClients = null;
    private int fontType = FONT_TYPE_HANGQING;
    private String[] titleTexts = null;
    private ArrayList columnCodes = null;
    /**
     * Maps a group's page id to the action id used when one of its rows is tapped on GG, HP and
     * KLINE pages; a missing key falls back to a per-page default.
     */
    private HashMap clickActionIds = null;

    /**
     * A list position to restore; -1 means none. restoreSavedState fills it and setListState
     * consumes and resets it.
     */
    public int mCurrentListViewItemPosition = -1;

    private int fixCountLineType = FIXCOUNT_LINE_TWO;

    /**
     * Starts at -1 so the first applyTheme call repaints, unless the theme manager itself reports
     * -1.
     */
    private int currentTheme = -1;

    public boolean mIsStopScroll = true;
    public boolean mEnableFastScroll = false;
    public boolean isInitRequestClient = false;
    public boolean mIsReceiveNewDatas = true;
    /**
     * One flag per group; flushGroupRequest sends only for true entries, and this class only ever
     * sets them to true.
     */
    public boolean[] mNeedRequestFlags = null;

    /**
     * Default widths, overwritten in portrait by adjustColumnWidths; being static, the last
     * computed values apply to every table.
     */
    private static int columnWidth = 125;
    private static int firstColumnWidth = 125;

    /**
     * Code 4 and code 5 fill columnCodes, and getSortColumnIndex looks for HQ_CODE_4 among the
     * field ids.
     */
    public static final int HQ_CODE_4 = 4;
    public static final int HQ_CODE_5 = 5;

    public ColumnDragableExpandableListViewTable(Context context)
    {
        super(context);
        init(context, null);
    }

    public ColumnDragableExpandableListViewTable(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Reads two styled attributes by index, 0 for fast scroll (default false) and 1 for font type
     * (default FONT_TYPE_HANGQING); a null attrs yields the defaults. It then fills columnCodes
     * and the click map, and runs from the constructor before any child view exists.
     */
    public void init(Context context, AttributeSet attrs)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.AndroidColumnDragableTable);
        mEnableFastScroll = a.getBoolean(0, false);
        fontType = a.getInt(1, FONT_TYPE_HANGQING);
        // The TypedArray must be recycled after its values are read so the platform can reuse it.
        a.recycle();
        columnCodes = new ArrayList();
        columnCodes.add(HQ_CODE_4);
        columnCodes.add(HQ_CODE_5);
        clickActionIds = new HashMap();
        // Each entry maps a page id to a target action id; the seven page ids 2315 through 2321
        // all share the same target.
        clickActionIds.put(Integer.valueOf(2202), Integer.valueOf(2210));
        clickActionIds.put(Integer.valueOf(2239), Integer.valueOf(2224));
        clickActionIds.put(Integer.valueOf(2336), Integer.valueOf(2338));
        clickActionIds.put(Integer.valueOf(2315), Integer.valueOf(2216));
        clickActionIds.put(Integer.valueOf(2316), Integer.valueOf(2216));
        clickActionIds.put(Integer.valueOf(2321), Integer.valueOf(2216));
        clickActionIds.put(Integer.valueOf(2317), Integer.valueOf(2216));
        clickActionIds.put(Integer.valueOf(2318), Integer.valueOf(2216));
        clickActionIds.put(Integer.valueOf(2319), Integer.valueOf(2216));
        clickActionIds.put(Integer.valueOf(2320), Integer.valueOf(2216));
        clickActionIds.put(Integer.valueOf(2277), Integer.valueOf(2360));
    }

    @Override
    protected void onFinishInflate()
    {
        // Order matters: the adapter and theme listener need this table, the widths must be set
        // before rows bind, and setupListView reads dataModels, which initData allocates.
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        placeholderText = getResources().getString(R.string.placeholer_string);
        // Both views are looked up by id in the inflated children; either may be null, which
        // setupListView and initData check before use.
        listView = (ColumnDragableExpandableListView) findViewById(R.id.wt_query_listview);
        listHeader = (DragableListViewItemExt) findViewById(R.id.list_header);
        listAdapter = new ColumnExpandableAdapter(this);
        themeListener = new ColumnThemeListener(this);

        adjustColumnWidths();
        initData();
        setupListView();
    }


    private void setupListView()
    {
        if (listView != null && listAdapter != null)
        {

            // Footer and header are added before setAdapter, the order that older platform list
            // views require.
            footerView = createFooterView();
            if (footerView != null)
            {
                listView.addFooterView(footerView);
            }
            headerView = createHeaderView();
            if (headerView != null)
            {
                listView.addHeaderView(headerView);
            }
            listView.setAdapter(listAdapter);

            if (listHeader != null)
            {
                listView.setListHeader(listHeader);
            }

            // Removing the built-in group indicator and zeroing its bounds leaves only the custom
            // arrow drawn in updateGroupView.
            listView.setGroupIndicator(null);
            listView.setCacheColorHint(Color.TRANSPARENT);
            listView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_item_normal_color));
            listView.setIndicatorBounds(0, 0);
            listView.setClickable(true);
            listView.setFastScrollEnabled(mEnableFastScroll);
            listView.setOnGroupClickListener(new ColumnGroupClickListener(this));
            listView.setOnScrollListener(new ColumnScrollListener(this));

            // Checked once here, so overriding isChildClickEnabled has effect only if it already
            // answers true or false during inflation.
            if (isChildClickEnabled())
            {
                listView.setOnChildClickListener(new ColumnChildClickListener(this));
            }
        }
        // 默认展开
        for (int i = 0, len = dataModels.length; i < len; i++)
        {
            // dataModels has one slot per group id, so this loop expands every group at startup.
            listView.expandGroup(i);
        }
    }

    /**
     * Only in portrait: loads both widths from dimensions, then, if the window is wider than the
     * first column plus three columns, stretches the other columns so three or four of them fill
     * the rest, rounding up. Example: first 150, column 120, window 540 lies between 510 and 630,
     * so column becomes 390 / 3 = 130. Window 720 is at least 630, so 570 / 4 = 142 remainder 2
     * gives 143. Landscape keeps the previous static values.
     */
    private void adjustColumnWidths()
    {
        if (!HexinUtils.isLandscape())
        {
            columnWidth = (int) getResources().getDimension(R.dimen.column_drag_list_height);
            firstColumnWidth = (int) getResources().getDimension(R.dimen.column_drag_first_list_height);

            int width = HexinUtils.getWindowWidth();
            if (width > 0)
            {
                // Both bounds are strict, so a window exactly equal to the first column plus three
                // columns keeps the dimension width.
                if (width > firstColumnWidth + 3 * columnWidth && width < firstColumnWidth + 4 * columnWidth)
                {
                    if ((width - firstColumnWidth) % 3 == 0)
                    {
                        columnWidth = (width - firstColumnWidth) / 3;
                    }
                    else
                    {
                        // Rounding up makes the three columns cover the remaining width,
                        // overshooting it by at most two pixels.
                        columnWidth = (width - firstColumnWidth) / 3 + 1;
                    }
                }
                else if (width >= firstColumnWidth + 4 * columnWidth)
                {
                    if ((width - firstColumnWidth) % 4 == 0)
                    {
                        columnWidth = (width - firstColumnWidth) / 4;
                    }
                    else
                    {
                        columnWidth = (width - firstColumnWidth) / 4 + 1;
                    }
                }

            }
        }

    }

    /**
     * A null collect from the subclass is only logged, leaving titles unset and dataModels null.
     */
    private void initData()
    {
        dataCollect = createDataCollect();
        if (dataCollect == null)
        {
            Logger.error("ColumnDragableExpandableListViewTable", " sub class do not init BaseDataCollect");
        }
        else
        {
            titleTexts = createTitleTexts();

            if (titleTexts == null)
            {
                // An empty title array lets updateGroupView skip setting any title text.
                titleTexts = new String[0];
                Logger.error("ColumnDragableExpandableListViewTable", " sub class do not init TitleText");
            }
            if (listHeader != null)
            {
                if (dataModel == null)
                {
                    dataModel = new RollerShaftData(-1, dataCollect.fieldIds, dataCollect.fieldNames);
                }
                listHeader.setSortable(isSortable());
                listHeader.setModel(dataModel);
                // The header labels come from the model's field names and tags, so a
                // subclass-provided dataModel also controls the header text.
                listHeader.setValues(dataModel.fieldNames, dataModel.getTags());
                listHeader.reSetSelectView();
                listHeader.setFontType(fontType);
            }
            // Every slot starts null until a model is stored for that group.
            dataModels = new RollerShaftData[dataCollect.groupIds.length];
        }
    }

    /**
     * Takes the StockInfo from either supported row view; any other view, or a row with no stock
     * info, does nothing. Otherwise it calls the onStockItemSelected hook and then dispatches on
     * the page type, using groupPosition to index dataCollect.pageIds and, in the handlers,
     * sortIds and dataModels.
     */
    public void onExpandableListViewItemClick(AdapterView parent, View view, int groupPosition, int childPosition,
            long id)
    {
        if (dataModels == null || dataCollect == null)
        {
            return;
        }
        StockInfo stockInfo = null;
        if (view instanceof DragableListViewItem)
        {
            DragableListViewItem item = (DragableListViewItem) view;
            stockInfo = item.getStockInfo();
        }
        else if (view instanceof HangQingAHListItemView)
        {
            HangQingAHListItemView item = (HangQingAHListItemView) view;
            stockInfo = item.getStockInfo();
        }
        // This default is used only by the GG branch.
        int defaultActionId = 2205;
        if (stockInfo != null)
        {
            onStockItemSelected(stockInfo, groupPosition, childPosition);
            switch (dataCollect.pageType)
            {
                case PAGE_TYPE_GG:
                    // If the map has no entry for the group's page id, 2205 is used.
                    int gotoActionId = clickActionIds.containsKey(Integer.valueOf(dataCollect.pageIds[groupPosition]))
                            ? ((Integer) clickActionIds.get(Integer.valueOf(dataCollect.pageIds[groupPosition]))).intValue() : defaultActionId;
                    performOnItemClickGG(groupPosition, childPosition, gotoActionId, view, stockInfo);
                    break;
                case PAGE_TYPE_AH:
                case PAGE_TYPE_HGT:
                    // AH and HGT always use 2205; performOnItemClickAH adds the market id only for
                    // HGT.
                    performOnItemClickAH(groupPosition, childPosition, 2205, view, stockInfo);
                    break;
                case PAGE_TYPE_QIQUAN:
                    // Option pages use a fixed 4002 with an ActionRequest2 instead of a goto
                    // action.
                    performOnItemClickQiQuan(groupPosition, childPosition, 4002, view, stockInfo);
                    break;
                case PAGE_TYPE_HP:
                    // Same lookup as GG with a different fallback: page id 2202 maps to 2210,
                    // while an unmapped page id gives 2215.
                    int actionId = clickActionIds.containsKey(Integer.valueOf(dataCollect.pageIds[groupPosition]))
                            ? ((Integer) clickActionIds.get(Integer.valueOf(dataCollect.pageIds[groupPosition]))).intValue() : 2215;
                    performOnItemClickGG(groupPosition, childPosition, actionId, view, stockInfo);
                    break;
                case PAGE_TYPE_BK:
                    performOnItemClickBK(groupPosition, childPosition, view, stockInfo);
                    break;
                case PAGE_TYPE_V_GJS:
                    // The GJS branches pass fixed action ids and no stock info;
                    // performOnItemClickGJS reads it from the row view again.
                    performOnItemClickGJS(groupPosition, childPosition, 2351, view);
                    break;
                case PAGE_TYPE_L_GJS:
                    performOnItemClickGJS(groupPosition, childPosition, 2354, view);
                    break;
                case PAGE_TYPE_KLINE:
                    // Falls back to 2217, but performOnItemClickKLine ignores this id and uses
                    // 2205 when the group's sort id has no technical field.
                    int newAction = clickActionIds.containsKey(Integer.valueOf(dataCollect.pageIds[groupPosition]))
                            ? ((Integer) clickActionIds.get(Integer.valueOf(dataCollect.pageIds[groupPosition]))).intValue() : 2217;
                    performOnItemClickKLine(groupPosition, childPosition, newAction, view, stockInfo);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 普通股票列表点击，跳转行情
     */
    public final void performOnItemClickGG(int groupPosition, int childPosition, int actionId, View view,
            StockInfo stockInfo)
    {
        // Records the tapped group's rows through saveStockListStruct first, then wraps the stock
        // in a prepared FrameActionBase and hands the goto action to MiddlewareProxy; the view
        // parameter is not read.
        if (stockInfo != null)
        {
            saveStockListStruct(childPosition, dataModels, groupPosition);
            GotoUnknownFrameAction gotoAction = new GotoUnknownFrameAction(1, actionId, (byte) 1, null);
            FrameActionBase frameAction = new FrameActionBase(1, stockInfo);
            frameAction.prepare();
            gotoAction.setParam(frameAction);
            MiddlewareProxy.executorAction(gotoAction);
        }
    }

    /**
     * 普通股票列表点击，跳转
     */
    public final void performOnItemClickAH(int groupPosition, int childPosition, int actionId, View view,
            StockInfo stockInfo)
    {
        if (stockInfo != null)
        {
            saveStockListStruct(childPosition, dataModels, groupPosition);
            GotoUnknownFrameAction gotoAction = new GotoUnknownFrameAction(1, actionId, (byte) 1, null);
            FrameActionBase frameAction = new FrameActionBase(1, stockInfo);
            frameAction.prepare();
            gotoAction.setParam(frameAction);
            if (dataCollect != null && dataCollect.pageType == PAGE_TYPE_HGT)
            {
                // Only HGT pages tag the action with a market id; AH pages send it without one.
                gotoAction.setMarketId("73");
            }
            MiddlewareProxy.executorAction(gotoAction);
        }
    }

    /**
     * 普通股票列表点击，跳转
     */
    public final void performOnItemClickQiQuan(int groupPosition, int childPosition, int actionId, View view,
            StockInfo stockInfo)
    {
        if (stockInfo != null)
        {
            saveStockListStruct(childPosition, dataModels, groupPosition);
            // Apart from the action class, the steps match performOnItemClickGG: save the group's
            // rows, prepare the frame action, execute.
            ActionRequest2 gotoAction = new ActionRequest2(1, actionId);
            FrameActionBase frameAction = new FrameActionBase(1, stockInfo);
            frameAction.prepare();
            gotoAction.setParam(frameAction);
            MiddlewareProxy.executorAction(gotoAction);
        }
    }

    /**
     * Maps a group's sort id to a technical field: 4083 gives 7103, 4084 gives 7104, 4092 gives
     * 7114. Any other id, a null collect or an out-of-range group gives -1.
     */
    private int mapSortField(int groupPosition)
    {
        int techField = -1;
        if (dataCollect != null && groupPosition >= 0 && groupPosition < dataCollect.sortIds.length)
        {
            if (dataCollect.sortIds[groupPosition] == 4083)
            {
                techField = 7103;
            }
            else if (dataCollect.sortIds[groupPosition] == 4084)
            {
                techField = 7104;
            }
            else if (dataCollect.sortIds[groupPosition] == 4092)
            {
                techField = 7114;
            }
        }
        return techField;
    }

    /**
     * 普通股票列表点击，跳转
     */
    public final void performOnItemClickKLine(int groupPosition, int childPosition, int actionId, View view,
            StockInfo stockInfo)
    {
        // A result of -1 sends the tap down the GG path with a fixed 2205, ignoring actionId.
        // Example: a group sorted by 4084 gets field 7104 and takes the technical branch.
        int sortField = mapSortField(groupPosition);
        if (sortField <= 0)
        {
            performOnItemClickGG(groupPosition, childPosition, 2205, view, stockInfo);
        }
        else
        {
            if (stockInfo != null)
            {
                saveStockListStruct(childPosition, dataModels, groupPosition);
                TradeRequest gotoAction = new GotoUnknownFrameAction(1, actionId, (byte) 1, null);
                // The market string and the sort field are packed into a SortedStockInfo, carried
                // by a type 21 frame action that, unlike the other branches, is not passed through
                // prepare.
                String stockMarket = MiddlewareProxy.getStockMarket(stockInfo.marketId);
                TechStockParams techParams = new TechStockParams(stockInfo.marketId, stockInfo.code, stockMarket, 1);
                SortedStockInfo ssi = HexinUtils.createTechStockInfo(techParams, sortField);
                gotoAction.setParam(new FrameActionBase(21, ssi));
                MiddlewareProxy.executorAction(gotoAction);
            }
        }
    }

    /**
     * 根据点击的位置保存关键节点数据。
     * 
     * @param clickPosition 第几条
     * @param dataModels 数据模型
     * @param groupPosition 组别
     */
    public void saveStockListStruct(int clickPosition, RollerShaftData[] dataModels, int groupPosition)
    {
        // Returns early for null models or a negative group, and saves nothing when the group's
        // model slot is null.
        if (dataModels == null || groupPosition < 0 || groupPosition > dataModels.length)
        {
            return;
        }
        RollerShaftData dataModel = dataModels[groupPosition];
        if (dataModel != null)
        {
            BindingSet bindingSet = new BindingSet();
            StringList stringList = new StringList();
            StringList bindInfoList = new StringList();
            // For every row, the strings at columns 55 and 4 go into two parallel lists, so index
            // i in both lists is row i.
            int count = dataModel.rowCount;
            for (int i = 0; i < count; i++)
            {
                stringList.add(dataModel.getString(i, 55));
                bindInfoList.add(dataModel.getString(i, 4));
            }
            // The level is the click position relative to the model's end row, matching the offset
            // createChildItemView uses: click 12 with endRow 10 gives level 2, and endRow 0 gives
            // the click position itself.
            int level = clickPosition - dataModel.endRow;
            bindingSet.setLevel(level);
            bindingSet.setFirst(stringList);
            bindingSet.setSecond(bindInfoList);
            bindingSet.setThird(null);
            bindingSet.setActive(false);
            MiddlewareProxy.saveTitleLabelListStruct(bindingSet);
        }
    }

    /**
     * 普通股票列表点击，跳转
     */
    public final void performOnItemClickGJS(int groupPosition, int childPosition, int actionId, View view)
    {
        // Unlike most handlers it re-reads the stock info from the row view instead of taking it
        // as a parameter.
        StockInfo stockInfo = ((DragableListViewItem) view).getStockInfo();
        if (stockInfo != null)
        {
            saveStockListStruct(childPosition, dataModels, groupPosition);
            GotoUnknownFrameAction gotoAction = new GotoUnknownFrameAction(1, actionId, (byte) 1, null);
            FrameActionBase frameAction = new FrameActionBase(1, stockInfo);
            frameAction.prepare();
            gotoAction.setParam(frameAction);
            MiddlewareProxy.executorAction(gotoAction);
        }
    }

    /**
     * 板块成份列表点击，跳转
     */
    public final void performOnItemClickBK(int groupPosition, int childPosition, View view, StockInfo ignore)
    {
        // Ignores the passed stock info and reads it from the view; it skips saveStockListStruct
        // and sends the group's sort id inside an ExtStockInfo with the fixed action 2210.
        if (dataModels == null)
        {
            return;
        }
        StockInfo stockInfo = ((DragableListViewItem) view).getStockInfo();
        if (stockInfo != null)
        {
            GotoUnknownFrameAction gotoAction = new GotoUnknownFrameAction(1, 2210, (byte) 1, null);

            ExtStockInfo extStockInfo = new ExtStockInfo(stockInfo.code, stockInfo.marketId);
            extStockInfo.setSortType(dataCollect.sortIds[groupPosition]);
            FrameActionBase frameAction = new FrameActionBase(1, extStockInfo);
            frameAction.prepare();
            gotoAction.setParam(frameAction);
            MiddlewareProxy.executorAction(gotoAction);
        }
    }

    @Override
    public void savePageState()
    {
        // type holds the first visible list position and status holds the first group's model
        // type. An empty or null model array, or a missing first model, clears the saved state
        // instead.
        if (dataModels != null && dataModels.length > 0 && dataModels[0] != null)
        {
            SettingValues saveData = new SettingValues();
            saveData.type = listView.getFirstVisiblePosition();
            saveData.status = dataModels[0].type;
            ((HexinApplication) getContext().getApplicationContext()).setSavedPageState(saveData);
            Logger.debug("AM_HQ_TABLE", "ColumnDragableExpandableListViewTable savePageState " + saveData.type);
        }
        else
        {
            ((HexinApplication) getContext().getApplicationContext()).setSavedPageState(null);
        }
    }

    @Override
    public TitleStruct getTitleStruct()
    {
        TitleStruct struct = new TitleStruct();
        // A new caption view is inflated with no parent on every call, and its layout root must be
        // a LinearLayout for the cast to hold.
        View caption = inflater.inflate(R.layout.view_component_caption, null, false);
        struct.setMiddleView((LinearLayout) caption);
        struct.setTitleVisible(true);
        return struct;
    }

    @Override
    public boolean getBottomVisiable()
    {
        // The bottom bar is always shown for these tables.
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        // No menu items are handled here, so the caller keeps processing the item.
        return false;
    }

    @Override
    public void onComponentContainerForeground()
    {
        // Order matters: theme first, then a one-time client build (retried on each foreground
        // while it keeps failing), then requests for the flagged groups, then the saved position.
        applyTheme();
        // Paired with removeThemeChangeListener in onComponentContainerRemove.
        ThemeManager.addThemeChangeListener(themeListener);
        if (!isInitRequestClient)
        {
            isInitRequestClient = initRequestClients();
        }
        if (isInitRequestClient)
        {
            flushGroupRequest();
        }
        restoreSavedState();
    }

    /**
     * Does nothing when the theme is unchanged since the last call; otherwise it repaints the
     * background, the one-pixel child divider, the selector and the header theme.
     */
    public void applyTheme()
    {
        if (currentTheme != ThemeManager.getCurrentTheme())
        {
            currentTheme = ThemeManager.getCurrentTheme();
            int normalColor = ThemeManager.getColor(getContext(), R.color.list_item_normal_color);
            setBackgroundColor(normalColor);
            if (listView != null)
            {
                listView.setBackgroundColor(normalColor);
                listView.setChildDivider(new ColorDrawable(ThemeManager.getColor(getContext(),
                        R.color.list_divide_color)));
                listView.setDividerHeight(1);
                listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_selector_background));
            }
            if (listHeader != null)
            {
                listHeader.initTheme();
            }
        }
    }

    /**
     * Takes the saved first visible position from the application state and clears it so it is
     * applied once; the saved status is not read here. setListState then scrolls to it.
     */
    protected void restoreSavedState()
    {
        HexinApplication app = HexinApplication.getInstance();

        if (app != null)
        {
            SettingValues saveData = app.getSavedPageState();
            if (saveData != null)
            {
                mCurrentListViewItemPosition = saveData.type;
                app.setSavedPageState(null);
            }
        }
        setListState();
    }

    /**
     * Builds one callback per group from the group, page and request ids, the shared field ids and
     * that group's request param, or "" when requestParams is missing or too short (three groups
     * with two params give the third group ""). Each group is flagged for a request. It returns
     * false only when there is no collect, and an existing list is emptied and its callbacks
     * released first.
     */
    public boolean initRequestClients()
    {
        boolean result = true;
        if (dataCollect != null)
        {
            int groupCount = dataCollect.groupIds.length;
            if (requestClients == null)
            {
                requestClients = new ArrayList(groupCount);
            }
            else
            {
                destoryRequestClients(false);
            }
            if (mNeedRequestFlags == null)
            {
                // The flag array is created once and reused, so it keeps its first size across
                // rebuilds.
                mNeedRequestFlags = new boolean[groupCount];
            }
            for (int i = 0; i < groupCount; i++)
            {
                requestClients.add(new TableRequestCallback(this, dataCollect.groupIds[i], dataCollect.pageIds[i],
                        dataCollect.requestIds[i], dataCollect.fieldIds,
                        dataCollect.requestParams != null && dataCollect.requestParams.length > i
                                ? dataCollect.requestParams[i] : "", 1));
                mNeedRequestFlags[i] = true;
            }
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Releases each callback's instance id and empties the list; with true it also drops the list,
     * so the next initRequestClients allocates a new one.
     */
    public void destoryRequestClients(boolean isPageDestory)
    {
        if (requestClients != null)
        {
            for (TableRequestCallback callback : (ArrayList<TableRequestCallback>) requestClients)
            {
                InstanceIdManager.releaseInstanceId(callback);
            }
            requestClients.clear();
            if (isPageDestory)
            {
                requestClients = null;
            }
        }
    }

    /**
     * 刷新所有tab
     */
    public void flushGroupRequest()
    {
        if (requestClients == null || requestClients.size() <= 0)
        {
            return;
        }
        // Flags are read at the same index as the callbacks; this loop does not clear them.
        int groupCount = requestClients.size();
        for (int i = 0; i < groupCount; i++)
        {
            if (mNeedRequestFlags[i])
            {
                TableRequestCallback callback = (TableRequestCallback) requestClients.get(i);
                if (callback != null)
                {
                    callback.sendRequest();
                }
            }
        }
    }

    /**
     * Binds a group header row: themed background, the title when the index is in range (a
     * recycled view keeps its old text otherwise), the expanded or collapsed arrow only when
     * isSortArrowVisible, and the title button only for expanded groups whose subclass enables it.
     */
    public void updateGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        convertView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_part_bg));
        TextView childTextView = (TextView) convertView.findViewById(R.id.group_child_textview);
        if (titleTexts != null && groupPosition >= 0 && titleTexts.length > groupPosition)
        {
            childTextView.setText(titleTexts[groupPosition]);
        }

        childTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.title_color));
        ImageView iv = (ImageView) convertView.findViewById(R.id.group_child_img);
        int id = ThemeManager.getDrawableRes(getContext(), R.drawable.lixian_wt_arrow_bottom);
        if (!isExpanded)
        {
            id = ThemeManager.getDrawableRes(getContext(), R.drawable.lixian_wt_arrow);
        }
        if (isSortArrowVisible())
        {
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(id);
        }
        else
        {
            iv.setVisibility(View.GONE);
            // Resource 0 clears any arrow drawable left on a recycled view.
            iv.setBackgroundResource(0);
        }
        // 设置title 按钮
        RelativeLayout titleButton = (RelativeLayout) convertView.findViewById(R.id.title_button);
        TextView titleButtonText = (TextView) titleButton.findViewById(R.id.title_button_text);
        titleButtonText.setTextColor(ThemeManager.getColor(getContext(), R.color.title_color));
        if (isTitleButtonVisible() && isExpanded)
        {
            titleButton.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the button's space in the header layout.
            titleButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns null, with a log, when dataModels is null or the group is past its end; a null model
     * slot returns convertView unchanged. The row index is offset by the model's end row when that
     * is positive: endRow 20 and childPosition 23 give row 3, while childPosition 15 gives -5,
     * which falls outside the loaded rows and gets placeholders.
     */
    private View createChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent, RollerShaftData[] dataModels)
    {
        View resultView = convertView;
        if (dataModels != null && groupPosition <= dataModels.length - 1)
        {
            RollerShaftData rollerShaftData = dataModels[groupPosition];
            if (rollerShaftData instanceof RollerShaftData)
            {

                int childIdx = rollerShaftData.getEndRow();
                if (childIdx > 0)
                {
                    childIdx = childPosition - childIdx;
                }
                else
                {
                    childIdx = childPosition;
                }
                final DragableListViewItem item;
                if (convertView == null)
                {
                    // A new row is inflated only when there is no view to recycle; a recycled view
                    // must be a DragableListViewItem.
                    item = (DragableListViewItem) inflater.inflate(R.layout.ggymx_list_item_layout, null);
                    resultView = item;

                }
                else
                {
                    item = (DragableListViewItem) convertView;
                    resultView = item;
                }
                item.setFontType(fontType);

                if (childIdx >= 0 && childIdx < rollerShaftData.getRowCount())
                {
                    bindChildItem(item, childIdx, rollerShaftData);
                }
                else
                {
                    String[] placeholderTexts = createChildTexts(rollerShaftData);
                    int[] flags = buildChildFlagArray(rollerShaftData);
                    // Placeholder rows get the placeholder string in the first column, "--"
                    // elsewhere and -1 for each color.
                    bindChildItemWithValues(item, childPosition, rollerShaftData, placeholderTexts, flags);
                }
            }
        }
        else
        {
            Logger.debug("AM_HQ_TABLE",
                    "ColumnDragableExpandableListViewTablegetListItemView()    date is null or groupposition is invalidate");
            return null;
        }

        return resultView;
    }

    /**
     * One -1 per field id; a null model or null field ids give an empty array.
     */
    private int[] buildChildFlagArray(RollerShaftData rollerShaftData)
    {
        int length = rollerShaftData != null && rollerShaftData.getFieldIds() != null ? rollerShaftData.getFieldIds().length
                : 0;
        int flags[] = new int[length];
        for (int i = 0; i < length; i++)
        {
            flags[i] = -1;
        }
        return flags;
    }

    /**
     * Returns null when the model or its field ids are missing; three field ids give the
     * placeholder string followed by "--", "--".
     */
    protected String[] createChildTexts(RollerShaftData rollerShaftData)
    {
        String[] placeholderTexts = null;
        if (rollerShaftData != null && rollerShaftData.getFieldIds() != null)
        {
            int fids[] = rollerShaftData.getFieldIds();
            int size = fids.length;
            placeholderTexts = new String[size];
            for (int i = 0; i < size; i++)
            {
                if (i == 0)
                {
                    placeholderTexts[i] = placeholderText;
                }
                else
                {
                    placeholderTexts[i] = "--";
                }
            }
        }
        return placeholderTexts;
    }

    /**
     * ORs a full alpha byte into each color in a new array, so 0x00FF0000 becomes 0xFFFF0000 and
     * colors without alpha still draw opaque.
     */
    private int[] toOpaqueColors(int[] colors)
    {
        int[] opaqueColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++)
        {
            opaqueColors[i] = colors[i] | 0xff000000;
        }
        return opaqueColors;
    }

    /**
     * The result is the value 4 when any field id equals HQ_CODE_4 and 5 otherwise: fieldIds {10,
     * 4, 5} give 4, fieldIds {10, 5} give 5.
     */
    protected int getSortColumnIndex()
    {
        int sortIndex = 5;
        if (dataCollect != null && dataCollect.fieldIds != null && dataCollect.fieldIds.length > 0)
        {

            for (int i = dataCollect.fieldIds.length - 1; i >= 0; i--)
            {
                if (dataCollect.fieldIds[i] == HQ_CODE_4)
                {
                    sortIndex = 4;
                    break;
                }
            }
        }

        return sortIndex;
    }

    /**
     * The two-line layout also takes the sort column's string, the tags and the row's trade flag;
     * the one-line layout takes only values, opaque colors and widths.
     */
    protected void bindChildItem(DragableListViewItem item, int childPosition, RollerShaftData data)
    {
        if (data != null)
        {
            // 普通行情2行摆法
            if (fixCountLineType == FIXCOUNT_LINE_TWO)
            {
                item.setValues(data.getValues()[childPosition], toOpaqueColors(data.getIntValues()[childPosition]),
                        data.getString(childPosition, getSortColumnIndex()), columnWidth, firstColumnWidth, data.tags, 
                        data.getTradeFlag(childPosition));
            }
            else if (fixCountLineType == FIXCOUNT_LINE_ONE)// 标准一行模板
            {
                item.setValuesWithOneLine(data.getValues()[childPosition],
                        toOpaqueColors(data.getIntValues()[childPosition]), columnWidth, firstColumnWidth);
            }
        }
    }

    /**
     * 设置 item 的占位数据
     */
    protected void bindChildItemWithValues(DragableListViewItem item, int childPosition, RollerShaftData data,
            String[] placeholderTexts, int[] flags)
    {
        if (data != null)
        {
            // 普通行情2行摆法
            if (fixCountLineType == FIXCOUNT_LINE_TWO)
            {
                item.setValues(placeholderTexts, flags, null, columnWidth, firstColumnWidth, data.tags, 0);
            }
            else if (fixCountLineType == FIXCOUNT_LINE_ONE)// 标准一行模板
            {
                item.setValuesWithOneLine(placeholderTexts, flags, columnWidth, firstColumnWidth);
            }
        }
    }


    /**
     * Hook run before the page-type dispatch; the default does nothing.
     */
    protected void onStockItemSelected(StockInfo stockInfo, int groupIndex, int childIndex)
    {

    }

    public boolean isShowGroupIndicator()
    {
        return false;
    }

    /**
     * Read once in initData to configure the header.
     */
    protected boolean isSortable()
    {
        return false;
    }

    protected boolean isChildClickEnabled()
    {
        return true;
    }

    /**
     * Called once during setup; null means no header is added, and the same holds for the footer
     * below.
     */
    protected View createHeaderView()
    {
        return null;
    }

    protected View createFooterView()
    {
        return null;
    }

    /**
     * Returns 0 when no list view was found.
     */
    public int getListMoveItemScrollX()
    {
        if (listView != null)
        {
            return listView.getItemScrollX();
        }
        return 0;
    }

    /**
     * Affects only rows bound after the call; nothing is refreshed here.
     */
    public void setFixCountLineType(int type)
    {
        fixCountLineType = type;
    }

    /**
     * Scrolls once to a pending position and then resets it to -1 so later calls do not scroll
     * again; listView must be present when a position is pending.
     */
    public void setListState()
    {
        if (mCurrentListViewItemPosition != -1)
        {
            listView.setSelection(mCurrentListViewItemPosition);
        }
        mCurrentListViewItemPosition = -1;
    }

    /**
     * 计算实际显示的列
     * 
     * @param permissionColumnIds 版面中对应权限列
     * @param redColumnsId 红色列所对应实时数据列
     * @param logicColumnIds 逻辑判断相应的实时数据列
     * @param permissionIndex 实际传入的权限列
     * @return 返回实际需要显示的列id
     */
    private int[] computeVisibleColumns(int[] permissionColumnIds, int[] logicColumnIds, ArrayList redColumnsId,
            ArrayList permissionIndex)
    {
        // 计算真实permission index
        int[] fids = logicColumnIds;
        // Keeps the logic ids that appear in the permission ids, in logic order, and records in
        // permissionIndex the positions of kept ids that are in redColumnsId. permissionColumnIds
        // is sorted in place for the binary search. Example: permission {9, 3, 5}, logic {3, 4,
        // 5}, red [5] give fids {3, 5} and add index 1.
        if (permissionColumnIds != null && logicColumnIds != null && logicColumnIds.length > 0)
        {
            Arrays.sort(permissionColumnIds);
            ArrayList realFids = new ArrayList();
            for (int i = 0, size = logicColumnIds.length; i < size; i++)
            {
                int id = logicColumnIds[i];
                int index = Arrays.binarySearch(permissionColumnIds, id);
                if (index >= 0)
                {
                    realFids.add(Integer.valueOf(id));
                }
            }
            fids = new int[realFids.size()];
            for (int i = 0; i < realFids.size(); i++)
            {
                fids[i] = ((Integer) realFids.get(i)).intValue();
                if (redColumnsId != null && redColumnsId.contains(Integer.valueOf(fids[i])))
                {
                    permissionIndex.add(Integer.valueOf(i));
                }
            }
        }
        else
        {
            // Without permission ids every logic id is kept, so red positions refer to the
            // original order; permissionIndex is appended to, never cleared.
            for (int i = 0, size = logicColumnIds.length; i < size; i++)
            {
                if (redColumnsId != null && redColumnsId.contains(Integer.valueOf(fids[i])))
                {
                    permissionIndex.add(Integer.valueOf(i));
                }
            }
        }
        // When no filtering ran, this is the caller's logic array itself.
        return fids;
    }


    public DragableListViewItem createChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent, RollerShaftData[] adatas)
    {
        return null;
    }

    /**
     * Marks every group for a fresh request so the next foreground flush resends all of them.
     */
    @Override
    public void onComponentContainerBackground()
    {
        if (mNeedRequestFlags != null && mNeedRequestFlags.length > 0)
        {

            for (int i = 0, size = mNeedRequestFlags.length; i < size; i++)
            {
                mNeedRequestFlags[i] = true;
            }
        }
    }

    @Override
    public void onComponentContainerRemove()
    {
        // After this, dataCollect is null, so a later foreground call gets false from
        // initRequestClients and sends no requests.
        ThemeManager.removeThemeChangeListener(themeListener);
        destoryRequestClients(true);
        isInitRequestClient = false;
        dataCollect = null;
        inflater = null;
        dataModels = null;
        dataModel = null;
        if (clickActionIds != null)
        {
            clickActionIds.clear();
            clickActionIds = null;
        }

    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        return null;
    }

    /**
     * Decides whether updateGroupView shows the arrow on group headers.
     */
    public abstract boolean isSortArrowVisible();

    /**
     * Called once from initData; a null result is replaced by an empty array.
     */
    protected abstract String[] createTitleTexts();

    /**
     * The title button shows only when this is true and the group is expanded.
     */
    protected abstract boolean isTitleButtonVisible();


    /**
     * Called once from initData; groupIds sets the group count, and pageIds, requestIds and
     * sortIds are indexed by group position, so they need at least as many entries.
     */
    protected abstract BaseDataCollect createDataCollect();

    /**
     * These static accessors return the table's live objects to its collaborators, not copies.
     */
    public static ColumnDragableExpandableListView getListView(ColumnDragableExpandableListViewTable table)
    {
        return table.listView;
    }

    public static BaseExpandableListAdapter getListAdapter(ColumnDragableExpandableListViewTable table)
    {
        return table.listAdapter;
    }

    public static DragableListViewItemExt getListHeader(ColumnDragableExpandableListViewTable table)
    {
        return table.listHeader;
    }

    /**
     * Reflects the last adjustColumnWidths run by any table.
     */
    public static int getColumnWidth()
    {
        return columnWidth;
    }

    public static int getFirstColumnWidth()
    {
        return firstColumnWidth;
    }

    public static ArrayList getColumnCodes(ColumnDragableExpandableListViewTable table)
    {
        return table.columnCodes;
    }

    public static int[] computeVisibleColumns(ColumnDragableExpandableListViewTable table, int[] permissionColumnIds,
            int[] logicColumnIds, ArrayList redColumnsId, ArrayList permissionIndex)
    {
        return table.computeVisibleColumns(permissionColumnIds, logicColumnIds, redColumnsId, permissionIndex);
    }

    /**
     * Static entry for building child rows, forwarding to createChildItemView with the given
     * models.
     */
    public static View getListItemView(ColumnDragableExpandableListViewTable table, int groupPosition,
            int childPosition, boolean isLastChild, View convertView, ViewGroup parent, RollerShaftData[] dataModels)
    {
        return table.createChildItemView(groupPosition, childPosition, isLastChild, convertView, parent, dataModels);
    }
}
