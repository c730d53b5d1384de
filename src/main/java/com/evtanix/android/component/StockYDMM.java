/*
 * Shows two quote rows, labelled sell price and buy price, each with a value and a second figure,
 * for the stock passed in through parseRuntimeParam. request queues a middleware request with the
 * stock code. receive copies the response's columns into values and colors in rowIndices order and
 * redraws, and resetData fills the same arrays with placeholders. onDraw reads only positions 8 to
 * 11 of those arrays, and the price lookups use positions 8 and 10. While a SelectChangeListener
 * reports an order showing, a touched row is highlighted and its price is handed to the listener
 * on release.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.FlashOrderDialogManager;
import unnamed.ActionItem;
import unnamed.StockInfo;
import unnamed.InstanceIdManager;
import unnamed.ResponseData;
import unnamed.BehaviorReporter;
import unnamed.Logger;
import unnamed.PriceListener;
import unnamed.SelectChangeListener;
import com.evtanix.plat.android.R;

/**
 * 概述：显示卖价、买价及对应数量
 */
public class StockYDMM extends View implements PageLifecycle, RequestListener2, PriceListener {

    /**
     * Placeholder written by resetData; getCurrenrPrice treats a price equal to it as no price.
     */
    public static final String defalutValue = "--";

    /**
     * Its length sets the row count: onDraw divides the height by it and onTouchEvent clamps the
     * touched row to its last index.
     */
    private static final String[] priceLabels = new String[]{"卖价", "买价"};
    /**
     * Column ids read from each response; position i in values and colors holds column
     * rowIndices[i]. Only positions 8 to 11 (ids 30, 31, 24, 25) are drawn or read as prices.
     */
    private static final int[] rowIndices = new int[]{
            156, 157,
            152, 153,
            34, 35,
            32, 33,
            30, 31,
            24, 25, 26, 27, 28, 29,
            150, 151, 154, 155,
    };

    /**
     * The default 0 matches none of these states, so clear() before the first onForeground or
     * onBackground only removes the request.
     */
    private int state; // 1.前台，2.待恢复，3.后台
    private StockInfo stockInfo; // 股票信息
    /**
     * Parallel to rowIndices; an entry is null when the response lacks that column, and otherwise
     * only its element 0 is used.
     */
    private String[][] values;
    private int[][] colors;
    private Paint paint;
    /**
     * textSize and rowHeight are set in onDraw, so they are 0 until the first draw, yet both are
     * passed to the listener and rowHeight is used to hit-test touches.
     */
    private float textSize;
    private float rowHeight;
    private SelectChangeListener selectListener;
    /**
     * -1 for no selection, otherwise 0 or 1, the row drawn highlighted.
     */
    private int selectedIndex = -1;

    /**
     * Set only by receive and cleared by resetData; while false, touches just clear the selection.
     */
    private boolean dataReady = false;


    public StockYDMM(Context context) {
        super(context);
    }

    public StockYDMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockYDMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // region -- Protocol

    private int getRequestId() {
        // Returns 0 when the id queue is full, so the request still goes out with id 0.
        int requestId = 0;
        try {
            requestId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return requestId;
    }

    private int getTableId() {
        // Falls back to 2205 when there is no UI manager or current page; otherwise the current
        // page id keys the request.
        int tableID = 2205;
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
            tableID = MiddlewareProxy.getUiManager().getCurrentPage().getPageId();
        }
        return tableID;
    }

    @Override
    public void request() {
        // Nothing is sent while hidden, without a stock, or with an empty code; stockInfo.type is
        // the code sent.
        if (getVisibility() != View.VISIBLE) return;
        if (stockInfo == null) return;
        String stockCode = stockInfo.type;
        if (stockCode == null || "".equals(stockCode)) return;
        String requestText = "\r\nstockcode=" + stockCode;
        MiddlewareProxy.addRequestToBuffer(getTableId(), 1269, getRequestId(), requestText);
    }

