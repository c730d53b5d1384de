/*
 * Holds the fund-flow table together with a login tip. Each time it comes to the foreground it
 * checks whether user info is temporary. If so, it shows the tip and a themed sync button and
 * hides the table; otherwise it does the reverse. The sync button reports a behavior event and
 * runs a login request.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionLoginRequest;
import unnamed.BehaviorReporter;
import unnamed.ComponentContainer;
import unnamed.TitleStruct;
import unnamed.ViewFactory;

public class HangQingSelfCodeKanZiJinContainer extends RelativeLayout implements View.OnClickListener, ComponentContainer {
    private HangQingSelfCodeKanZiJin kanZiJin;
    private RelativeLayout loginTipLayout;
    private Button syncButton;

    public HangQingSelfCodeKanZiJinContainer(Context context) {
        super(context);
    }

    public HangQingSelfCodeKanZiJinContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        kanZiJin = (HangQingSelfCodeKanZiJin) findViewById(R.id.kanzijin);
        loginTipLayout = (RelativeLayout) findViewById(R.id.login_tip);
        syncButton = (Button) findViewById(R.id.sync);
        // All three views must exist in the layout, and a missing sync button throws here.
        syncButton.setOnClickListener(this);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        // Only a right navigation view is set, with no title text, and getBottomVisiable hides the
        // bottom bar.
        ts.setRightView(ViewFactory.createRightNavView(getContext()));
        return ts;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_content_bg));
        if (MiddlewareProxy.isUserInfoTemp()) {
            loginTipLayout.setVisibility(View.VISIBLE);
            kanZiJin.setVisibility(View.GONE);
            syncButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btn_black_bg));
            // Colors are resolved on every foreground so the tip follows the current theme.
            TextView loginTip = (TextView) findViewById(R.id.login_tip_text);
            loginTip.setTextColor(ThemeManager.getColor(getContext(), R.color.btn_default_text_color));
        } else {
            loginTipLayout.setVisibility(View.GONE);
            kanZiJin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sync) {
            BehaviorReporter.reportText("tongbuzixuan");
            ActionLoginRequest loginRequest = new ActionLoginRequest(1, 0, false);
            MiddlewareProxy.executorAction(loginRequest);
        }
    }
}
