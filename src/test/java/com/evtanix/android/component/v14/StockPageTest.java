package com.evtanix.android.component.v14;

import static com.evtanix.android.weituo.TradePages.settle;
import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.curve.view.FenshiVerticalPage;
import com.evtanix.android.component.curve.view.KlinePage;
import com.evtanix.android.component.fenshitab.component.FenshiGGNewsComponent;
import com.evtanix.android.component.fenshitab.view.HangQingInfoTableView;
import com.evtanix.android.weituo.TradePages;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CurveGraphModel;
import unnamed.CurveObject;
import unnamed.FrameActionBase;
import unnamed.GotoUnknownFrameAction;
import unnamed.HangQingInfoData;
import unnamed.StockInfo;

/**
 * The stock pages against the server stand-in, opened as a quote list opens them (a stock of
 * market 17 sent to frame 2205 or 2215): 贵州茅台 600519, previous close 1688.00, one news.
 */
@RunWith(RobolectricTestRunner.class)
public class StockPageTest {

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
        GotoUnknownFrameAction action = new GotoUnknownFrameAction(1, frameId, (byte) 1, null);
        action.setFrameAction(new FrameActionBase(1, new StockInfo("贵州茅台", "600519", "17")));
        MiddlewareProxy.executorAction(action);
        settle(300);
        return Hexin.uiController.getCurrentPage().getView();
    }

    private static Callable<Boolean> loaded(final CurveSurfaceView curve, final int points) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                CurveGraphModel model = curve.getCurveUnit(0) != null ? curve.getCurveUnit(0).getGraphModel() : null;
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
        assertEquals(930, data.getValue(CurveObject.SERIES_TIME, 0), 0);
        for (int i = 0; i < data.getSize(); i++) {
            double price = data.getValue(10, i);
            assertTrue("price " + price, price >= PRE_CLOSE * 0.9 - 0.01 && price <= PRE_CLOSE * 1.1 + 0.01);
        }
    }

    @Test
    public void switchingThePeriodAsksAgain() throws Exception {
        View page = openStock(2215);
        final KlinePage curve = (KlinePage) page.findViewById(R.id.curve_surface_view);
        waitFor("the daily bars", loaded(curve, 2));
        assertTrue(lastGapDays(curve) <= 3);

        ViewGroup buttons = (ViewGroup) page.findViewById(R.id.index_menu_listview);
        childWithText(buttons, "周K").performClick();
        waitFor("the weekly bars", new Callable<Boolean>() {
            @Override
            public Boolean call() throws ParseException {
                return lastGapDays(curve) >= 5;
            }
        });
    }

    /** Calendar days between the last two bars of the main unit. */
    private static long lastGapDays(CurveSurfaceView curve) throws ParseException {
        CurveObject data = curve.getCurveUnit(0).getGraphModel().getCurveData();
        int n = data.getSize();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        long last = format.parse(String.valueOf((long) data.getValue(CurveObject.SERIES_TIME, n - 1))).getTime();
        long before = format.parse(String.valueOf((long) data.getValue(CurveObject.SERIES_TIME, n - 2))).getTime();
        return Math.round((last - before) / 86400000.0);
    }

    @Test
    public void pankouTabShowsTheStockFields() throws Exception {
        View page = openStock(2205);
        final HangQingInfoTableView table = (HangQingInfoTableView) page.findViewById(R.id.tableView_hangqing);
        assertNotNull("the handicap tab is the first tab", table);
        final Field field = HangQingInfoTableView.class.getDeclaredField("data");
        field.setAccessible(true);
        waitFor("the market quote", new Callable<Boolean>() {
            @Override
            public Boolean call() throws IllegalAccessException {
                HangQingInfoData data = (HangQingInfoData) field.get(table);
                return data != null && !"--".equals(data.getValue(0));
            }
        });
        HangQingInfoData data = (HangQingInfoData) field.get(table);
        assertEquals("昨收", data.getLabel(1));
        assertEquals("1688.00", data.getValue(1));
        double open = Double.parseDouble(data.getValue(0));
        assertTrue(open >= PRE_CLOSE * 0.9 && open <= PRE_CLOSE * 1.1);
    }

    @Test
    public void newsTabListsTheStockNews() throws Exception {
        final View page = openStock(2205);
        childWithText((ViewGroup) page.findViewById(R.id.tabcontainer), "新闻").performClick();
        settle(100);
        final ViewGroup content = (ViewGroup) page.findViewById(R.id.tabcontentview);
        assertTrue(content.getChildAt(0) instanceof FenshiGGNewsComponent);
        waitFor("the stock's news", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(content).contains("贵州茅台发布经营数据");
            }
        });
        assertFalse(texts(content).contains("央行开展公开市场操作"));
    }

    private static View childWithText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no " + text);
    }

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
                return bar.getText().toString().startsWith("白酒 ");
            }
        });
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
            assertTrue("price " + price, price >= 10.49 * 0.9 && price <= 10.51 * 1.1);
        }
    }
}
