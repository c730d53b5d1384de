/*
 * Debounces typing: each text change cancels the pending search task and, when a listener is set,
 * posts it again 300 ms later, so only the last change in a burst runs it. The task gets the
 * listener back through getSalesListener.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.SalesEditSearchTask;

/**
 * Search field of the broker list: a short while after the typing stops, the list is filtered by
 * the text.
 */
public class HkUsSalesEdit extends EditText implements TextWatcher {
    /**
     * Milliseconds between the last edit and the search.
     */
    private static final long SEARCH_DELAY = 300;
    private HkUsAddSales salesListener;
    private final Runnable searchTask = new SalesEditSearchTask(this);

    public HkUsSalesEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public static HkUsAddSales getSalesListener(HkUsSalesEdit edit) {
        return edit.salesListener;
    }

    public void setListener(HkUsAddSales listener) {
        salesListener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing first keeps at most one search task queued at a time.
        removeCallbacks(searchTask);
        // With no listener the task is only cancelled, not queued again.
        if (salesListener != null) {
            postDelayed(searchTask, SEARCH_DELAY);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