    public void removeRequestStruct() {
        MiddlewareProxy.removeRequestStruct(getTableId(), 1269, getRequestId());
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void receive(ResponseData data) {
        if (data instanceof StuffTableStruct) {
            StuffTableStruct dt = (StuffTableStruct) data;
            int len = rowIndices.length;
            if (values != null) {
                values = null;
            }
            if (colors != null) {
                colors = null;
            }
            // Fresh arrays each time, so a response replaces all twenty entries instead of merging
            // with earlier data.
            values = new String[len][];
            colors = new int[len][];
            for (int i = 0; i < len; i++) {
                values[i] = dt.getStringArray(rowIndices[i]);
                colors[i] = dt.getIntArray(rowIndices[i]);
            }
            dataReady = true;
            // postInvalidate schedules the redraw and may be called from any thread.
            postInvalidate();
            Logger.trace(
                    getTableId(),
                    1211,
                    data.getInstanceId(),
                    10,
                    "COMPONENT_SHOW_ENTILY"
            );
        }
    }

    // endregion

    // region -- Lifecycle

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onBackground() {
        state = 3;
    }

    @Override
    public void onForeground() {
        // A clear() that arrived while in the background (state 2) is applied now.
        if (state == 2) {
            resetData();
        }
        state = 1;
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_text_white));
        updateParentBackground();
    }

    private void updateParentBackground() {
        // Recolours views found by id in the parent and one view in the grandparent; each one is
        // skipped when absent.
        ViewGroup parentView = (ViewGroup) getParent();
        if (parentView != null) {
            View topLayout = parentView.findViewById(R.id.slv_top_layout);
            if (topLayout != null) {
                topLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_background_gray));
            }
            View divLine = parentView.findViewById(R.id.div_line);
            if (divLine != null) {
                divLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_background_gray));
            }
            parentView = (ViewGroup) parentView.getParent();
            if (parentView != null) {
                View menu_search_del = parentView.findViewById(R.id.menu_search_del);
                if (menu_search_del != null) {
                    menu_search_del.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_background_gray));
                }
            }
        }
    }

    @Override
    public void onRemove() {
        InstanceIdManager.releaseInstanceId(this);
    }

    @Override
    public void onActivity() {
        // Forces state 1 so that clear() resets the data at once whatever the current state, then
        // restores the previous state.
        int oriState = state;
        state = 1;
        clear();
        state = oriState;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(ActionItem actionItem) {
        if (actionItem != null) {
            Object payload = actionItem.getPayload();
            if (payload instanceof StockInfo) {
                this.stockInfo = (StockInfo) payload;
            }
        }
    }
    // endregion

    public void clear() {
        // In the foreground the data is reset now; in the background the reset is deferred by
        // moving to state 2 until onForeground.
        removeRequestStruct();
        if (state == 1) {
            resetData();
        } else if (state == 3) {
            state = 2;
        }
    }

    private void resetData() {
        dataReady = false;
        selectedIndex = -1;
        int len = rowIndices.length;
        // Each entry becomes a one-element array so onDraw and the price lookups find the
        // placeholder at index 0; colour -1 makes onDraw use the default text colour.
        values = new String[len][1];
        colors = new int[len][1];
        for (int i = 0; i < len; i++) {
            values[i][0] = defalutValue;
            colors[i][0] = -1;
        }
        postInvalidate();
    }


    //region 画图相关

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Selection works only while the listener reports an order showing; otherwise the view
        // handles the touch normally.
        if (!isSelectEnabled()) return super.onTouchEvent(event);
        if (!dataReady) {
            selectedIndex = -1;
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Example: with rowHeight 39 and paddingTop 0, y 50 gives 1, and y 100 gives 2,
                // which is clamped to 1. A touch above the padding gives 0 or less and becomes 0.
                int currentIndex = (int) ((event.getY() - getPaddingTop()) / rowHeight);
                Logger.debug("KOP", "onTouchEvent currentIndex" + currentIndex);
                currentIndex = currentIndex <= 0 ? 0 : (currentIndex >= priceLabels.length ? priceLabels.length - 1 : currentIndex);
                if (currentIndex != selectedIndex) {
                    selectedIndex = currentIndex;
                    postInvalidate();
                }
            }
            break;
            // The price comes from the row chosen on the last ACTION_DOWN; other actions are
            // consumed without change.
            case MotionEvent.ACTION_UP:
                Logger.debug("KOP", "MotionEvent.ACTION_UP");
                notifySelectPrice(event);
                break;
        }
        return true;
    }

    public String getCurrenrPrice(boolean isBuy) {
        // isBuy true reads position 8, the first drawn row (priceLabels[0]); false reads position
        // 10, the second row. Returns null with no data or with the placeholder.
        int priceRow = isBuy ? 8 : 10;
        if (values != null && values.length > priceRow) {
            String[] priceArr = values[priceRow];
            if (priceArr != null && priceArr.length > 0) {
                String price = priceArr[0];
                if (!defalutValue.equals(price)) {
                    return price;
                }
            }
        }
        return null;
    }

    /**
     * 触发价格选中
     */
    public void notifySelectPrice(MotionEvent event) {
        int priceRow = -1;
        // Row 0 maps to position 8 and row 1 to position 10, the same values onDraw shows first in
        // each row. With no selection (-1) nothing happens.
        if (selectedIndex == 0) {
            priceRow = 4;
        } else if (selectedIndex == 1) {
            priceRow = 5;
        }
        if (values != null && values.length > 0 && priceRow >= 0 && priceRow * 2 < values.length) {
            String[] priceArr = values[priceRow * 2];
            if (selectListener != null && priceArr != null && priceArr.length > 0) {
                String price = priceArr[0];
                // Only a non-empty value that HexinUtils.isNumerical accepts is passed on. If the
                // listener wants a guide, it animates from the touch using the current text size
                // and row height; otherwise the price is set directly. The click is reported in
                // both cases.
                if (!TextUtils.isEmpty(price) && HexinUtils.isNumerical(price)) {
                    if (selectListener.shouldShowGuide()) {
                        selectListener.showAnimation(event, getContext(), priceArr[0], textSize, rowHeight, this);
                    } else {
                        selectListener.setFlashOrderPrice(priceArr[0]);
                    }
                    sendOrderRequest();
                }
            }
        }
    }

    // 上报档位价格的点击
    private void sendOrderRequest() {
        String fieldName;
        // Order type 1 picks the first field name, and any other type picks the second.
        if (FlashOrderDialogManager.getInstance().getOrderType() == 1) {
            fieldName = "fenshi_xiadan_kjmairu.price.dangwei";
        } else {
            fieldName = "fenshi_xiadan_kjmaichu.price.dangwei";
        }
        BehaviorReporter.reportContextQuiet(1, fieldName, stockInfo, false);
    }

    @Override
    public void notifyFlashOrderStatus(boolean flashOrderShwoing) {
        // When the order dialog closes, the highlight is removed.
        if (!flashOrderShwoing) {
            selectedIndex = -1;
            invalidate();
        }
    }

    private boolean isSelectEnabled() {
        if (selectListener != null) {
            return selectListener.isOrderShowing();
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Nothing is drawn until receive or resetData has filled the arrays.
            if (values == null || colors == null) return;

            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            int paddingBottom = getPaddingBottom();
            int width = getWidth() - paddingLeft - paddingRight;
            int height = getHeight() - paddingTop - paddingBottom;
            // The Paint and textSize are created on the first draw and reused afterwards.
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                textSize = getResources().getDimension(R.dimen.stockYW_weituo_select_tx_font_size);
                paint.setTextSize(textSize);
            }
            int lineRight = paddingLeft + width;
            int textRight = width - 2;

            int left = paddingLeft + 1;
            int top = paddingTop + 1;

            // Integer division: a height of 81 gives (81 - 2) / 2 = 39, so rowHeight is 39.0, not
            // 39.5.
            rowHeight = (height - 2) / priceLabels.length;
            // 画档位对应数量
            if (values == null || values.length < 2) return;
            int paddingRightTx = 10;
            if (colors == null || colors.length < 2) return;
            // Width of each value column. Example: a width of 300 gives textRight 298; with a
            // label 48 wide, (298 - 48 - 10) / 2 = 120, so the first value is right-aligned at 178
            // and the second at 298.
            int txRight = (int) ((textRight - paint.measureText(priceLabels[0]) - paddingRightTx) / 2);
            // Baseline that centres the text vertically in the first row; it advances by rowHeight
            // for each following row.
            float y = 0.5f * rowHeight
                    - paint.getFontMetrics().descent
                    + 0.5f * getTextHeight(paint);
            int defaultColor = ThemeManager.getColor(getContext(), R.color.global_text_black);
            for (int i = 0; i < priceLabels.length; i++) {
                int idx = i + 4;
                paint.setColor(defaultColor);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(textSize);
                canvas.drawText(priceLabels[i], left + 1, y, paint);
                paint.setTextAlign(Paint.Align.RIGHT);

                String[] textArr = values[idx * 2];
                int[] colorArr = colors[idx * 2];
                if (textArr != null && textArr.length > 0 && colorArr != null && colorArr.length > 0) {
                    // Colour -1 means the default text colour, and other values go through
                    // HexinUtils.getTransformedColor. The text size is shrunk to fit the column
                    // width.
                    paint.setColor(colorArr[0] == -1 ? defaultColor : HexinUtils.getTransformedColor(colorArr[0], getContext()));
                    paint.setTextSize(HexinUtils.getFitTextSize(txRight, textArr[0], textSize, paint));
                    canvas.drawText(textArr[0], textRight - txRight, y, paint);
                }
                textArr = values[idx * 2 + 1];
                colorArr = colors[idx * 2 + 1];
                if (textArr != null && textArr.length > 0 && colorArr != null && colorArr.length > 0) {
                    // The second value in each row is always drawn in a fixed blue, whatever its
                    // colour entry holds, but it is still skipped when that entry is missing.
                    paint.setColor(0xFF6A9AD1);
                    paint.setTextSize(HexinUtils.getFitTextSize(txRight, textArr[0], textSize, paint));
                    canvas.drawText(textArr[0], textRight, y, paint);
                }
                // After the first row, a divider is drawn at its bottom edge and the baseline
                // moves one extra pixel to clear it.
                if (idx == 4) {
                    Paint linePaint = createLinePaint();
                    canvas.drawLine(left, rowHeight * (i + 1) + 1, lineRight + 4, rowHeight * (i + 1) + 1, linePaint);
                    y += rowHeight + 1;
                } else {
                    y += rowHeight;
                }
                // The translucent highlight is drawn after the row's text, so it lies over that
                // text.
                if (i == selectedIndex && isSelectEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0x88CB3D3D);
                    canvas.drawRect(left, top + i * rowHeight, lineRight, top + (i + 1) * rowHeight, paint);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception while drawing is logged and the rest of the frame is skipped.
            Logger.error("StockWDMM", "onDraw():" + ex.getMessage());
        }
    }

    private Paint createLinePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(getResources().getDimension(R.dimen.tztable_content));
        paint.setColor(ThemeManager.getColor(getContext(), R.color.global_background_gray));
        paint.setFakeBoldText(true);
        return paint;
    }

    /**
     * 获取文字实际高度
     */
    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // top is negative, so descent - top spans from the top of the tallest glyph down to the
        // descent.
        return fm.descent - fm.top;
    }

    //endregion

    //region 买卖一价格选中相关

    @Override
    public void addStockWDMMSelectChangeListner(
            SelectChangeListener listener) {
        // This listener gates selection through isOrderShowing and receives the selected prices;
        // removing it turns selection off.
        selectListener = listener;
    }

    @Override
    public void removeStockWDMMSelectChangeListner() {
        selectListener = null;
    }

    //endregion

    @Override
    public void notifyGetNewStockPrice(int buyOrSell) {
        // Only buyOrSell 1 counts as buy; any other value reads position 10. A price is pushed
        // only while the view is visible, a real price exists and a listener is set.
        boolean isBuy = (buyOrSell == 1);
        if (getVisibility() == VISIBLE) {
            String currentPrice = getCurrenrPrice(isBuy);
            if (!TextUtils.isEmpty(currentPrice) && selectListener != null) {
                selectListener.setFlashOrderPrice(currentPrice);
            }
        }
    }


    @Override
    public boolean isValid() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public float getAverageH() {
        // rowHeight from the last draw, or 0 before the first draw.
        return rowHeight;
    }
}
