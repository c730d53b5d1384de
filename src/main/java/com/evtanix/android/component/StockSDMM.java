/*
 * A custom view that draws twenty price rows and lets the user tap one to pick its price for a
 * quick order. The rows are ten labelled 卖 (sell) then ten labelled 买 (buy). request() queues a
 * middleware request for the current stock under a per-instance id. receive() copies forty field
 * arrays from the reply into paired price and value tables and schedules a redraw, which onDraw
 * paints row by row. Touches are handled only while the SelectChangeListener reports an order
 * showing: ACTION_DOWN picks a row from the y position and ACTION_UP hands that row's price to the
 * listener. pageState lets clear() defer its reset while the page is in the background until
 * onForeground runs.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import unnamed.ActionItem;
import unnamed.FlashOrderDialogManager;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.PriceListener;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.BehaviorReporter;
import unnamed.SelectChangeListener;
import unnamed.StockInfo;
import com.evtanix.plat.android.R;

public class StockSDMM extends View implements PageLifecycle, RequestListener2, PriceListener {
    /**
     * Read in order by receive(): entries 2*i and 2*i+1 fill the price and value slots drawn on
     * row i of tradeLabels, so their order must match the labels.
     */
    private static final int[] fieldIds = { 120, 121, 116, 117, 112, 113, 108, 109, 104, 105, 156, 157, 152, 153, 34, 35, 32, 33, 30, 31, 24, 25, 26, 27, 28,
            29, 150, 151, 154, 155, 102, 103, 106, 107, 110, 111, 114, 115, 118, 119 };

    /**
     * Created lazily by getRowHeight() and then reused, so measuring does not allocate a Paint
     * each time.
     */
    Paint measurePaint;
    private StockInfo stockInfo;

    /**
     * The length of this array (20) sets the row count, the table size (twice this) and the
     * measured height; rows 0 to 9 are sell levels and rows 10 to 19 are buy levels.
     */
    private static final String[] tradeLabels = { "卖⑩", "卖⑨", "卖⑧", "卖⑦", "卖⑥", "卖⑤", "卖④", "卖③", "卖②", "卖①", "买①", "买②", "买③", "买④", "买⑤", "买⑥",
            "买⑦", "买⑧", "买⑨", "买⑩" };
    /**
     * Set only in onDraw; touch mapping and getAverageH() read the value from the last draw.
     */
    private float rowHeight;
    /**
     * Only column 0 is read; -1 there means no value, and onDraw then keeps the label colour for
     * that price.
     */
    private int[][] volumeTable;
    /**
     * Index 2*row holds the row's price and 2*row+1 its second value; only column 0 is read.
     */
    private String[][] priceTable;
    /**
     * -1 means no row is selected; otherwise it is a row index from 0 to 19.
     */
    private int selectedIndex = -1;
    /**
     * True once receive() has filled the tables; until then touches only clear the selection.
     */
    private boolean dataReady = false;
    private SelectChangeListener selectListener;
    private float textSize;
    /**
     * 1 means foreground, 3 background, and 2 a clear() that arrived in the background and is
     * still pending.
     */
    private int pageState;
    public static final String defalutValue = "--";

    public StockSDMM(Context context) {
        this(context, null);
    }

    public StockSDMM(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockSDMM(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTables();
    }

    /**
     * Fills column 0 of all forty rows with "--" and -1, so onDraw shows placeholders and the
     * default colour before any data arrives.
     */
    private void initTables() {
        int size = tradeLabels.length * 2;
        priceTable = new String[size][2];
        volumeTable = new int[size][2];
        for (int i = 0; i < size; i++) {
            priceTable[i][0] = defalutValue;
            volumeTable[i][0] = -1;
        }
    }

    /**
     * Returns -1 if InstanceIdManager has no free id, and that -1 is then passed on with the
     * request.
     */
    private int getRequestId() {
        int requestId = -1;
        try {
            requestId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return requestId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private Paint createLabelPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(getResources().getDimension(R.dimen.dip2));
        paint.setColor(ThemeManager.getColor(getContext(), R.color.webview_text_title));
        paint.setFakeBoldText(true);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            int paddingLeft = getPaddingLeft();

            int paddingTop = getPaddingTop();
            int width = getWidth() - paddingLeft - getPaddingRight();
            int height = getHeight() - paddingTop - getPaddingBottom();

            Paint textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textSize = getResources().getDimension(R.dimen.dip8);
            textPaint.setTextSize(textSize);
            int borderLeft = paddingLeft + 1;
            int borderTop = paddingTop + 1;
            int borderRight = paddingLeft + width;
            int textLeft = width - 2;
            // integer division: row height is truncated to whole pixels
            rowHeight = (height - 2) / tradeLabels.length;
            if (priceTable != null && priceTable.length >= 2) {
                // The label column is the width of the widest label plus 5 px of padding on each
                // side.
                float labelWidth = textPaint.measureText("卖⑩") + 5 + 5;
                // What is left goes to two equal text columns; for example, with textLeft 398 and
                // labelWidth 50, (398-4-50)/2 gives 172.
                int textWidth = (int) ((textLeft - 4 - labelWidth) / 2);
                // Centres the first baseline between the font height and the row height; with
                // getRowHeight() 30, rowHeight 20 and borderTop 1 this gives 1+25 = 26.
                int textY = (int) (borderTop + (getRowHeight() + rowHeight) / 2);
                int labelColor = ThemeManager.getColor(getContext(), R.color.new_red);
                for (int i = 0; i < tradeLabels.length; i++) {
                    textPaint.setColor(labelColor);
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    // The fitted sizes below change the paint, so the base size is restored before
                    // each label.
                    textPaint.setTextSize(textSize);
                    canvas.drawText(tradeLabels[i], borderLeft + 2, textY, textPaint);

                    textPaint.setTextAlign(Paint.Align.RIGHT);

                    String[] prices = priceTable[i * 2];
                    int[] priceJiaoYi = volumeTable[i * 2];
                    if (prices != null && prices.length > 0 && priceJiaoYi != null && priceJiaoYi.length > 0) {
                        int color = labelColor;
                        // The colour comes from the paired int value; the -1 placeholder keeps the
                        // red label colour.
                        if (priceJiaoYi[0] != -1) {
                            color = HexinUtils.getTransformedColor(priceJiaoYi[0], getContext());
                        }
                        textPaint.setColor(color);
                        // Shrinks the font until the string fits in textWidth; the price is
                        // right-aligned at the end of the middle column.
                        float textSize1 = HexinUtils.getFitTextSize(textWidth, prices[0], textSize, textPaint);
                        textPaint.setTextSize(textSize1);
                        int startX = textLeft - textWidth - 2;
                        canvas.drawText(prices[0], startX, textY, textPaint);
                    }

                    String[] moneys = priceTable[i * 2 + 1];
                    int[] moneyJiaoYi = volumeTable[i * 2 + 1];
                    if (moneys != null && moneys.length > 0 && moneyJiaoYi != null && moneyJiaoYi.length > 0) {
                        textPaint.setColor(ThemeManager.getColor(getContext(), R.color.new_black));
                        float textSize1 = HexinUtils.getFitTextSize(textWidth, moneys[0], textSize, textPaint);
                        textPaint.setTextSize(textSize1);
                        // The fit is measured on the raw string, but the formatted string is what
                        // is drawn, right-aligned at textLeft.
                        String moneyString = HexinUtils.formatNumberStr(moneys[0]);
                        canvas.drawText(moneyString, textLeft, textY, textPaint);
                    }
                    // Row 9 is the last sell row, so this line divides the sell half from the buy
                    // half, a quarter row below its baseline.
                    if (i == 9) {
                        Paint linePaint = createLabelPaint();
                        int tempy = (int) (textY + rowHeight / 4);
                        canvas.drawLine(borderLeft, tempy, borderRight + 4, tempy, linePaint);
                    }
                    // Drawn after the row's text, so the translucent fill lies over it; its top
                    // uses a fixed 3 px offset rather than the padding.
                    if (i != -1 && i == selectedIndex && isSelectEnabled()) {
                        textPaint.setStyle(Paint.Style.FILL);

                        textPaint.setColor(0x88CB3D3D);
                        int left = borderLeft;
                        int right = borderRight;
                        float top = 3 + i * rowHeight;
                        float bottom = 3 + (i + 1) * rowHeight;
                        canvas.drawRect(left, top, right, bottom, textPaint);
                    }

                    // Each row is exactly rowHeight below the last, matching the division used by
                    // onTouchEvent.
                    textY += rowHeight;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("StockSDMM", "onDraw():e=" + e.getMessage());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Padding is counted once per row; for example, a font row of 30 with no padding gives
        // (30+6)*20 = 720 px.
        setMeasuredDimension(width, (getRowHeight() + 6 + getPaddingTop() + getPaddingBottom()) * tradeLabels.length);
    }

    private int getRowHeight() {
        if (measurePaint == null) {
            measurePaint = new Paint();
            measurePaint.setAntiAlias(true);
            textSize = getResources().getDimension(R.dimen.dip8);
            measurePaint.setTextSize(textSize);
        }
        Paint.FontMetrics metrics = measurePaint.getFontMetrics();
        // The font height from top to descent, rounded up, plus 2 px; this also sets the textSize
        // field.
        return (int) Math.ceil(metrics.descent - metrics.top) + 2;
    }

    @Override
    public void receive(ResponseData responseData) {
        int length = fieldIds.length;
        // Any reply that is not a StuffTableStruct is ignored, and the old tables stay as they
        // are.
        if (responseData == null || !(responseData instanceof StuffTableStruct)) {
            return;
        }
        StuffTableStruct data = (StuffTableStruct) responseData;
        // Fresh arrays replace the tables, so the 2-column placeholders from initTables are
        // dropped.
        priceTable = new String[length][];
        volumeTable = new int[length][];
        dataReady = true;
        for (int i = 0; i < length; i++) {
            priceTable[i] = data.getStringArray(fieldIds[i]);
            volumeTable[i] = data.getIntArray(fieldIds[i]);
            // A missing field becomes "" rather than "--", so that row draws blank and
            // getCurrenrPrice may return "".
            if (priceTable[i] == null) {
                priceTable[i] = new String[1];
                priceTable[i][0] = "";
            }

            if (volumeTable[i] == null) {
                volumeTable[i] = new int[1];
                volumeTable[i][0] = -1;
            }
        }
        // postInvalidate may be called from any thread and schedules a redraw.
        postInvalidate();
    }

    private int getPageId() {
        // Falls back to page id 2205 when there is no UI manager or no current page.
        return (MiddlewareProxy.getUiManager() == null || MiddlewareProxy.getUiManager().getCurrentPage() == null) ? 2205 : MiddlewareProxy.getUiManager().getCurrentPage().getPageId();

    }

    @Override
    public void request() {
        // No request is made while hidden, without a stock, or, in the check below, when the
        // stock's type is empty.
        if (stockInfo == null || this.getVisibility() != View.VISIBLE) {
            return;
        }
        String stockcode = stockInfo.type;
        if (stockcode != null && !"".equals(stockcode)) {
            String content = "\r\nstockcode=" + stockcode;
            MiddlewareProxy.addRequestToBuffer(getPageId(), 1275, getRequestId(), content);
        }
    }

    /**
     * 点击时直接发起请求进行更新。
     */
    public void requestOnClickToVisible() {
        if (this.getVisibility() != View.VISIBLE) {
            return;
        }
        if (stockInfo == null) {
            return;
        }
        String stockcode = stockInfo.type;
        if (stockcode != null && !"".equals(stockcode)) {
            String content = "\r\nstockcode=" + stockcode;
            // The request is both added to the real-time buffer and sent at once, so the data
            // updates without waiting for the buffer cycle.
            MiddlewareProxy.justAddRequestToBufferForRealdata(getPageId(), 1275, getRequestId(), content);
            MiddlewareProxy.request(getPageId(), 1275, getRequestId(), content);
        }
    }

    public void removeRequestStruct() {
        // Must use the same page id, type 1275 and instance id as the buffered request, or no
        // entry is matched.
        MiddlewareProxy.removeRequestStruct(getPageId(), 1275, getRequestId());
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onBackground() {
        pageState = 3;
    }

    @Override
    public void onForeground() {
        // A clear() that came while in the background is carried out now, before the page is
        // marked as foreground.
        if (pageState == 2) {
            reset();
        }
        pageState = 1;
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_white));
    }

    @Override
    public void onRemove() {
        // Frees the id taken by getRequestId(); later requests would allocate again.
        InstanceIdManager.releaseInstanceId(this);

    }

    @Override
    public void onActivity() {
        removeRequestStruct();
        // Forces state 1 so that clear() resets at once whatever the current state, then restores
        // the old state; a pending 2 therefore survives and causes a second reset in onForeground.
        int ps = pageState;
        pageState = 1;
        clear();
        pageState = ps;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(ActionItem actionItem) {
        if (actionItem == null) {
            return;
        }
        Object payload = actionItem.getPayload();
        // A new stock clears the selection and blocks touches, but the old table values stay
        // visible until the next receive() or reset.
        if (payload instanceof StockInfo) {
            stockInfo = (StockInfo) payload;
            selectedIndex = -1;
            dataReady = false;
        }
    }

    public void clear() {
        // State 0 (before any lifecycle call) and state 2 do nothing here.
        if (pageState == 1) {
            reset();
        } else if (pageState == 3) {
            pageState = 2;
        }
    }

    private void reset() {
        initTables();
        selectedIndex = -1;
        dataReady = false;
        this.postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSelectEnabled()) {
            return super.onTouchEvent(event);
        }
        // The event is still consumed, so no click reaches the parent before data is present.
        if (!dataReady) {
            selectedIndex = -1;
            return true;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            Log.d("KOP", "MotionEvent.ACTION_UP");
            notifySelectPrice(event);
            break;
        case MotionEvent.ACTION_DOWN:
            // Maps y to a row and clamps it to 0..19; for example, y 105, padding 5 and rowHeight
            // 20 give row 5, labelled 卖⑤.
            int currentIndex = (int) ((event.getY() - getPaddingTop()) / rowHeight);
            Log.d("KOP", "onTouchEvent currentIndex" + currentIndex);
            if (currentIndex <= 0) {
                currentIndex = 0;
            } else if (currentIndex >= tradeLabels.length) {
                currentIndex = tradeLabels.length - 1;
            }
            if (currentIndex != selectedIndex) {
                selectedIndex = currentIndex;
                postInvalidate();
            }
            break;
        }
        // Returning true for ACTION_DOWN is what makes the view receive the later ACTION_UP.
        return true;
    }

    public void notifySelectPrice(MotionEvent evt) {
        if (priceTable != null && priceTable.length > 0 && selectedIndex >= 0) {
            // The row's price is at even index 2*row; empty strings and non-numeric text are
            // ignored below.
            if ((selectedIndex * 2) < priceTable.length) {
                String[] prices = priceTable[selectedIndex * 2];
                if (selectListener != null && prices != null && prices.length > 0) {
                    String price = prices[0];
                    if (!TextUtils.isEmpty(price) && HexinUtils.isNumerical(price)) {
                        // The guide animation takes the text size and row height so it can match
                        // the row; otherwise the price is set directly. A report is sent in either
                        // case.
                        if (selectListener.shouldShowGuide()) {
                            selectListener.showAnimation(evt, getContext(), price, textSize, rowHeight, this);
                        } else {
                            selectListener.setFlashOrderPrice(price);
                        }
                        reportOrderClick();
                    }
                }
            }
        }
    }

    private void reportOrderClick() {
        int orderType = FlashOrderDialogManager.getInstance().getOrderType();
        // Order type 1 reports the buy-side event key and any other type the sell-side key.
        String eventIndex = orderType == 1 ? "fenshi_xiadan_kjmairu.price.dangwei" : "fenshi_xiadan_kjmaichu.price.dangwei";
        BehaviorReporter.reportContextQuiet(1, eventIndex, stockInfo, false);
    }

    /**
     * 根据传入标志来得到相应的最新价.
     */
    public String getCurrenrPrice(boolean isFlash) {
        String price = null;
        // Index 18 is the price of row 9 (卖①) and index 20 the price of row 10 (买①); null is
        // returned for "--" but not for "".
        int index = isFlash ? 18 : 20;
        if (priceTable != null && priceTable.length > index) {
            String[] prices = priceTable[index];
            if (prices != null && prices.length > 0) {
                if (!"--".equals(prices[0])) {
                    price = prices[0];
                }
            }
        }
        return price;
    }

    @Override
    public void notifyFlashOrderStatus(boolean visible) {
        // Hiding the order panel drops the highlight; invalidate() here assumes a call on the UI
        // thread.
        if (!visible) {
            selectedIndex = -1;
            invalidate();
        }
    }

    private boolean isSelectEnabled() {
        // Selection works only while a listener is attached and reports an order showing.
        return selectListener != null ? selectListener.isOrderShowing() : false;
    }

    @Override
    public void addStockWDMMSelectChangeListner(SelectChangeListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void removeStockWDMMSelectChangeListner() {
        this.selectListener = null;
    }

    @Override
    public void notifyGetNewStockPrice(int pageStruct) {
        if (getVisibility() != View.VISIBLE) {
            return; // 不可见的时候不上报最新价
        }
        // pageStruct 1 passes the 卖① price to the listener, and any other value passes the 买①
        // price.
        boolean isFlash = pageStruct == 1;
        String price = getCurrenrPrice(isFlash);
        if (!TextUtils.isEmpty(price) && selectListener != null) {
            selectListener.setFlashOrderPrice(price);
        }
    }

    @Override
    public boolean isValid() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public float getAverageH() {
        // Zero until the first draw, since only onDraw sets rowHeight.
        return rowHeight;
    }
}
