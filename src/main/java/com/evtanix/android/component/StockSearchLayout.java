/*
 * A container that reads frame and page IDs from its XML attributes and passes them to the child
 * StockSearch with id search_view, so the child knows where to send a chosen stock.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;

import unnamed.StyleAttrs;
import com.evtanix.plat.android.R;

public class StockSearchLayout extends LinearLayout {
    private StockSearch searchView;
    private int frameId = -1;
    private int pageId = -1;
    
    public StockSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }
    
    /**
     * Attribute index 1 is the frame ID and index 0 the page ID; both default to -1 when absent.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if ((context != null) && (attrs != null)) {
            TypedArray array = context.obtainStyledAttributes(attrs, StyleAttrs.StockSearch);
            frameId = array.getInt(1, -1);
            pageId = array.getInt(0, -1);
            array.recycle();
        }
    }
    
    @Override
    protected void onFinishInflate() {
        // Children finish inflating before this runs, so the child exists here. A layout without
        // the child is simply skipped.
        searchView = ((StockSearch) findViewById(R.id.search_view));
        if (searchView != null) {
            searchView.setFrameIdAndPageId(frameId, pageId);
        }
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bg_title_color));
    }
}
