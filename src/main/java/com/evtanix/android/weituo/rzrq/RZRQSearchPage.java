/*
 * Lists rows for one of three pages, filtered by a stock code picked in a search view, and opens
 * an action page for a tapped row. The current page id picks tabIndex, which indexes four parallel
 * arrays of ids; getBaseDataCollect resolves it before any array is read. request and
 * request(String) build a paged control string with a start row and a size around the visible
 * rows. onRefreshed asks again when scrolling leaves the loaded window. A row click copies that
 * row into a ChiCangItem2 and executes a FrameRequest for the same tab.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.weituo.component.HexinStockSearchView;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.BaseDataCollect2;
import unnamed.BehaviorReporter;
import unnamed.ChiCangItem2;
import unnamed.FrameRequest;
import unnamed.PageController;
import unnamed.RzrqSearchHandler;
import unnamed.SearchItemClickListener2;
import unnamed.ActionItem;
import unnamed.StockInfo;
import com.evtanix.plat.android.R;

public class RZRQSearchPage extends WeiTuoColumnDragableTable
        implements SearchItemClickListener2 {


    private HexinStockSearchView searchView;


    /**
     * All four arrays are indexed by tabIndex and must keep three entries in matching order: page
     * 2838 maps to the first entry, 2841 to the second and 2872 to the third.
     */
    private int[] pageFunctionIds = new int[]{
            2838, 2841, 2872
    };
    private int[] requestFunctionIds = new int[]{
            1990, 1970, 1991
    };
    private int[] executeFunctionIds = new int[]{
            2899, 2898, 2897
    };
    private int[] executeRequestIds = new int[]{
            2835, 2839, 2843
    };


    /**
     * Starts at 0 and keeps its last value when the current page id is none of the three.
     */
    private int tabIndex = 0;

    public RZRQSearchPage(Context context) {
        super(context);
        // Both constructors install RzrqSearchHandler and reduce the inherited code list to the
        // single code 2102.
        handler = new RzrqSearchHandler(this);
        hqCodes.clear();
        hqCodes.add(Integer.valueOf(2102));
    }

    public RZRQSearchPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new RzrqSearchHandler(this);
        hqCodes.clear();
        hqCodes.add(Integer.valueOf(2102));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        searchView = (HexinStockSearchView) findViewById(R.id.hexin_search_view);
        searchView.setVisibility(VISIBLE);
        // The search view's callbacks come back to this page through the listener methods near the
        // end of the class.
        searchView.setHexinStockSearchListener(this);
    }

    @Override
    public String getExtrRequestStr(boolean showDelay) {
        return null;
    }

    @Override
    protected void getTechFieldId() {

    }

    private void updateTabFromUi() {
        if (MiddlewareProxy.getUiManager() != null) {
            PageController controller = MiddlewareProxy.getUiManager()
                    .getCurrentPage();
            if (controller != null) {
                switch (controller.getPageId()) {
                    case 2838:
                        tabIndex = 0;
                        break;
                    case 2841:
                        tabIndex = 1;
                        break;
                    case 2872:
                        tabIndex = 2;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected boolean isItemClickEnabled() {
        return true;
    }

    @Override
    public BaseDataCollect2 getBaseDataCollect() {
        // Themes the search view, turns off header sorting and resolves tabIndex before the arrays
        // are indexed. The page type passed is 8.
        searchView.initTheme();
        setHeaderSortAble(false);
        updateTabFromUi();
        return new BaseDataCollect2(
                this, -1
                , requestFunctionIds[tabIndex]
                , pageFunctionIds[tabIndex]
                , 8, null, null, null);
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void performOnItemClickUserDefined(AdapterView parent
            , View view, int position, long id, StockInfo clickParam) {
        if (model != null) {
            // Example: with getEndRow at 40 and a tap at position 45, index becomes 5. Any index
            // outside 0 to getRowCount minus 1 is dropped.
            final int startRow = model.getEndRow();
            int index = position;
            if (startRow > 0) {
                // convert the list position into a row of the loaded page
                index = index - startRow;
            }
            if (index < 0 || index >= model.getRowCount()) {
                return;
            }
            ChiCangItem2 item = new ChiCangItem2();
            item.setData(model.getFieldIds(), model.getRowStrings(index),
                    model.getRowInts(index));
            // Target ids come from the same tabIndex as the list request, and the row travels as
            // ActionItem id 46.
            FrameRequest request =
                    new FrameRequest(
                            1,
                            executeFunctionIds[tabIndex]
                            , executeRequestIds[tabIndex]);
            request.setParam(new ActionItem(
                                    46, item));
            MiddlewareProxy.executorAction(request);
        }
    }

    @Override
    public void request() {
        // The plain request sends an empty keyword; request(String) is called with a stock code
        // from the search view.
        String value = buildRequestString("");
        MiddlewareProxy.request(pageFunctionIds[tabIndex], requestFunctionIds[tabIndex],
                getInstanceId(), value);
    }

    public void request(String keyWord) {
        String text = buildRequestString(keyWord);
        MiddlewareProxy.request(pageFunctionIds[tabIndex], requestFunctionIds[tabIndex],
                getInstanceId(), text);
    }

    private String buildRequestString(String keyWord) {
        // Without a list or a model, the window is row 0 with 20 rows.
        int beginId = 0;
        int size = 20;
        String text =
                String.format(
                        "reqctrl=5100\nctrlcount=3\n" +
                        "ctrlid_0=2102\nctrlvalue_0=%1$s\n" +
                        "ctrlid_1=36694\nctrlvalue_1=%2$s\n" +
                        "ctrlid_2=36695\nctrlvalue_2=%3$s"
                        , keyWord, beginId, size);
        if (getListView() != null && getModel() != null) {
            int firstRow = getListView().getFirstVisiblePosition();
            int lastRow = getListView().getLastVisiblePosition();
            // The window starts 8 rows above the first visible row and covers the visible span
            // plus 16, never below row 0 or fewer than 20 rows. Visible rows 30 to 40 give beginId
            // 22 and size 26, and rows 0 to 9 give 0 and 25.
            beginId = Math.max(firstRow - 8, beginId);
            size = Math.max(lastRow - firstRow + 16, size);
            text = String.format(
                    "reqctrl=5100\nctrlcount=3\n" +
                    "ctrlid_0=2102\nctrlvalue_0=%1$s\n" +
                    "ctrlid_1=36694\nctrlvalue_1=%2$s\n" +
                    "ctrlid_2=36695\nctrlvalue_2=%3$s"
                    , keyWord, beginId, size);
        }

        return text;
    }

    @Override
    protected void onRefreshed() {
        if (getListView() != null && getModel() != null) {
            int firstRow = getListView().getFirstVisiblePosition();
            int lastRow = getListView().getLastVisiblePosition();
            int getPageBeginId = getModel().getEndRow();
            // Requests again when the first visible row is above the loaded window, or when the
            // last visible row runs past a non-empty window yet stays below getStartRow.
            if (firstRow < getPageBeginId || (
                    lastRow >= getPageBeginId + getModel().getRowCount()
                    && getModel().getRowCount() > 0
                    && lastRow < getModel().getStartRow())) {
                int beginId = 0;
                int size = 20;
                beginId = Math.max(firstRow - 8, beginId);
                size = Math.max(lastRow - firstRow + 16, size);
                // The refill always sends an empty keyword and uses the same window math as
                // buildRequestString.
                String text = String.format(
                        "reqctrl=5100\nctrlcount=3\n" +
                        "ctrlid_0=2102\nctrlvalue_0=%1$s\n" +
                        "ctrlid_1=36694\nctrlvalue_1=%2$s\n" +
                        "ctrlid_2=36695\nctrlvalue_2=%3$s"
                        , "", beginId, size);
                MiddlewareProxy.request(pageFunctionIds[tabIndex], requestFunctionIds[tabIndex],
                        getInstanceId(), text);
            }
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (searchView != null) {
            searchView.onForeground();
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (searchView != null) {
            // The popup is cleared before the search view is backgrounded.
            searchView.clearPopupView();
            searchView.onBackGround();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (searchView != null) {
            // The listener is removed before the search view is released.
            searchView.removeHexinStockSearchListener();
            searchView.onRemove();
        }
    }

    @Override
    public void hexinStockSearchOnItemClick(String stockName, String stockCode,
                                            int market) {
        // A picked suggestion is reported, then the popup closes and rows are requested for its
        // code. The IME action below does the same without the report.
        BehaviorReporter.reportText("searchcontent");
        searchView.clearPopupView();
        request(stockCode);
    }

    @Override
    public void hexinStockOnImeAction(String stockName, String stockCode, int market) {
        searchView.clearPopupView();
        request(stockCode);
    }

    @Override
    public boolean hexinStockOnKeyBack() {
        return false;
    }
}
