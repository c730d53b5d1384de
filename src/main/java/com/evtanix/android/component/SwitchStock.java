/*
 * Lets the user step to the previous or next stock in a list and shows the current stock's name.
 * Two parallel lists are kept: stockList holds the ids compared with StockInfo.type, and
 * defaultStockList holds the text shown for the same position. initStockListInfo(StockInfo)
 * fetches both lists from MiddlewareProxy on first use, sets the arrows and finds the stock's
 * position. onClick computes the neighbouring position with wrap-around and moves there only if
 * the PairMatcher set through setOnStockChangeListener accepts it, so that matcher must be set
 * before any click on a list of two or more stocks.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.PageLifecycle;
import unnamed.ActionItem;
import unnamed.StockInfo;
import unnamed.BindingSet;
import unnamed.StringList;
import unnamed.PairMatcher;
import com.evtanix.plat.android.R;

/**
 * 概述：上一支、下一支股票的控件
 */
public class SwitchStock extends LinearLayout implements
        View.OnClickListener, PageLifecycle {

    /**
     * Text shown for each position, parallel to stockList; its size drives the wrap-around in
     * onClick.
     */
    private StringList defaultStockList; // 默认的股票列表
    private StringList stockList;
    /**
     * Position in both lists. stockList.indexOf can set it to -1; the next button then turns it
     * into 0 and the previous button into the last position.
     */
    private int currentIndex; // 上一支或下一支的切换
    private int newIndex;
    private PairMatcher stockChangeListener;
    private TextView nameView; // 股票名称或代码
    private ImageView leftArrow;
    private ImageView rightArrow;

    private LinearLayout prevButton;
    private LinearLayout nextButton;

    public SwitchStock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchStock(Context context) {
        super(context);
    }


    /**
     * descript:加载页面
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The name view is optional in the layout. showCurrentStock and
        // initStockListInfo(StockInfo) skip it when it is absent.
        View tmpView = this
                .findViewById(R.id.componentSwitchStockName);
        if (tmpView != null) {
            nameView = (TextView) tmpView;
            nameView.requestFocus();
        }
        leftArrow = (ImageView) findViewById(R.id.switch_stock_left_arrow);
        rightArrow = (ImageView) findViewById(R.id.switch_stock_right_arrow);
        prevButton = (LinearLayout) this
                .findViewById(R.id.componentSwitchStockPrev);
        nextButton = (LinearLayout) this
                .findViewById(R.id.componentSwitchStockNext);

        // Click handling is attached only when both buttons exist in the layout.
        if ((prevButton != null) && (nextButton != null)) {
            prevButton.requestFocus();
            nextButton.requestFocus();
            prevButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    /**
     * 初始化页面股票列表信息
     */
    public void initStockListInfo(StringList idList,
                                  StringList codeList) {
        // If either list is missing, both are replaced by empty lists, so switching and the arrows
        // stay off.
        if (idList == null || codeList == null) {
            idList = new StringList();
            codeList = new StringList();
        }
        this.stockList = idList;
        this.defaultStockList = codeList;
    }

    /**
     * 根据情况（仅有当前股票，或者没有股票）隐藏上一支和下一支箭头
     */
    private void updateArrowVisibility() {
        if (leftArrow != null && rightArrow != null) {
            // The arrows are hidden unless the list holds at least two stocks.
            if (!hasMultipleStocks()) {
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(View.INVISIBLE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 股票列表是否多于一支股票
     */
    private boolean hasMultipleStocks() {
        return stockList != null && stockList.size() > 1;
    }

    @Override
    public void onRemove() {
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

    @Override
    public void parseRuntimeParam(ActionItem arg0) {
    }

    @Override
    public void onClick(View v) {
        // 只有一个股票，不可切换
        if (stockList == null || stockList.size() <= 1)
            return;
        if (v.getId() == R.id.componentSwitchStockNext) {// 股票切换到下一个
            // Example with 3 stocks: next from position 2 gives 0, previous from 0 gives 2, and
            // otherwise each press moves one step.
            if (currentIndex >= defaultStockList.size() - 1) {
                this.newIndex = 0;
            } else {
                this.newIndex = currentIndex + 1;
            }
            // The matcher gets the shown text and the id at the new position; if it declines, the
            // position and the name stay as they were.
            if (canSwitchTo(newIndex)) {
                currentIndex = newIndex;
                showCurrentStock();
            }
        } else if (v.getId() == R.id.componentSwitchStockPrev) {
            // 股票切换到上一个
            if (currentIndex <= 0) {
                this.newIndex = defaultStockList.size() - 1;
            } else {
                this.newIndex = currentIndex - 1;
            }
            if (canSwitchTo(newIndex)) {
                currentIndex = newIndex;
                showCurrentStock();
            }
        }
    }

    private void showCurrentStock() {
        if (nameView != null) {
            nameView.setText(defaultStockList.get(currentIndex));
        }
    }

    private boolean canSwitchTo(int newIndex) {
        return stockChangeListener.matches(defaultStockList.get(newIndex), stockList.get(newIndex));
    }

    public void setOnStockChangeListener(PairMatcher listener) {
        stockChangeListener = listener;
    }

    /**
     * 初始化个股信息，并找到在股票列表中的位置
     */
    public void initStockListInfo(StockInfo stockInfo) {
        // The lists are fetched only once: the struct's second list becomes the ids and its first
        // list the shown text. If the struct is missing, stockList stays null and the fetch is
        // retried on the next call; arrow visibility is updated only in this branch.
        if (stockList == null) {
            BindingSet titleLabelListStruct = MiddlewareProxy
                    .getTitleLabelListStruct();
            if (titleLabelListStruct != null) {
                initStockListInfo(titleLabelListStruct.getSecond(),
                        titleLabelListStruct.getFirst());
            }
            updateArrowVisibility();
        }

        if (stockInfo != null && stockInfo.type != null
                && stockInfo.type.length() > 0) {
            // The position is looked up only when there are at least two stocks.
            if (hasMultipleStocks()) {
                currentIndex = stockList.indexOf(stockInfo.type);
            }
            if (nameView != null) {
                // Shows stockInfo.code when it is present, otherwise a name looked up by the id.
                if (stockInfo.code == null) {
                    nameView.setText(MiddlewareProxy.getStockName(stockInfo.type));
                } else {
                    nameView.setText(stockInfo.code);
                }
            }
        }
    }
}
