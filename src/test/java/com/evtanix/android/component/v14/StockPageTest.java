/*
 * Drives the app's stock pages under Robolectric and checks what they show against known data for
 * 600519, whose previous close is 1688.00. Most tests open a page through openStock, poll a
 * condition with waitFor until the data arrives, and then assert on views or on private fields
 * read by reflection. The tree-walking helpers (textView, childOf, childWithText, texts) find
 * views by text or type, since the tests reach most views without ids. Each test gets a fresh app
 * from setUp and closes it in tearDown, and the indicator tests reset indicator state in a finally
 * block.
 */
package com.evtanix.android.component.v14;

import static com.evtanix.android.weituo.TradePages.settle;
import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.FiveGearsTable;
import com.evtanix.android.component.GGButton;
import com.evtanix.android.component.IndexSettingParamItem;
import com.evtanix.android.component.Level2TradeDetailComponent;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.curve.view.FenshiHorizontalPage;
import com.evtanix.android.component.curve.view.FenshiVerticalPage;
import com.evtanix.android.component.curve.view.KlinePage;
import com.evtanix.android.component.fenshitab.component.FenshiGGNewsComponent;
import com.evtanix.android.component.fenshitab.component.FundFlowComponent;
import com.evtanix.android.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.component.fenshitab.view.HangQingInfoTableView;
import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;
import com.evtanix.android.weituo.TradePages;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.plat.android.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.ActionRequest;
import unnamed.CurveDataHelper;
import unnamed.CurveGraphModel;
import unnamed.CurveObject;
import unnamed.CurveUnit;
import unnamed.FrameActionBase;
import unnamed.FundFlowData;
import unnamed.GotoUnknownFrameAction;
import unnamed.HangQingInfoData;
import unnamed.StockInfo;
import unnamed.TechDataManager;
import unnamed.TradeDetailItem;

/**
 * The stock pages against the server stand-in, opened as a quote list opens them (a stock of
 * market 17 sent to frame 2205 or 2215): 贵州茅台 600519, previous close 1688.00, one news.
 */
@RunWith(RobolectricTestRunner.class)
public class StockPageTest {

    /**
     * The previous close the price checks are built on: the 10% limits are 1688 × 0.9 = 1519.20
     * and 1688 × 1.1 = 1856.80, and in some checks 0.01 is added to allow for rounding to cents.
     */
    private static final double PRE_CLOSE = 1688.00;

    @Before
    public void setUp() throws Exception {
        TradePages.start();
    }

    @After
    public void tearDown() {
        TradePages.stop();
    }

    /** Opens the stock on the frame as the quote lists do: the frame follows the stock's market. */
    private static View openStock(int frameId) throws InterruptedException {
        // The page is reached through the middleware, as a quote list reaches it, rather than by
        // building the page directly, so the same frame switching runs as in the app.
        GotoUnknownFrameAction action = new GotoUnknownFrameAction(1, frameId, (byte) 1, null);
        action.setParam(new FrameActionBase(1, new StockInfo("贵州茅台", "600519", "17")));
        MiddlewareProxy.executorAction(action);
        // The switch finishes asynchronously, so the current page is only read after settling.
        settle(300);
        return Hexin.uiController.getCurrentPage().getView();
    }

