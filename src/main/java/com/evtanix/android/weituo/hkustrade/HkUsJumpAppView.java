/*
 * Shows itself only when the chosen trade account group has a non-empty qsUrl. A tap asks the
 * middleware to open that URL, titled with qsName, in the common browser frame. onForeground takes
 * the group from TradeAccountManager's last account, and showBroker can also be called directly
 * when the choice changes. onRemove drops both the group and the click listener.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionRequest2;
import unnamed.FrameActionBase;
import unnamed.TradeAccountGroup;
import unnamed.TradeAccountManager;

/**
 * Entry on the HK/US login page to the web site of the broker chosen there; shown only when that
 * broker has one.
 */
public class HkUsJumpAppView extends LinearLayout implements View.OnClickListener {
    private TradeAccountGroup broker;

    public HkUsJumpAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageFinishInflate() {
        setOnClickListener(this);
    }

    public void onForeground() {
        showBroker(TradeAccountManager.getInstance().getLastAccount());
    }

    public void showBroker(TradeAccountGroup group) {
        broker = group;
        // GONE rather than INVISIBLE, so the entry takes no room in the layout when there is no
        // site to open.
        setVisibility(broker == null || TextUtils.isEmpty(broker.qsUrl) ? View.GONE : View.VISIBLE);
    }

    public void onRemove() {
        setOnClickListener(null);
        broker = null;
    }

    @Override
    public void onClick(View v) {
        // Checked again at tap time because showBroker may have been given null, or onRemove may
        // have cleared the field.
        if (broker != null && !TextUtils.isEmpty(broker.qsUrl)) {
            ActionRequest2 request = new ActionRequest2(1, 2804);
            request.setParam(new FrameActionBase(19,
                    CommonBrowserLayout.createCommonBrowserEnity(broker.qsName, broker.qsUrl)));
            MiddlewareProxy.executorAction(request);
        }
    }
}
