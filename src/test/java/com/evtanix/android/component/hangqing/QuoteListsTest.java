package com.evtanix.android.component.hangqing;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePages;
import com.evtanix.android.component.ColumnDragableExpandableListViewTable;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.component.GGButton;
import com.evtanix.android.component.StockSearchTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import server.QuoteTradeServer;
import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.BankuaiTableData;
import unnamed.ExtStockInfo;
import unnamed.FrameActionBase;
import unnamed.HangQingTableData;
import unnamed.RollerShaftData;
import unnamed.StockInfo;

/**
 * The quote lists through the app's frames and the server stand-in: a market list shows the rows
 * in the order the stand-in sorted them and a click on a column title asks again and shows the
 * new order; the market pages of the quotes tab list their own securities, the precious metals
 * with their last deal, and an index opens the index page; the index futures list's titles stand
 * over its values, on a background its rows read on; the HK connect list opens its stocks;
 * stock picking lists a stage's figures; the self-selected stock tab lists the stocks kept for the
 * user; a board list opens a board, whose member table lists the board's stocks.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteListsTest {

    /**
     * The activity TradePages.start returns: the source of the tab widget and the window, and the
     * context for views built by hand.
     */
    private Hexin hexin;

    @Before
    public void setUp() throws Exception {
        hexin = TradePages.start();
    }

    @After
    public void tearDown() {
        QuoteTradeServer.stop();
        System.clearProperty("hxserver.port");
    }

    /**
     * Builds a frame action for frameId; a non-null param is wrapped under paramId and prepared
     * before it is attached, and a null param sends the bare frame request. Idling the main looper
     * lets the frame switch finish before the call returns.
     */
    private static void open(int frameId, int paramId, Object param) {
        ActionRequest2 action = new ActionRequest2(1, frameId);
        if (param != null) {
            FrameActionBase data = new FrameActionBase(paramId, param);
            data.prepare();
            action.setParam(data);
        }
        MiddlewareProxy.executorAction(action);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that checks the view itself before its children in child order, returning
     * the first match or null when the subtree has none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private <T extends View> T currentPageView(Class<T> type) {
        T view = find(Hexin.uiController.getCurrentPage().getView(), type);
        // Fails with the class name, so a missing table shows up here and not as a later
        // NullPointerException.
        assertNotNull(type.getSimpleName() + " shown", view);
        return view;
    }

    /** Waits for a model of the table other than the one given, with rows. */
    private static RollerShaftData nextModel(final ColumnDragableTable table, final RollerShaftData before)
            throws Exception {
        waitFor("a new model", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The model counts as new only if it is a different object from before, has rows
                // and has values; passing null as before accepts the first model with data.
                RollerShaftData model = table.getModel();
                return model != null && model != before && model.getRowCount() > 0 && model.getValues() != null;
            }
        });
        return table.getModel();
    }

    private static double[] numbers(RollerShaftData model, int fieldId) {
        // Each text must parse as a double, or the NumberFormatException fails the test.
        String[] texts = model.getColumnStrings(fieldId);
        double[] values = new double[texts.length];
        for (int i = 0; i < texts.length; i++) {
            values[i] = Double.parseDouble(texts[i]);
        }
        return values;
    }

    private static void assertOrdered(double[] values, boolean ascending) {
        // Neighbours are compared pairwise and ties are allowed; arrays of zero or one value
        // always pass.
        for (int i = 1; i < values.length; i++) {
            assertTrue(Arrays.toString(values), ascending ? values[i - 1] <= values[i] : values[i - 1] >= values[i]);
        }
    }

    /** The title cell of a column of the table's header. */
    private static TextView headerCell(ColumnDragableTable table, int fieldId) {
        // Each title cell's tag is its index into columnIds: a cell tagged 2 matches field 10 when
        // ids[2] is 10. Cells without a tag are skipped.
        int[] ids = table.getBaseBaseDataCollect().columnIds;
        ViewGroup columns = (ViewGroup) table.header.getScrollableView();
        for (int i = 0; i < columns.getChildCount(); i++) {
            Object index = columns.getChildAt(i).getTag();
            if (index != null && ids[(Integer) index] == fieldId) {
                return (TextView) columns.getChildAt(i);
            }
        }
        throw new AssertionError("no title of field " + fieldId);
    }

    private static StockInfo rowStock(ColumnDragableTable table, int position) {
        // A fresh row view is built through the adapter for that position, not taken from the
        // screen, so rows that have not been laid out can be read too.
        View row = table.getSimpleListAdapter().getView(position, null, table.getListView());
        return ((DragableListViewItem) row).getStockInfo();
    }

    /** Shows the quotes tab and taps the button of the market page with that frame in its bar. */
    private void tapMarket(int frameId) throws Exception {
        // Tab 1 is the quotes tab; each button of its market bar is tagged with its frame id as a
        // string.
        hexin.getTabWidget().getChildAt(1).performClick();
        TradePages.settle(200);
        ViewGroup bar = (ViewGroup) hexin.findViewById(R.id.b_tab);
        bar.findViewWithTag(String.valueOf(frameId)).performClick();
        TradePages.settle(300);
        assertEquals(frameId, Hexin.uiController.getCurrentPage().getPageId());
    }

    /** Taps the view with the text, or the first clickable view above it, as a finger would. */
    private static void tapText(View root, String text) {
        View view = TradePages.findText(root, text);
        assertNotNull(text + " shown", view);
        // The text may sit in a non-clickable child, so the climb goes up to the first clickable
        // ancestor, the one a real tap would reach.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void marketListShowsTheSortedRowsAndSortsByAClickedColumn() throws Exception {
        // the HK market page lists the HK main board's stocks
        tapMarket(3814);
        RollerShaftData hk = nextModel(currentPageView(HangQingHKTable.class), null);
        assertEquals(codes(3, "177").size(), hk.getRowCount());
        assertTrue(codes(3, "177").containsAll(Arrays.asList(hk.getColumnStrings(4))));

        // 更多 of HushenPage's 涨幅榜 opens the full list of the A shares
        tapMarket(3810);
        HushenPage hushen = (HushenPage) TradePages.currentPage();
        hushen.adapter.getGroupView(0, true, null, hushen.expandableListView)
                .findViewById(R.id.hushen_more_button).performClick();
        TradePages.settle(300);
        assertEquals(2597, Hexin.uiController.getCurrentPage().getPageId());
        HangQingMarketTable table = currentPageView(HangQingMarketTable.class);
        RollerShaftData model = nextModel(table, null);
        // The expected set is the intersection of stocks whose column 4 holds stock and whose
        // column 3 holds 17 or 33.
        List<String> aShares = codes(4, "stock");
        aShares.retainAll(codes(3, "17", "33"));
        assertTrue(aShares.containsAll(Arrays.asList(model.getColumnStrings(4))));
        // The page asks for the list by rise (34818), the highest first.
        assertOrdered(numbers(model, 34818), false);
        // The row's StockInfo takes its code from field 55 and its type from field 4 of the same
        // model row.
        assertEquals(model.getString(0, 55), rowStock(table, 0).code);
        assertEquals(model.getString(0, 4), rowStock(table, 0).type);

        // The first click on field 10's title asks for a descending list; the second click on the
        // same title asks again in ascending order. Each waits for a new model before checking.
        headerCell(table, 10).performClick();
        model = nextModel(table, model);
        assertOrdered(numbers(model, 10), false);
        assertEquals(model.getString(0, 4), rowStock(table, 0).type);

        headerCell(table, 10).performClick();
        model = nextModel(table, model);
        assertOrdered(numbers(model, 10), true);
    }

    @Test
    public void threeBoardTurnoverListShowsItsSortColumnBesideThePrice() throws Exception {
        // 更多 of the three-board page's 成交额榜 opens the full list by turnover (19), that column second
        tapMarket(3807);
        SanBanPage sanban = (SanBanPage) TradePages.currentPage();
        sanban.adapter.getGroupView(2, true, null, sanban.expandableListView)
                .findViewById(R.id.expand_button).performClick();
        TradePages.settle(300);
        assertEquals(2597, Hexin.uiController.getCurrentPage().getPageId());
        HangQingMarketTable table = currentPageView(HangQingMarketTable.class);
        RollerShaftData model = nextModel(table, null);
        assertOrdered(numbers(model, 19), false);
        ViewGroup titles = (ViewGroup) table.header.getScrollableView();
        // The turnover title must be the second cell of the scrollable header, directly after the
        // first column.
        assertEquals(headerCell(table, 19), titles.getChildAt(1));
        assertEquals("成交额", headerCell(table, 19).getText().toString());
        ViewGroup cells = (ViewGroup) ((DragableListViewItem) table.getSimpleListAdapter()
                .getView(0, null, table.getListView())).getScrollableView();
        // The row's second scrollable cell shows field 19 of row 0, so values line up under that
        // title.
        assertEquals(model.getString(0, 19), ((TextView) cells.getChildAt(1)).getText().toString());
    }

    @Test
    public void marketPagesUnderTheQuotesTabListTheirOwnSecurities() throws Exception {
        tapMarket(3805);
        final GuzhiPage guzhi = (GuzhiPage) TradePages.currentPage();
        waitFor("the domestic indexes and the index futures", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each group stays null until its answer arrives.
                return guzhi.groups[0] != null && guzhi.groups[1] != null;
            }
        });
        // 国内指数 and 股指期货 ask for the lists classifyId 7 and 6 of the stand-in's data
        assertEquals(codes(9, "7"), Arrays.asList(column(guzhi.groups[0], 4)));
        assertEquals(codes(9, "6"), Arrays.asList(column(guzhi.groups[1], 4)));

        // the three-board page's tiles show its indexes
        tapMarket(3807);
        final HangQingGuZhiItemView zuoshi = (HangQingGuZhiItemView) TradePages.currentPage()
                .findViewById(R.id.sbzs_item1);
        waitFor("the three-board index", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tile has a stock only once its answer has been applied.
                return zuoshi.getStockInfo() != null;
            }
        });
        assertEquals("899002", zuoshi.getStockInfo().type);

        // 亚洲 of the other markets' page lists the world indexes of Asia
        tapMarket(3806);
        tapText(TradePages.currentPage(), "亚洲");
        TradePages.settle(300);
        RollerShaftData asia = nextModel(currentPageView(HangQingMarketTable.class), null);
        assertEquals(new HashSet<String>(codes(8, "亚洲")), new HashSet<String>(Arrays.asList(asia.getColumnStrings(4))));
    }

    @Test
    public void preciousMetalsShowTheirLastDealAndAnIndexOpensTheIndexPage() throws Exception {
        // the heading of the other markets' page opens the precious metals, with their last deal (成交)
        tapMarket(3806);
        // The whole window is searched, because the market page may sit anywhere under the decor
        // view.
        QitaPage other = (QitaPage) find(hexin.getWindow().getDecorView(), QitaPage.class);
        other.adapter.getChildView(4, 0, true, null, other.expandableListView).findViewById(R.id.label1).performClick();
        TradePages.settle(300);
        RollerShaftData metals = nextModel(currentPageView(HangQingTJGJSTable.class), null);
        assertEquals(codes(3, "41"), Arrays.asList(metals.getColumnStrings(4)));
        // The first metal's field 21 and field 200 must hold the same text.
        assertEquals(metals.getString(0, 21), metals.getString(0, 200));
        // Going back returns to the earlier page before the next tapMarket.
        Hexin.uiController.goBack();

        // a domestic index opens the index page (2210), which shows no order book
        tapMarket(3805);
        final View indexes = TradePages.currentPage();
        waitFor("the domestic indexes", TradePages.textShows(indexes, "上证指数"));
        tapText(indexes, "上证指数");
        TradePages.settle(300);
        assertEquals(2210, Hexin.uiController.getCurrentPage().getPageId());
    }

    @Test
    public void indexFuturesTitlesStandOverTheirValuesAndTheRowsRead() throws Exception {
        // 更多 of 股指期货 opens the index futures list (2208)
        tapMarket(3805);
        final View guzhi = TradePages.currentPage();
        waitFor("the index futures", TradePages.textShows(guzhi, "股指期货"));
        ((View) TradePages.findText(guzhi, "股指期货").getParent()).findViewById(R.id.moreView).performClick();
        TradePages.settle(300);
        final GZQHListPage page = currentPageView(GZQHListPage.class);
        final ExpandableListView list = ColumnDragableExpandableListViewTable.getListView(page);
        waitFor("the futures of 沪深300", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until group 0 has children and its first child shows the IF当月 contract.
                return list.getExpandableListAdapter().getChildrenCount(0) > 0 && TradePages.findText(
                        list.getExpandableListAdapter().getChildView(0, 0, false, null, list), "IF当月") != null;
            }
        });
        DragableListViewItem row = (DragableListViewItem) list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        DragableListViewItem header = ColumnDragableExpandableListViewTable.getListHeader(page);
        // Equal fixed-column and scrollable-column widths in row and header keep every title over
        // its value.
        assertEquals(fixedWidth(row), fixedWidth(header));
        assertEquals(row.getColumnWidth(), header.getColumnWidth());
        // The list background is read as a plain colour; each cell's text colour must then differ
        // from it by more than 90 in brightness.
        int background = ((ColorDrawable) list.getBackground()).getColor();
        ViewGroup cells = (ViewGroup) row.getScrollableView();
        for (int i = 0; i < cells.getChildCount(); i++) {
            int text = ((TextView) cells.getChildAt(i)).getCurrentTextColor();
            assertTrue(Math.abs(StockSearchTest.brightness(background) - StockSearchTest.brightness(text)) > 90);
        }
    }

    /**
     * The fixed column is the first child of the scrollable view's parent; its width comes from
     * its layout params.
     */
    private static int fixedWidth(DragableListViewItem item) {
        return ((ViewGroup) item.getScrollableView().getParent()).getChildAt(0).getLayoutParams().width;
    }

    /**
     * One cell text per row for the field, in row order.
     */
    private static String[] column(HangQingTableData data, int fieldId) {
        String[] values = new String[data.rowCount];
        for (int i = 0; i < values.length; i++) {
            values[i] = data.getCellText(i, fieldId);
        }
        return values;
    }

    @Test
    public void indexTilesShowARisingIndexOnTheUpBarAndAFallingOneOnTheDownBar() {
        // The page is inflated without a parent and given a two-row model directly. The rows carry
        // only code, price and name, so the choice of bar can come only from the colour of the
        // price cell: red must give the up bar and green the down bar.
        HushenPage page = (HushenPage) LayoutInflater.from(hexin).inflate(R.layout.page_hushen_page, null);
        HangQingTableData model = new HangQingTableData();
        model.fieldIds = new int[] { 4, 10, 55 };
        model.rowCount = 2;
        model.columnCount = 3;
        model.cellTexts = new String[][] { { "1A0001", "3055.98", "上证指数" }, { "399001", "9746.13", "深证成指" } };
        model.cellColors = new int[][] { { 0, Color.RED, 0 }, { 0, Color.GREEN, 0 } };
        page.mModel = model;
        page.createTitleView();
        assertEquals(R.drawable.gszs_graybar_up,
                shadowOf(page.findViewById(R.id.shangzheng).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.gszs_graybar_down,
                shadowOf(page.findViewById(R.id.shenzhen).getBackground()).getCreatedFromResId());
    }

    @Test
    public void hkConnectListsItsStocksWithTheQuotaAndOpensTheirPage() throws Exception {
        tapMarket(2336);
        HangQingMarketTable table = currentPageView(HangQingMarketTable.class);
        RollerShaftData model = nextModel(table, null);
        assertTrue(codes(3, "177").containsAll(Arrays.asList(model.getColumnStrings(4))));
        final TextView quota = (TextView) TradePages.currentPage().findViewById(R.id.hgt_value);
        waitFor("the quota left", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The quota text is filled in by a separate answer, so the test waits for its 亿
                // suffix.
                return quota.getText().toString().endsWith("亿");
            }
        });

        ListView list = table.getListView();
        // The first row's stock is read before the click, so the stock page's button can be
        // compared against it.
        StockInfo first = rowStock(table, 0);
        list.performItemClick(table.getSimpleListAdapter().getView(0, null, list), 0, 0);
        TradePages.settle(300);
        assertEquals(2338, Hexin.uiController.getCurrentPage().getPageId());
        assertEquals(first.type, GGButton.getStockInfo(currentPageView(GGButton.class)).type);
    }

    @Test
    public void stockPickingListsTheStageFiguresOfThePeriodChosen() throws Exception {
        // the first page's entry 条件选股, then 资金增持: the stocks funds bought most over the period
        final View firstPage = TradePages.currentPage();
        waitFor("the first page's entries", TradePages.textShows(firstPage, "条件选股"), 100);
        tapText(firstPage, "条件选股");
        TradePages.settle(300);
        tapText(TradePages.currentPage(), "资金增持");
        TradePages.settle(300);
        assertEquals(2317, Hexin.uiController.getCurrentPage().getPageId());
        assertNotNull("the page's title", TradePages.findText(hexin.getWindow().getDecorView(), "资金增持"));
        HangQingJieDuanTJTable table = currentPageView(HangQingJieDuanTJTable.class);
        RollerShaftData five = nextModel(table, null);
        // The five-day figures must be in descending order with the smallest still positive, so
        // every listed stock has a positive figure.
        double[] bought = numbers(five, 35292);
        assertOrdered(bought, false);
        assertTrue(bought[bought.length - 1] > 0);

        // Choosing the 30-day period must bring a new model, a retitled column and figures that
        // differ from the five-day ones.
        TradePages.currentPage().findViewById(R.id.jieduantj_30_view).performClick();
        RollerShaftData thirty = nextModel(table, five);
        assertOrdered(numbers(thirty, 35292), false);
        assertEquals("30日增持", headerCell(table, 35292).getText().toString());
        assertTrue(!Arrays.equals(bought, numbers(thirty, 35292)));
    }

    @Test
    public void selfSelectedTabListsTheKeptStocks() throws Exception {
        hexin.getTabWidget().getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 2 opens the self-selected page, 2201.
        assertEquals(2201, Hexin.uiController.getCurrentPage().getPageId());
        HangQingSelfcodeTableLandscape table = currentPageView(HangQingSelfcodeTableLandscape.class);
        RollerShaftData model = nextModel(table, null);
        // The stand-in starts with the stocks of selfstocks.csv, in that order.
        assertEquals(Arrays.asList("600519", "000858", "600036", "300750", "HK0700", "AAPL"),
                Arrays.asList(model.getColumnStrings(4)));
        assertEquals("600519", rowStock(table, 0).type);
    }

    @Test
    public void boardListOpensABoardWhoseTableListsItsStocks() throws Exception {
        open(2204, 40, Integer.valueOf(4081));
        HangQingBankuaiTable table = currentPageView(HangQingBankuaiTable.class);
        // The frame is opened with the same 4081 the member table later gets as its sort type.
        RollerShaftData model = nextModel(table, null);
        // Asked by rise, the highest first; the boards' rise is also their field 34313.
        assertOrdered(numbers(model, 34313), false);

        ListView list = table.getListView();
        View row = table.getSimpleListAdapter().getView(0, null, list);
        StockInfo board = ((DragableListViewItem) row).getStockInfo();
        list.performItemClick(row, 0, 0);
        waitFor("the board page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Hexin.uiController.getCurrentPage().getPageId() == 2210;
            }
        });

        // The member table is built on its own, not found on the board page: it is given layout
        // params, finishes inflation, takes the board's code and type with sort 4081, and then
        // asks for its data.
        final HangQingBankuaiGGTable members = new HangQingBankuaiGGTable(hexin);
        members.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        members.onFinishInflate();
        ExtStockInfo boardInfo = new ExtStockInfo(board.code, board.type);
        boardInfo.setSortType(4081);
        members.parseRuntimeParam(new ActionItem(1, boardInfo));
        members.requestDataChanged();
        assertListsTheIndustry(members, board.code);
    }

    /**
     * Waits for the rows of a board's member table and checks that they are the stocks of the
     * board's industry in the stand-in's data file.
     */
    public static void assertListsTheIndustry(final HangQingBankuaiGGTable members, String industry)
            throws Exception {
        waitFor("the board's stocks", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter's data stays null until the answer arrives, so both null and zero
                // rows keep waiting.
                BankuaiTableData data = HangQingBankuaiGGTable.getTableAdapter(members).getData();
                return data != null && data.rowCount > 0;
            }
        }, 100);
        BankuaiTableData data = HangQingBankuaiGGTable.getTableAdapter(members).getData();
        List<String> codes = new ArrayList<String>();
        for (int i = 0; i < data.rowCount; i++) {
            codes.add(data.getCellText(i, 4));
        }
        List<String> expected = codes(8, industry);
        // Equal size plus containment compares the two as sets; order is not checked.
        assertEquals(expected.size(), codes.size());
        assertTrue(codes + " " + expected, codes.containsAll(expected));
    }

    /**
     * The codes of the stand-in's data file whose column holds one of the values (of the lists
     * column, one of its ids).
     */
    private static List<String> codes(int column, String... values) throws Exception {
        // The relative path is resolved against the working directory. Lines starting with # and
        // lines too short to have the column are skipped. A cell can hold several values split by
        // |, and it matches if any of them is among the values: a cell 17|33 matches a call for
        // 33. Codes come back in file order.
        List<String> codes = new ArrayList<String>();
        BufferedReader in = new BufferedReader(new InputStreamReader(
                new FileInputStream("stubs/server/data/stocks.csv"), "UTF-8"));
        try {
            for (String line; (line = in.readLine()) != null;) {
                String[] f = line.split(",");
                if (!line.startsWith("#") && f.length > column
                        && !Collections.disjoint(Arrays.asList(f[column].split("\\|")), Arrays.asList(values))) {
                    codes.add(f[0]);
                }
            }
        } finally {
            // The reader is closed in finally, so a failure while parsing still releases the file.
            in.close();
        }
        return codes;
    }

    @Test
    public void selfSelectedStockOpensInItsMarket() throws Exception {
        hexin.getTabWidget().getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HangQingSelfcodeTableLandscape table = currentPageView(HangQingSelfcodeTableLandscape.class);
        nextModel(table, null);
        ListView list = table.getListView();
        // The first row is clicked, which the previous test found to be 600519.
        list.performItemClick(table.getSimpleListAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The stock page, 2205, opens with the row's stock, whose market id must be 17.
        assertEquals(2205, Hexin.uiController.getCurrentPage().getPageId());
        // 600519, listed first, is a Shanghai stock
        assertEquals("17", GGButton.getStockInfo(currentPageView(GGButton.class)).marketId);
    }
}
