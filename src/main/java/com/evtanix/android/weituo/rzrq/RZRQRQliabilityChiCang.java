/*
 * Variant of RZRQliabilityChiCang that reports page id 1972 and fills the inherited button fields
 * from the inherited repay label, request-id, type, key and flag arrays; init only defers to the
 * parent.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;

public class RZRQRQliabilityChiCang extends RZRQliabilityChiCang {


    public RZRQRQliabilityChiCang(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQRQliabilityChiCang(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
    }

    @Override
    protected int getPageId() {
        return 1972;
    }

    @Override
    protected void getTechFieldId() {
        buttonTexts = repayLabels;
        buttonTypes = repayRequestIds;
        buttonSubTypes = repayTypes;
        buttonTags = repayKeys;
        buttonFlags = repayFlags;
    }
}
