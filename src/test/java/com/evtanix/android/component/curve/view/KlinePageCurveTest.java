/*
 * Builds a K-line page at a fixed 1080 by 1600 size, joins it to the curve controller through
 * onForeground, then answers its main unit with a hand-built table of 300 daily bars. It checks
 * the window of bars the graph model shows and the value range worked out for that window. The key
 * read after onForeground and unit 0 are the two values the request is built from. The looper idle
 * lets work posted by receive run before the model is read.
 */
package com.evtanix.android.component.curve.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CurveCtrlManager;
import unnamed.CurveGraphModel;
import unnamed.CurveLayout;
import unnamed.CurveRequest;
import unnamed.CurveResources;
import unnamed.CurveUnit;
import unnamed.StockInfo;
import unnamed.ValueRange;

/**
 * A portrait K-line page receives 300 daily bars for its main unit: it shows the last bars that
 * fit its width and works out the value range of the bars shown.
 */
@RunWith(RobolectricTestRunner.class)
public class KlinePageCurveTest {

    /**
     * Row count of the answer table, and also the index the model's window must end at.
     */
    private static final int BARS = 300;

    @Test
    public void klinePageShowsLatestBarsAndTheirRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        KlinePage page = new KlinePage(activity);
        page.rid = CurveResources.RID_KLINE;
        page.initView();
        // Exact measure and layout specs give the page a real width; the number of bars that fit,
        // and so drawCount, depends on that width.
        parent.addView(page, new FrameLayout.LayoutParams(1080, 1600));
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1080, 1600);
        page.setStockInfo(new StockInfo("平安银行", "000001", "33"));

        // The page joins the curve controller as it does when shown: units bound, plots measured.
        page.onForeground();
        String key = CurveSurfaceView.readCurveKey(page);
        assertNotNull(key);
        CurveUnit unit = page.getCurveUnit(0);
        assertTrue(unit instanceof CurveLayout);
        int drawCount = page.getDrawCount(page.getZoomIndex());
        // A count strictly between 0 and 300 means the window is a true tail of the data, so the
        // start check below is not trivially 0.
        assertTrue("bars that fit: " + drawCount, drawCount > 0 && drawCount < BARS);

        // The answer to the main unit's request: flat bars around 10, the last one from 5 to 20.
        CurveRequest request = CurveCtrlManager.getInstance().buildRequest(key, unit);
        request.receive(dailyBars());
        shadowOf(Looper.getMainLooper()).idle();

        CurveGraphModel model = unit.getGraphModel();
        assertNotNull(model);
        assertEquals(BARS, model.getEnd());
        // The window is [BARS - drawCount, BARS): with, say, 120 bars fitting, start is 180 and
        // end is 300.
        assertEquals(BARS - drawCount, model.getStart());
        ValueRange range = unit.getCurveObject().getValueRange();
        // Every shown bar spans 9 to 11 except the last, which spans 5 to 20, so the range is max
        // 20 and min 5; 12.5 is their midpoint, (20 + 5) / 2.
        assertEquals(20.0, range.getMax(), 1e-9);
        assertEquals(5.0, range.getMin(), 1e-9);
        assertEquals(12.5, range.getRef(), 1e-9);
        // Every close is 10.00, so whichever bar's close this price comes from, it reads 10.
        assertEquals(10.0, ((CurveLayout) unit).getZsPrice(), 1e-9);
    }

    /**
     * The table keys each column array by an integer id; only the six columns the curve reads are
     * filled, one string per row.
     */
    private static StuffTableStruct dailyBars() {
        String[] date = new String[BARS];
        String[] open = new String[BARS];
        String[] high = new String[BARS];
        String[] low = new String[BARS];
        String[] close = new String[BARS];
        String[] volume = new String[BARS];
        for (int i = 0; i < BARS; i++) {
            date[i] = String.valueOf(20240101 + i);
            open[i] = "10.00";
            close[i] = "10.00";
            // Only the last row, i = 299, gets the wide 20.00/5.00 extremes, so it alone sets the
            // range.
            high[i] = i == BARS - 1 ? "20.00" : "11.00";
            low[i] = i == BARS - 1 ? "5.00" : "9.00";
            volume[i] = "1000";
        }
        StuffTableStruct table = new StuffTableStruct(true);
        table.rowCount = BARS;
        table.stringArrays = new Hashtable();
        table.stringArrays.put(1, date);
        table.stringArrays.put(7, open);
        table.stringArrays.put(8, high);
        table.stringArrays.put(9, low);
        table.stringArrays.put(11, close);
        table.stringArrays.put(13, volume);
        return table;
    }
}
