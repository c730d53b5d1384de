/*
 * 融资融券负债持仓表格，同时也是RZRQliabilityCollectQuery装入的子视图。It lists margin liability positions, with 2102 as
 * its only code. getTechFieldId binds each row's three action buttons to the financing-side arrays
 * for labels, request ids, subtypes and stat tags. All of these arrays are index-aligned. Requests
 * always use getPageId() (1973 unless overridden) as the frame id. The first id is either the
 * default 2835 or one the caller passes in, and the parent page passes 2861 or 2862.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.BaseDataCollect2;

/**
 * 融资融券负债查询
 *
 */
public class RZRQliabilityChiCang extends WeiTuoColumnDragableTable {

    //融券负债展示选项名
    protected final static String[] repayLabels = new String[] {"直接还券", "买券还券", "看行情"};
    //融资负债展示选项名
    private final static String[] directRepayLabels = new String[] {"直接还款", "卖券还款", "看行情"};
    //融券选项卡对应id
    protected final static int[] repayRequestIds = new int[] {
            2895,
            2895,
            2205
    };
    //融资选项卡对应id
    private final static int[] directRepayRequestIds = new int[] {
            2896,
            2896,
            2205
    };
    //融券选项卡对应子类型
    protected final static int[] repayTypes = new int[] {
            2851,
            2852,
            0
    };
    //融资选项卡对应子类型
    private final static int[] directRepayTypes = new int[] {
            2847,
            2848,
            0
    };
    //融券统计对应tag
    protected final static String[] repayKeys = new String[] {
            "hexintj_zhijiehuanquan",
            "hexintj_maiquanhuanquan",
            "hexintj_kanhangqing"
    };
    //融资统计对应tag
    private final static String[] directRepayKeys = new String[] {
            "hexintj_zhijiehuankuan",
            "hexintj_maiquanhuankuan",
            "hexintj_kanhangqing"
    };
    //更多选项对应的开启标志位
    protected final static boolean[] repayFlags = new boolean[] {
            false, false, true
    };
    public RZRQliabilityChiCang(Context context) {
        super(context);
    }

    public RZRQliabilityChiCang(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Clears whatever codes the base init set and keeps only 2102.
        hqCodes.clear();
        hqCodes.add(Integer.valueOf(2102));

    }

    /**
     * Both getBaseDataCollect and the two request overloads read this, so a subclass that
     * overrides it changes the frame id in all three places.
     */
    protected int getPageId() {
        return 1973;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public BaseDataCollect2 getBaseDataCollect() {
        setHeaderSortAble(false);

        // pageType is a base-class field, so the collect picks up whatever value it holds when
        // this method is called.
        return new BaseDataCollect2(this,
                -1, getPageId(),
                2835, pageType, null, null, null);
    }


    @Override
    public String getHintText() {
        return getResources().getString(R.string.rzr_qliability_chi_cang_hint_text);
    }

    @Override
    public String getRequestText(boolean isInit) {
        return null;
    }

    @Override
    protected boolean isItemClickEnabled() {
        return true;
    }

    @Override
    public void request() {
        MiddlewareProxy.request(2835, getPageId(), getInstanceId(), "");
    }

    /**
     * Lets the container choose the first id while the frame id stays getPageId(). For example,
     * request(2861) sends (2861, 1973, instanceId, "").
     */
    @Override
    public void request(int pageId){
        MiddlewareProxy.request(pageId, getPageId(), getInstanceId(), "");
    }

    @Override
    protected void getTechFieldId(){
        // The arrays line up by index. Button 0 is 直接还款 with request 2896, subtype 2847 and flag
        // false. Button 2 is 看行情 with request 2205, subtype 0 and flag true. The flags come from
        // repayFlags because the financing side has no flag array of its own.
        buttonTexts  = directRepayLabels;
        buttonTypes = directRepayRequestIds;
        buttonSubTypes = directRepayTypes;
        buttonTags = directRepayKeys;
        buttonFlags = repayFlags;
    }


}
