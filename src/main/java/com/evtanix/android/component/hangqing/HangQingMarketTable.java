/*
 * Builds the column table for a market list page and keeps its sort state in step with the page
 * being shown. A runtime message with id 40 sets pageId. From it, loadRuntimeParams picks the
 * saved sort state and title, updateColumnSet picks one of three column id sets, and
 * getTechFieldId writes the matching sort query into the frame sort data and may move a column
 * into position 2. getBaseDataCollect later refreshes requestId and the styles from the current
 * page, seeds a default sort if none exists, and hands the arrays and query format to
 * BaseDataCollect2.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BaseDataCollect2;
import unnamed.BehaviorReporter;
import unnamed.ActionItem;
import unnamed.ComponentContainer;
import unnamed.MarketTableItem;
import unnamed.RuntimeDataManager;
import unnamed.SettingValues;
import unnamed.SortStateData;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.ViewFactory;

public class HangQingMarketTable extends ColumnDragableTable implements ComponentContainer {
    public static final String TAG = HangQingMarketTable.class.getSimpleName();

    private int pageId;
    private int requestId;
    private int pageStyle;
    private int tabStyle;

    /**
     * Filled by String.format with sort type, field id and market id. For example, 0, 34818 and -1
     * give the lines sortorder=0, sortid=34818 and marketId=-1 joined by newlines.
     */
    private static String sortQueryFormat = "sortorder=%s\nsortid=%s\nmarketId=%s";
    /**
     * The three sets hold 16, 13 and 19 ids, and columnIds points at one of them. Swaps change the
     * pointed-to array in place, so a swap stays in that set when the page switches away and back.
     */
    private int[] defaultColumnIds = new int[]{55, 10, 34818, 34387, 48, 13, 34312, 34311, 49, 34304, 34305, 34819, 19, 34307, 34306, 4};
    private int[] indexColumnIds = new int[]{55, 10, 34818, 34387, 34312, 34311, 34819, 48, 34307, 19, 13, 49, 4};
    private int[] fundColumnIds = new int[]{55, 10, 34818, 34821, 48, 13, 34312, 34311, 49, 7, 6, 8, 9, 34304, 34305, 2652, 34819, 19, 4};
    /**
     * Must line up entry by entry with columnIds, because swapSortColumn swaps both arrays at the
     * same index.
     */
    private String[] columnNames = null;
    private int[] columnIds = defaultColumnIds;

    private int sortState;
    private String titleText;
    private ArrayList sortColumns;
    /**
     * The index last moved into position 2, or -1 before any swap.
     */
    private int swappedIndex = -1;

    /**
     * Leaves columnNames and sortColumns null. Sort lookups then return -1 or null, and no column
     * is swapped until updateColumnSet loads names.
     */
    public HangQingMarketTable(Context context) {
        super(context);
        this.pageId = 4059;
        this.requestId = 1282;
        this.sortState = 1;
        this.titleText = null;
    }

    public HangQingMarketTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pageId = 4059;
        this.requestId = 1282;
        this.sortState = 1;
        this.titleText = null;
        columnNames = context.getResources().getStringArray(R.array.column_names_hangqingv5);
        sortColumns = parseSortColumns(getContext().getResources().getStringArray(R.array.hexin_market_sortcolumns));
    }

    private ArrayList parseSortColumns(String[] sortTexts) {
        if (sortTexts == null || sortTexts.length == 0) {
            return null;
        }
        ArrayList sortColumns = new ArrayList();
        if (sortColumns == null)
            return null;
        sortColumns.clear();
        int len = sortTexts.length;
        for (int i = 0; i < len; i++) {
            MarketTableItem mti = new MarketTableItem(this);
            String sortText = sortTexts[i];
            // Each entry has the form text:type:sortIndex. For example, "name:12:3" gives text
            // name, type 12 and sortIndex 3.
            String[] columnText = sortText.split(":");
            // Entries that do not split into exactly three parts are still added with the item's
            // default fields. If the type parses but the index does not, the item keeps the type.
            if (columnText != null && 3 == columnText.length) {
                mti.text = columnText[0];
                try {
                    mti.type = Integer.parseInt(columnText[1]);
                    mti.sortIndex = Integer.parseInt(columnText[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sortColumns.add(mti);
        }

        return sortColumns;
    }

    /**
     * Callers pass pageId, so the page id is the lookup key and the first matching item's
     * sortIndex becomes the marketId. Returns -1 for a null or empty list or when nothing matches.
     */
    private int findSortValue(int type) {
        int sortValue = -1;
        if (sortColumns == null || sortColumns.size() <= 0)
            return sortValue;
        for (Iterator it = sortColumns.iterator(); it.hasNext(); ) {
            MarketTableItem mti = (MarketTableItem) it.next();
            if (type == mti.type) {
                sortValue = mti.sortIndex;
                break;
            }
        }
        return sortValue;
    }

    private String findSortName(int sortType) {
        String sortName = null;
        if (sortColumns == null || sortColumns.size() <= 0)
            return sortName;
        for (Iterator it = sortColumns.iterator(); it.hasNext(); ) {
            MarketTableItem mti = (MarketTableItem) it.next();
            if (sortType == mti.type) {
                sortName = mti.text;
                break;
            }
        }
        return sortName;
    }

    /**
     * Creates sort data only when the frame has none, so a sort already written by getTechFieldId
     * survives repeated getBaseDataCollect calls.
     */
    private void addSortDataIfAbsent(int fieldId, int sortType) {
        SortStateData sortData = getSortStateData(pageId);
        if (sortData == null) {
            int marketId = findSortValue(pageId);
            String sortQuery = String.format(sortQueryFormat, sortType, fieldId, marketId);
            SortStateData newSortData = new SortStateData(sortType, fieldId, null, sortQuery, marketId);
            addFrameSortData(pageId, newSortData);
        }
    }

    /**
     * An existing entry is updated with an empty string in the third slot, while a new entry gets
     * null there.
     */
    private void updateSortData(int fieldId, int sortType) {
        SortStateData sortData = getSortStateData(pageId);
        int marketId = findSortValue(pageId);
        String sortQuery = String.format(sortQueryFormat, sortType, fieldId, marketId);
        if (sortData == null) {
            SortStateData newSortData = new SortStateData(sortType, fieldId, null, sortQuery, marketId);
            addFrameSortData(pageId, newSortData);
        } else {
            sortData.update(sortType, fieldId, "", sortQuery);
        }
    }

    /**
     * Acts only for pages 4059, 6618, 6619 and 6623. A sortState outside 1 to 6, including the 0
     * set by initLandScapeAttr, writes nothing. For example, sortState 4 writes type 0 on field
     * 34312 and swaps column 6 into position 2.
     */
    private void getTechFieldId() {
        switch (pageId) {
            case 4059:
            case 6618:
            case 6619:
            case 6623:
                switch (sortState) {
                    case 1:
                        updateSortData(34818, 0);
                        break;
                    case 2:
                        updateSortData(34818, 1);
                        break;
                    case 3:
                        updateSortData(48, 0);
                        swapSortColumn(4);
                        break;
                    case 4:
                        updateSortData(34312, 0);
                        swapSortColumn(6);
                        break;
                    case 5:
                        updateSortData(34311, 0);
                        swapSortColumn(7);
                        break;
                    case 6:
                        updateSortData(19, 0);
                        // Field 19 sits at index 12 in the default set and at index 17 in the fund
                        // set, so the index follows the active set.
                        swapSortColumn(columnIds == fundColumnIds ? 17 : 12);
                        break;
                }
                break;
            default:
                break;
        }
    }

    public String getTitle() {
        return titleText;
    }

    /**
     * 将 index 列与排序所在的第2列互换
     */
    private void swapSortColumn(int index) {
        // Returns unchanged when names are not loaded or the index is past the end of either
        // array.
        if (columnNames == null || index >= columnIds.length || index >= columnNames.length) {
            return;
        }

        // The swap is done in place on the shared array. A repeat call with the index that is
        // already swapped leaves the order as it is.
        if (swappedIndex == index) {
            return;
        }
        // Only the last index is remembered. After swap(4) and then swap(6), position 2 holds the
        // field from 6, position 6 holds the field first taken from 4, and position 4 keeps the
        // field that started at 2.
        swappedIndex = index;
        int tmpId = columnIds[index];
        columnIds[index] = columnIds[2];
        columnIds[2] = tmpId;

        String tmpName = columnNames[index];
        columnNames[index] = columnNames[2];
        columnNames[2] = tmpName;
    }

    @Override
    public void parseRuntimeParam(ActionItem msg) {
        // Id 40 carries the new page id as an Integer payload. State and title load first, then
        // the column set is picked, and getTechFieldId runs last so any swap lands in that set.
        // getTechFieldId also runs for other ids, using the current state.
        if (msg.getId() == 40) {
            pageId = ((Integer) msg.getPayload()).intValue();
            loadRuntimeParams();
            updateColumnSet(pageId);
        }
        getTechFieldId();
    }

    /**
     * Pages 4059 and 6618 to 6623 read a saved sort state when the runtime manager exists and keep
     * the current one otherwise. Pages 6620 to 6622 only get a title. Any other page id leaves
     * both the title and the state as they were.
     */
    private void loadRuntimeParams() {
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (pageId == 4059) {
            requestId = 1282;
            if (manager != null)
                sortState = manager.getHangQingSortState();
            setTitleResource(R.string.hexin_market_stock_title);
        } else if (pageId == 6618) {
            if (manager != null)
                sortState = manager.getOptionTab1SortState();
            setTitleResource(R.string.hexin_trade_option_tab1);
        } else if (pageId == 6619) {
            if (manager != null)
                sortState = manager.getOptionTab2SortState();
            setTitleResource(R.string.hexin_trade_option_tab2);
        } else if (pageId == 6623) {
            if (manager != null)
                sortState = manager.getOptionTab3SortState();
            setTitleResource(R.string.hexin_trade_option_tab3);
        } else if (pageId == 6620) {
            setTitleResource(R.string.hexin_option_stop_up);
        } else if (pageId == 6622) {
            setTitleResource(R.string.hexin_option_stop_down);
        } else if (pageId == 6621) {
            setTitleResource(R.string.hexin_option_inventory);
        }
    }

    private void setTitleResource(int resid) {
        titleText = getResources().getString(resid);
    }

    /**
     * Does nothing without a current page node. tabStyle changes only for 2597, 2336 and 2202 (rows
     * open the stock or index), 2598, and 4001 (the option underlyings, page 4001, whose rows open
     * their options). Pages other than the option pages leave requestId at its last value; page
     * 4059 gets 1282 back when it is set through a runtime message.
     */
    private void updatePageParams() {
        UiManager manager = MiddlewareProxy.getUiManager();
        if (manager != null && manager.getCurrentPage() != null) {
            int style = manager.getCurrentPage().getPageId();
            switch (style) {
                case 2597:
                case 2336:
                case 2202:
                    tabStyle = PAGE_TYPE_GG;
                    break;
                case 2598:
                    tabStyle = 3;
                    break;
                case 4001:
                    tabStyle = PAGE_TYPE_QIQUAN;
                    requestId = 4001;
                    break;
            }
            // pageStyle starts as the current page's id and is overridden for each option page,
            // which also fixes requestId.
            pageStyle = style;
            if (pageId == 6618) {
                pageStyle = 2597;
                requestId = 1522;
            } else if (pageId == 6619) {
                pageStyle = 2597;
                requestId = 1523;
            } else if (pageId == 6623) {
                pageStyle = 2592;
                requestId = 1524;
            } else if (pageId == 6620) {
                pageStyle = 2593;
                requestId = 1525;
            } else if (pageId == 6621) {
                pageStyle = 2595;
                requestId = 1527;
            } else if (pageId == 6622) {
                pageStyle = 2594;
                requestId = 1526;
            }
        }
    }

    @Override
    public String getExtrRequestStr(boolean isFlush) {
        return null;
    }


    /**
     * Pages 4070 to 4075 get the index set and reload its names on each call. Option pages 6618 to
     * 6623 get the fund set, with names loaded only when switching into it, so names swapped
     * earlier stay matched to the swapped ids. Other pages keep the current set.
     */
    private void updateColumnSet(int pageId) {
        if (pageId == 4073
                || pageId == 4074
                || pageId == 4075
                || pageId == 4070
                || pageId == 4071
                || pageId == 4072) {
            columnIds = indexColumnIds;
            columnNames = getResources().getStringArray(R.array.column_names_hangqingv6_index);
        } else if (pageId == 6618
                || pageId == 6619
                || pageId == 6623
                || pageId == 6620
                || pageId == 6621
                || this.pageId == 6622) {
            if (columnIds != fundColumnIds)
                columnNames = getResources().getStringArray(R.array.column_names_hangqingv6_option);
            columnIds = fundColumnIds;
        }
    }

    @Override
    public void initLandScapeAttr() {
        Context context = getContext();
        HexinApplication hexinApp = (HexinApplication) context.getApplicationContext();
        if (hexinApp != null) {
            SettingValues values = hexinApp.getSettingValues();
            if (values != null) {
                // The page id comes from the app settings' status. The title is the text of the
                // sort column whose type equals that id, or null. sortState 0 matches no case, so
                // no sort data is written.
                pageId = values.status;
                sortState = 0;
                titleText = findSortName(pageId);
                getTechFieldId();
            }
        }
    }

    @Override
    public BaseDataCollect2 getBaseDataCollect() {
        // Page params must be set before requestId, pageStyle and tabStyle are read below. The
        // default sort, field 34818 with type 0, is added only if the frame has none.
        updatePageParams();
        addSortDataIfAbsent(34818, 0);
        updateColumnSet(pageId);
        return new BaseDataCollect2(
                this,
                pageId, requestId,
                pageStyle,
                tabStyle,
                columnIds,
                columnNames, sortQueryFormat);
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        ts.setMiddleView(ViewFactory.createTitleView(getContext(), getTitle()));
        ts.setRightView(ViewFactory.createRightNavView(getContext()));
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
        // The log pairs the current page name with pageId and is skipped when the name is null or
        // blank.
        if (-1 != pageId) {
            String staticPageName = BehaviorReporter.getCurrentPageName();
            if (null != staticPageName && staticPageName.trim().length() > 0) {
                BehaviorReporter.reportLog(new Object[]{"page_" + staticPageName, String.valueOf(pageId)});
            }
        }

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }
}
