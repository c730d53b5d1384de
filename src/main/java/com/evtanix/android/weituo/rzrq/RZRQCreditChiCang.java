/*
 * Column-draggable table that requests its rows with id 2010, on frame 2835 or on a frame the
 * caller gives, and gives the parent three row buttons through getTechFieldId. The page type
 * passed to BaseDataCollect2 starts at 8 and is replaced by changePageType. It is read only when
 * getBaseDataCollect builds the collector, so a change affects only the next collector.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.BaseDataCollect2;
import com.evtanix.plat.android.R;

public class RZRQCreditChiCang extends WeiTuoColumnDragableTable {

    /**
     * The five arrays are parallel, one entry per button; the third button, for example, uses
     * request id 2205, action code 0, tag hexintj_kanhangqing and flag true.
     */
    private static final String[] labels = {"担保品买入", "担保品卖出", "看行情"};
    
    private static final int[] requestIds = {2897, 2897, 2205};
    
    private static final int[] actionCodes = {2843, 2844, 0};
    
    private static final String[] statTags = {"hexintj_danbaopinbuy", "hexintj_danbaopinsell", "hexintj_kanhangqing"};
    
    private static final boolean[] enabledFlags = {false, false, true};
    
    private int pageType2 = 8; 
    
    public RZRQCreditChiCang(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetColumns();
    }

    public RZRQCreditChiCang(Context context) {
        super(context);
        resetColumns();
    }
    
    private void resetColumns(){
        // Both constructors reset hqCodes to the single code 2102.
        hqCodes.clear();
        hqCodes.add(2102);
    }
    
    @Override
    public void changePageType(int pageType) {
        this.pageType2 = pageType;
    }
    
    @Override
    public BaseDataCollect2 getBaseDataCollect() {
        setHeaderSortAble(false);
        return new BaseDataCollect2(this, -1, 2010, 2835, pageType2, null, null, null);
    }
    
    @Override
    public void request() {
        MiddlewareProxy.request(2835, 2010, getInstanceId(), "");
    }
    
    @Override
    public void request(int frameId) {
        MiddlewareProxy.request(frameId, 2010, getInstanceId(), "");
    }

    @Override
    protected boolean isItemClickEnabled() {
        // Always true, so row clicks are enabled for this table.
        return true;
    }
    
    @Override
    protected void getTechFieldId() {
        // The parent's fields receive references to these static arrays, not copies.
        buttonTexts = labels;
        buttonTypes = requestIds;
        buttonSubTypes = actionCodes;
        buttonTags = statTags;
        buttonFlags = enabledFlags;
    }

    @Override
    public String getHintText() {
        return getResources().getString(R.string.rzrq_common_chicang_hint);
    }
}
