/*
 * A text view used as a page component that keeps the stock handed to it at run time;
 * parseRuntimeParam is the only method with a body, and every lifecycle and lock callback does
 * nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ActionItem;
import unnamed.PageLifecycle;

import unnamed.StockInfo;

/**
 * An entry of a stock page that opens a level-2 page of the stock it was given.
 */
public class Level2Grade500Entry extends TextView implements PageLifecycle {
    /**
     * Stays null until a parameter whose payload is a StockInfo arrives; it is protected so
     * subclasses can read it.
     */
    protected StockInfo stockInfo;

    public Level2Grade500Entry(Context context) {
        super(context);
    }

    public Level2Grade500Entry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2Grade500Entry(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void parseRuntimeParam(ActionItem param) {
        // A null parameter or a payload of another type leaves the stock already held unchanged.
        if (param != null && param.getPayload() instanceof StockInfo) {
            stockInfo = (StockInfo) param.getPayload();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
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
}