    private static Callable<Boolean> loaded(final CurveSurfaceView curve, final int points) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first unit may not exist yet while the page is still building, so a missing
                // unit counts as not loaded instead of throwing inside the poll.
                CurveGraphModel model = curve.getCurveUnit(0) != null ? curve.getCurveUnit(0).getGraphModel() : null;
                // At least, not exactly, the given number of points: the series can keep growing
                // while the test runs.
                return model != null && model.getCurveData() != null && model.getCurveData().getSize() >= points;
            }
        };
    }

    @Test
    public void intradayPageShowsTheStandInSeries() throws Exception {
        View page = openStock(2205);
        assertTrue(page instanceof GGBasePage);
        FenshiVerticalPage curve = (FenshiVerticalPage) page.findViewById(R.id.curve_surface_view);
        waitFor("the intraday series", loaded(curve, 1));

        // The stand-in sends today's minutes from 09:30, each within the day's price limits.
        CurveObject data = curve.getCurveUnit(0).getGraphModel().getCurveData();
        // The first point's time is 930 in hour-minute form, so the series starts at the opening
        // minute.
        assertEquals(930, data.getValue(CurveObject.SERIES_TIME, 0), 0);
        for (int i = 0; i < data.getSize(); i++) {
            double price = data.getValue(10, i);
            // Every price in the series must lie within the day's limits, 1519.19 to 1856.81 once
            // the 0.01 rounding margin is added.
            assertTrue("price " + price, price >= PRE_CLOSE * 0.9 - 0.01 && price <= PRE_CLOSE * 1.1 + 0.01);
        }
        // the volumes under it scale from 0 to the largest minute's, not about the previous close
        final CurveUnit volumes = curve.getCurveUnit(1);
        waitFor("the volumes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The volume unit fills after the price unit, so this waits for both its data and
                // its value range.
                return volumes.getCurveObject() != null && volumes.getCurveObject().getValueRange() != null;
            }
        });
        double largest = 0;
        for (int i = 0; i < volumes.getCurveObject().getSize(); i++) {
            // This finds the largest value of series 13 in the volume unit; the range below must
            // run exactly from 0 to that value.
            largest = Math.max(largest, volumes.getCurveObject().getValue(13, i));
        }
        assertEquals(0, volumes.getCurveObject().getValueRange().getMin(), 0);
        assertEquals(largest, volumes.getCurveObject().getValueRange().getMax(), 0);
    }

    /**
     * A self-selected stock opens with its name and its headline's change and change % from the
     * stand-in's price; the next arrow opens the list's next stock; turning the device opens its
     * chart across the screen.
     */
    @Test
    public void selfSelectedStockShowsItsHeadlineSwitchesAndTurnsAcross() throws Exception {
        Hexin hexin = (Hexin) Hexin.uiController.getActivity();
        hexin.getTabWidget().getChildAt(2).performClick();
        // The self-selected list's table sits somewhere inside the tab's page, so it is found by
        // type.
        final HangQingSelfcodeTableLandscape table = (HangQingSelfcodeTableLandscape) childOf(
                (ViewGroup) TradePages.currentPage(), HangQingSelfcodeTableLandscape.class);
        waitFor("the self-selected stocks", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return table.getModel() != null && table.getModel().getRowCount() > 0;
            }
        });
        ListView list = table.getListView();
        // Row 0's view is built by the adapter and passed to the click, as a real tap would pass
        // it.
        list.performItemClick(table.getSimpleListAdapter().getView(0, null, list), 0, 0);
        settle(300);
        View page = TradePages.currentPage();
        TextView name = (TextView) page.findViewById(R.id.componentSwitchStockName);
        assertEquals("贵州茅台", name.getText().toString());
        final FenShiHeadLineView headLine = (FenShiHeadLineView) page.findViewById(R.id.page_head_line);
        waitFor("the headline", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The headline shows "--" until a quote arrives; the wait ends on the first real
                // price.
                return headLine.getZhangDieData() != null && !"--".equals(headLine.getZhangDieData()[0]);
            }
        });
        // The headline holds the price, the change and the change % at indices 0, 1 and 2.
        String[] headline = headLine.getZhangDieData();
        double price = Double.parseDouble(headline[0]);
        // For example, a price of 1700.00 must show a change of 12.00, within half a cent.
        assertEquals(price - PRE_CLOSE, Double.parseDouble(headline[1]), 0.005);
        assertTrue(headline[2], headline[2].endsWith("%"));
        // The percent is checked against the change over the previous close; a price of 1700.00
        // gives 12 / 1688 × 100 ≈ 0.7109%, within 0.01.
        assertEquals((price - PRE_CLOSE) / PRE_CLOSE * 100, Double.parseDouble(headline[2].replace("%", "")), 0.01);

        page.findViewById(R.id.componentSwitchStockNext).performClick();
        settle(300);
        CurveSurfaceView curve = (CurveSurfaceView) TradePages.currentPage().findViewById(R.id.curve_surface_view);
        assertEquals("五粮液", ((TextView) TradePages.currentPage().findViewById(R.id.componentSwitchStockName)).getText().toString());
        // The next stock in the self-selected list is 五粮液, so the chart's stock must switch to
        // 000858 too.
        assertEquals("000858", curve.getStockInfo().type);

        Configuration across = new Configuration(hexin.getResources().getConfiguration());
        across.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Turning the device is simulated by handing the activity a landscape configuration; it
        // answers by starting another activity instead of redrawing in place.
        hexin.onConfigurationChanged(across);
        Intent started = Shadows.shadowOf(hexin).getNextStartedActivity();
        assertEquals(LandscapeActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not launch the started activity by itself, so it is built from the
        // captured intent and taken through its setup.
        LandscapeActivity landscape = Robolectric.buildActivity(LandscapeActivity.class, started).setup().get();
        CurveSurfaceView wide = (CurveSurfaceView) landscape.uiController.getCurrentPage().getView()
                .findViewById(R.id.curve_surface_view);
        assertTrue(wide instanceof FenshiHorizontalPage);
        assertEquals("000858", wide.getStockInfo().type);
    }

    /** 删自选 of a self-selected stock's bar offers 删除自选, which takes the stock off the list. */
    @Test
    public void removeSelfOfTheBarTakesTheStockOff() throws Exception {
        View page = openStock(2205);
        // The test relies on 600519 already being self-selected when the app starts.
        assertTrue(MiddlewareProxy.isSelfStock("600519"));
        page.findViewById(R.id.remove_self).performClick();
        GGButton bar = (GGButton) page.findViewById(R.id.gg_button_bar);
        // The removal is confirmed in the bar's tool popup, not on the page itself.
        GGButton.getToolPopup(bar).getContentView().findViewById(R.id.remove_self_layout).performClick();
        waitFor("the stock off the self-selected", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !MiddlewareProxy.isSelfStock("600519");
            }
        });
        // Once the stock is removed, the bar offers adding it back.
        assertTrue(page.findViewById(R.id.add_self).isShown());
    }

    @Test
    public void switchingThePeriodAsksAgain() throws Exception {
        View page = openStock(2215);
        final KlinePage curve = (KlinePage) page.findViewById(R.id.curve_surface_view);
        waitFor("the daily bars", loaded(curve, 2));
        // Between consecutive daily bars there are at most 3 calendar days; a Friday bar followed
        // by a Monday bar gives 3.
        assertTrue(lastGapDays(curve) <= 3);

        ViewGroup buttons = (ViewGroup) page.findViewById(R.id.index_menu_listview);
        childWithText(buttons, "周K").performClick();
        waitFor("the weekly bars", new Callable<Boolean>() {
            @Override
            public Boolean call() throws ParseException {
                // Weekly bars are about 7 days apart, so a gap of 5 or more shows that the new
                // period's data has replaced the daily bars.
                return lastGapDays(curve) >= 5;
            }
        });
    }

    /** The period last chosen, one minute too, is the one the K-line turned across starts with. */
    @Test
    public void klineTurnedAcrossStartsWithTheLastChosenPeriod() throws Exception {
        View page = openStock(2215);
        KlinePage curve = (KlinePage) page.findViewById(R.id.curve_surface_view);
        waitFor("the daily bars", loaded(curve, 2));
        // The period is changed before turning the device, so the landscape page has to inherit
        // this choice rather than the daily default.
        childWithText((ViewGroup) page.findViewById(R.id.index_menu_listview), "1分").performClick();

        Hexin hexin = (Hexin) Hexin.uiController.getActivity();
        Configuration across = new Configuration(hexin.getResources().getConfiguration());
        across.orientation = Configuration.ORIENTATION_LANDSCAPE;
        hexin.onConfigurationChanged(across);
        Intent started = Shadows.shadowOf(hexin).getNextStartedActivity();
        LandscapeActivity landscape = Robolectric.buildActivity(LandscapeActivity.class, started).setup().get();
        CurveSurfaceView wide = (CurveSurfaceView) landscape.uiController.getCurrentPage().getView()
                .findViewById(R.id.curve_surface_view);
        // The test expects period 0 for the one-minute choice on the landscape chart.
        assertEquals(0, wide.getCurveUnit(0).getPeriod());
    }

    /**
     * The K-line's 设置 opens the indicator settings; the first moving average set to 7 days on the
     * parameter page of 均线设置 is drawn as MA7, and DMI added on 添加指标 is drawn under it in place
     * of the volumes.
     */
    @Test
    public void movingAverageSetOnTheSettingsIsDrawn() throws Exception {
        View page = openStock(2215);
        final KlinePage curve = (KlinePage) page.findViewById(R.id.curve_surface_view);
        waitFor("the daily bars", loaded(curve, 2));
        // The volumes are awaited first so the later check on unit 1 can tell the added DMI apart
        // from the default VOL.
        waitFor("the volumes under them", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                CurveObject data = curve.getCurveUnit(1).getGraphModel().getCurveData();
                return data != null && "VOL".equals(data.getLines().get(0).getName());
            }
        });
        childWithText((ViewGroup) page.findViewById(R.id.index_menu_listview), "设置").performClick();
        settle(300);
        // Page 1724 is the indicator settings page that 设置 opens.
        assertEquals(1724, Hexin.uiController.getCurrentPage().getPageId());
        ((View) TradePages.currentPage().findViewById(R.id.add_tech_text_layout).getParent()).performClick();
        settle(300);
        ListView added = (ListView) TradePages.currentPage().findViewById(R.id.tech_list);
        // The DMI entry is found by its text anywhere in the list, so a change in its position
        // does not break the click.
        added.performItemClick(textView(added, "DMI"), 0, 0);
        MiddlewareProxy.executorAction(new ActionRequest(1));
        settle(300);
        TradePages.currentPage().findViewById(R.id.ma_panel).performClick();
        settle(300);
        TradePages.currentPage().findViewById(R.id.param_setting_button).performClick();
        settle(300);
        ViewGroup params = (ViewGroup) TradePages.currentPage().findViewById(R.id.index_setting_params);
        // Child 1 of the parameter group is the input the test edits to set the first moving
        // average to 7.
        IndexSettingParamItem.getValueInput((IndexSettingParamItem) params.getChildAt(1)).setText("7");
        TradePages.currentPage().findViewById(R.id.index_setting_save).performClick();
        settle(300);
        MiddlewareProxy.executorAction(new ActionRequest(1));
        MiddlewareProxy.executorAction(new ActionRequest(1));
        // The waits sit in try so the finally below runs even when one of them times out.
        try {
            waitFor("the 7-day average", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    CurveObject data = curve.getCurveUnit(0).getGraphModel().getCurveData();
                    return data != null && "MA7".equals(data.getLines().get(1).getName());
                }
            });
            // DMI gets a button under the K-line once it has been added on the settings page.
            childWithText((ViewGroup) page.findViewById(R.id.index_menu_listview), "DMI").performClick();
            waitFor("the added DMI", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    CurveObject data = curve.getCurveUnit(1).getGraphModel().getCurveData();
                    // The last point must hold a number, not NaN, so the DMI series has been
                    // computed up to the newest bar.
                    return data != null && "PDI".equals(data.getLines().get(0).getName())
                            && !Double.isNaN(data.getValue(271, data.getSize() - 1));
                }
            });
        } finally {
            // Releases the indicator manager's shared instance, so indicator changes made here are
            // dropped before the next test, even if a wait failed.
            TechDataManager.getInstance().release();
        }
    }

    /** DMA, a button under the K-line, draws its average AMA beside DDD. */
    @Test
    public void dmaDrawsItsAverage() throws Exception {
        View page = openStock(2215);
        final KlinePage curve = (KlinePage) page.findViewById(R.id.curve_surface_view);
        // This waits for at least 60 daily bars before pressing DMA, not just 2.
        waitFor("the daily bars", loaded(curve, 60));
        childWithText((ViewGroup) page.findViewById(R.id.index_menu_listview), "DMA").performClick();
        try {
            waitFor("DMA's average", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    CurveObject data = curve.getCurveUnit(1).getGraphModel().getCurveData();
                    return data != null && "DDD".equals(data.getLines().get(0).getName())
                            && !Double.isNaN(data.getValue(182, data.getSize() - 1));
                }
            });
        } finally {
            // Resets the indicator state changed by pressing DMA, even when the wait failed.
            CurveDataHelper.updateTechState(-1, true);
        }
    }

    /** Calendar days between the last two bars of the main unit. */
    private static long lastGapDays(CurveSurfaceView curve) throws ParseException {
        CurveObject data = curve.getCurveUnit(0).getGraphModel().getCurveData();
        int n = data.getSize();
        // Bar times in this unit are dates in yyyyMMdd form held as numbers, so they are cast to
        // long and parsed as text.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        long last = format.parse(String.valueOf((long) data.getValue(CurveObject.SERIES_TIME, n - 1))).getTime();
        long before = format.parse(String.valueOf((long) data.getValue(CurveObject.SERIES_TIME, n - 2))).getTime();
        // Dividing by the milliseconds in a day and rounding gives whole days even when a
        // daylight-saving shift makes the gap an hour off.
        return Math.round((last - before) / 86400000.0);
    }

    @Test
    public void pankouTabShowsTheStockFields() throws Exception {
        final View page = openStock(2205);
        final HangQingInfoTableView table = (HangQingInfoTableView) page.findViewById(R.id.tableView_hangqing);
        assertNotNull("the handicap tab is the first tab", table);
        // The table keeps its data in a non-public field, so the field is opened by reflection.
        final Field field = HangQingInfoTableView.class.getDeclaredField("data");
        field.setAccessible(true);
        waitFor("the market quote", new Callable<Boolean>() {
            @Override
            public Boolean call() throws IllegalAccessException {
                HangQingInfoData data = (HangQingInfoData) field.get(table);
                // Value 0 stays "--" until the quote arrives, so it is the signal to stop waiting.
                return data != null && !"--".equals(data.getValue(0));
            }
        });
        HangQingInfoData data = (HangQingInfoData) field.get(table);
        assertEquals("昨收", data.getLabel(1));
        assertEquals("1688.00", data.getValue(1));
        double open = Double.parseDouble(data.getValue(0));
        // Value 0 is read as the open, which must lie within the day's limits.
        assertTrue(open >= PRE_CLOSE * 0.9 && open <= PRE_CLOSE * 1.1);
        // the limits 10% from the previous close, the five best bids and asks, the fund flow and
        // the industry (白酒 in the stand-in's data)
        assertEquals("涨停", data.getLabel(6));
        // The limit-up price is 1688.00 × 1.1 = 1856.80, and the next value, the limit-down price,
        // is 1688.00 × 0.9 = 1519.20.
        assertEquals("1856.80", data.getValue(6));
        assertEquals("1519.20", data.getValue(7));
        final Field levels = FiveGearsTable.class.getDeclaredField("values");
        levels.setAccessible(true);
        final FundFlowComponent fundFlow = (FundFlowComponent) childOf((ViewGroup) page, FundFlowComponent.class);
        // The field is looked up on the runtime class of the fund flow view, so it must be
        // declared on that exact class.
        final Field flow = FundFlowComponent.getFundFlowView(fundFlow).getClass().getDeclaredField("flowData");
        flow.setAccessible(true);
        waitFor("the book, the fund flow and the industry", new Callable<Boolean>() {
            @Override
            public Boolean call() throws IllegalAccessException {
                // Three loads are awaited together: key 24 of the five-level table's values, the
                // fund flow data and a text ending in 白酒.
                return ((SparseArray) levels.get(page.findViewById(R.id.five_gears_table))).get(24) != null
                        && flow.get(FundFlowComponent.getFundFlowView(fundFlow)) != null && texts(page).contains("白酒\n");
            }
        });
        double bid = Double.parseDouble((String) ((SparseArray) levels.get(page.findViewById(R.id.five_gears_table))).get(24));
        assertTrue("bid " + bid, bid >= PRE_CLOSE * 0.9 - 0.01 && bid <= PRE_CLOSE * 1.1);
        FundFlowData flows = (FundFlowData) flow.get(FundFlowComponent.getFundFlowView(fundFlow));
        // Inflow plus outflow above zero shows that real flow figures arrived, not an empty
        // record.
        assertTrue(flows.getInflow(0) + flows.getOutflow(0) > 0);
    }

    /** The fund flow's unit stands on its own title, not on the market quote's above it. */
    @Test
    public void fundFlowUnitStandsOnItsTitle() throws Exception {
        final View page = openStock(2205);
        waitFor("the fund flow's unit", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(page.findViewById(R.id.pankou_item_title_zijinliuxiang)).contains("单位:");
            }
        });
        // The unit must not also appear on the market quote's title.
        assertFalse(texts(page.findViewById(R.id.pankou_item_title_hangqing)).contains("单位:"));
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text, starting
     * with the view itself; returns null when none matches.
     */
    private static View textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search below the group for the first view of the given type in child order; the
     * group itself is never matched, and null means none was found.
     */
    private static View childOf(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = type.isInstance(child) ? child : child instanceof ViewGroup ? childOf((ViewGroup) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The stock's Level-2 trades (frame 2944, as its entry opens it for users of the Level-2
     * service) come newest first from the stand-in; the flash order without a trade login asks to
     * sign in first; the diary button of a signed-in user opens the stock's diary.
     */
    @Test
    public void level2TradesFlashOrderAndDiary() throws Exception {
        // The Level-2 trade frame is opened directly, not through openStock.
        View level2 = TradePages.open(2944, new FrameActionBase(1, new StockInfo("贵州茅台", "600519", "17")));
        final Level2TradeDetailComponent trades = (Level2TradeDetailComponent) level2.findViewById(R.id.trade_detail);
        waitFor("the trades", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return trades.adapter.getCount() > 0;
            }
        });
        List<TradeDetailItem> rows = trades.adapter.getItems();
        for (int i = 0; i < rows.size(); i++) {
            double price = Double.parseDouble(rows.get(i).getPrice());
            assertTrue("price " + price, price >= PRE_CLOSE * 0.9 - 0.01 && price <= PRE_CLOSE * 1.1 + 0.01);
            // Times must never increase down the list, so the rows run newest first; the string
            // comparison orders them correctly only while all times have the same fixed width.
            assertTrue(i == 0 || rows.get(i).getTime().compareTo(rows.get(i - 1).getTime()) <= 0);
        }

        View page = openStock(2205);
        page.findViewById(R.id.gg_order_button).performClick();
        waitFor("the choice of buy or sell", TradePages.dialogShows("买入"));
        textView(TradePages.dialogWith("买入").getWindow().getDecorView(), "买入").performClick();
        // Without a trade login, choosing 买入 leads to the sign-in notice instead of an order form.
        waitFor("the sign-in notice", TradePages.dialogShows("请先登录"));

        TradePages.signIn();
        page.findViewById(R.id.stock_diary_button).performClick();
        settle(300);
        // A signed-in user's diary button opens page 2804, whose browser must have loaded the
        // diary address for 600519.
        assertEquals(2804, Hexin.uiController.getCurrentPage().getPageId());
        Browser browser = (Browser) childOf((ViewGroup) TradePages.currentPage(), Browser.class);
        assertTrue(Shadows.shadowOf(browser).getLastLoadedUrl().contains("/niuren/stockdiary?p1=600519"));
    }

    @Test
    public void newsTabListsTheStockNews() throws Exception {
        final View page = openStock(2205);
        childWithText((ViewGroup) page.findViewById(R.id.tabcontainer), "新闻").performClick();
        settle(100);
        final ViewGroup content = (ViewGroup) page.findViewById(R.id.tabcontentview);
        // The news tab's content is expected as the first child of the tab content view.
        assertTrue(content.getChildAt(0) instanceof FenshiGGNewsComponent);
        waitFor("the stock's news", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(content).contains("贵州茅台发布经营数据");
            }
        });
        // A market-wide item must be absent, showing the list is filtered to this stock.
        assertFalse(texts(content).contains("央行开展公开市场操作"));
    }

    /**
     * Only direct children are searched, and a missing text fails the test with "no" and the text
     * instead of returning null.
     */
    private static View childWithText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Joins the text of every TextView in depth-first order, each followed by a newline, so
     * contains("白酒\n") matches a text ending in 白酒.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void indexBarShowsTheBoardOfTheStocksIndustry() throws Exception {
        // 600519's industry is 白酒 in the stand-in's data
        final TextView bar = (TextView) openStock(2205).findViewById(R.id.jiaoyi_btn);
        waitFor("the board in the index bar", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The index bar shows the board of 600519's industry, 白酒, followed by a space and
                // its figures.
                return bar.getText().toString().startsWith("白酒 ");
            }
        });
    }

    @Test
    public void indexOverlayShowsTheBoardsChangeAndChangeRate() throws Exception {
        final TextView bar = (TextView) openStock(2205).findViewById(R.id.jiaoyi_btn);
        waitFor("the board's price in the index bar", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until a price follows the board name, so the click opens an overlay that
                // already has data.
                return bar.getText().toString().matches("白酒 [0-9.]+");
            }
        });
        bar.performClick();
        settle(300);
        // the overlay's quote: name, price, change and change rate, as the stand-in sends them
        ViewGroup indexBar = (ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.index_bar_view);
        String quote = ((TextView) indexBar.getChildAt(1)).getText().toString();
        // Name, price, change and change rate are separated by two spaces; the change and the rate
        // may be negative.
        assertTrue(quote, quote.matches("白酒  [0-9.]+  -?[0-9.]+  -?[0-9.]+%"));
    }

    @Test
    public void boardIntradayIsItsMembersMean() throws Exception {
        // BK0001 is 银行: six stocks (previous closes 3.88 to 32.45, mean 10.50)
        View page = TradePages.open(2205, new FrameActionBase(1, new StockInfo("银行", "BK0001")));
        FenshiVerticalPage curve = (FenshiVerticalPage) page.findViewById(R.id.curve_surface_view);
        waitFor("the board's intraday series", loaded(curve, 1));
        CurveObject data = curve.getCurveUnit(0).getGraphModel().getCurveData();
        for (int i = 0; i < data.getSize(); i++) {
            double price = data.getValue(10, i);
            // The board's prices must stay within 10% of the mean previous close, widened a cent
            // each way: 10.49 × 0.9 = 9.441 to 10.51 × 1.1 = 11.561.
            assertTrue("price " + price, price >= 10.49 * 0.9 && price <= 10.51 * 1.1);
        }
        // its headline: the members' mean price, its change from their mean previous close (10.4983)
        // and that change in % (within the rounding of the change)
        final FenShiHeadLineView headLine = (FenShiHeadLineView) page.findViewById(R.id.page_head_line);
        waitFor("the board's headline", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return headLine.getZhangDieData() != null && !"--".equals(headLine.getZhangDieData()[0]);
            }
        });
        String[] headline = headLine.getZhangDieData();
        // 10.50 is the mean previous close rounded to cents, and the tolerance of 0.011 allows for
        // its 0.0017 gap from 10.4983 and for rounding to cents.
        assertEquals(Double.parseDouble(headline[0]) - 10.50, Double.parseDouble(headline[1]), 0.011);
        // A change rounded to the cent can be off by 0.005, which is 0.005 / 10.4983 × 100 ≈
        // 0.048%; with the shown percent's own rounding this gives the tolerance of 0.053.
        assertEquals(Double.parseDouble(headline[1]) / 10.4983 * 100, Double.parseDouble(headline[2].replace("%", "")), 0.053);
    }
}
