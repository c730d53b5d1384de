/*
 * request() asks for the quote of the stock set by parseRuntimeParam() each time the page comes to
 * the front. receive() reads the four fields of each of the five levels into a new GradeData and
 * posts a GradeRefreshTask carrying it. onRemove() releases the instance id that the requests use.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.ActionItem;
import unnamed.GradeAdapter;
import unnamed.GradeData;
import unnamed.GradeRefreshTask;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.StockInfo;

/**
 * The order book of a stock: for each level its bid price and volume beside its ask price and
 * volume, from the stock's quote (ids 24/25 ... 154/155 bids, 30/31 ... 156/157 asks).
 */
public class Level2Grade500 extends LinearLayout implements PageLifecycle, RequestListener2 {
    /**
     * One row per level in the order bid price, bid volume, ask price, ask volume; row 0 puts bid
     * {24, 25} beside ask {30, 31}.
     */
    private static final int[][] LEVEL_IDS = {
            {24, 25, 30, 31}, {26, 27, 32, 33}, {28, 29, 34, 35}, {150, 151, 152, 153}, {154, 155, 156, 157}};

    private final GradeAdapter gradeAdapter = new GradeAdapter(this);
    private StockInfo stockInfo;

    public Level2Grade500(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ListView list = new ListView(context);
        list.setAdapter(gradeAdapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static GradeAdapter getGradeAdapter(Level2Grade500 grade) {
        return grade.gradeAdapter;
    }

    @Override
    public void request() {
        if (stockInfo != null && stockInfo.type != null) {
            // When the id queue is full, the trace is printed and nothing is sent this time.
            try {
                MiddlewareProxy.addRequestToBuffer(MiddlewareProxy.getCurrentPageId(), 1236,
                        InstanceIdManager.allocateInstanceId(this), "\r\nstockcode=" + stockInfo.type);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the quote into one row per level and shows it on the main thread.
     */
    @Override
    public void receive(ResponseData data) {
        if (!(data instanceof StuffTableStruct)) {
            return;
        }
        StuffTableStruct table = (StuffTableStruct) data;
        // A fresh GradeData is built for each answer, so no value carries over from an earlier
        // quote.
        GradeData grade = new GradeData(this);
        // All five levels are counted and shown.
        grade.count = LEVEL_IDS.length;
        grade.visibleCount = LEVEL_IDS.length;
        grade.texts = new String[LEVEL_IDS.length][4];
        grade.colors = new int[LEVEL_IDS.length][4];
        for (int level = 0; level < LEVEL_IDS.length; level++) {
            for (int k = 0; k < 4; k++) {
                String[] texts = table.getStringArray(LEVEL_IDS[level][k]);
                int[] colors = table.getIntArray(LEVEL_IDS[level][k]);
                // A field that is missing or empty in the answer shows "--" with colour 0.
                grade.texts[level][k] = texts != null && texts.length > 0 ? texts[0] : "--";
                grade.colors[level][k] = colors != null && colors.length > 0 ? colors[0] : 0;
            }
        }
        // The rows are handed to the view's thread by post() rather than applied here.
        post(new GradeRefreshTask(this, grade));
    }

    @Override
    public void parseRuntimeParam(ActionItem param) {
        // Any other payload keeps the stock already set.
        if (param != null && param.getPayload() instanceof StockInfo) {
            stockInfo = (StockInfo) param.getPayload();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
        request();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        InstanceIdManager.releaseInstanceId(this);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
