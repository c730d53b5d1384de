package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.FirstPageSwitchDayNightAnimation;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.ThsVipNewsActivity;

import unnamed.FirstPageNaviBarKeyListener;
import unnamed.FirstPageNaviBarUpdater;
import unnamed.UserInfo2;
import com.evtanix.plat.android.R;

/**
 * The title bar of the first page: the logo (with the VIP mark for VIP users, which opens the VIP
 * news), the title (the
 * user's name once signed in) and the day/night switch, which plays the switch animation over
 * the whole window and shows the bar in the new theme when it has ended.
 */
public class FirstPageNaviBar extends RelativeLayout implements View.OnClickListener {

    private ImageView logoView;
    private ImageView vipView;
    private TextView titleView;
    private ImageView dayNightView;

    public FirstPageNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        logoView = (ImageView) findViewById(R.id.navi_logo);
        vipView = (ImageView) findViewById(R.id.navi_vip);
        titleView = (TextView) findViewById(R.id.navi_title);
        dayNightView = (ImageView) findViewById(R.id.navi_daynight);
        dayNightView.setOnClickListener(this);
        vipView.setOnClickListener(this);
        setOnKeyListener(new FirstPageNaviBarKeyListener(this));
        setActionBarTitle();
        changeBackground();
    }

    public void showLogoVip() {
        vipView.setVisibility(View.VISIBLE);
    }

    public void showLogoNotVip() {
        vipView.setVisibility(View.GONE);
    }

    /**
     * Shows the signed-in user's name, or the page's own title for a guest.
     */
    public void setActionBarTitle() {
        UserInfo2 user = MiddlewareProxy.getUserInfo();
        String name = user != null && !user.isTemp() ? user.getUserName() : null;
        titleView.setText(TextUtils.isEmpty(name) ? getResources().getString(R.string.applicationName) : name);
    }

    /** Shows the bar in the colours and icons of the current theme. */
    public void changeBackground() {
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.title_color));
        logoView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.logo));
        // The switch shows the theme it goes to.
        dayNightView.setImageResource(ThemeManager.getCurrentTheme() == 0 ? R.drawable.moon_icon
                : R.drawable.sun_icon);
    }

    /**
     * The VIP mark opens the VIP news; the day/night switch plays over the window's content, the
     * bar following the theme when it has ended.
     */
    @Override
    public void onClick(View v) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        if (v == vipView) {
            getContext().startActivity(new Intent(getContext(), ThsVipNewsActivity.class));
            return;
        }
        ViewGroup content = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
        FirstPageSwitchDayNightAnimation animation = (FirstPageSwitchDayNightAnimation) content
                .findViewById(R.id.firstpage_daynight_switch);
        if (animation == null) {
            animation = (FirstPageSwitchDayNightAnimation) LayoutInflater.from(getContext()).inflate(
                    R.layout.firstpage_daynight_switch, content, false);
            content.addView(animation);
        }
        animation.setAnimationEndListener(new FirstPageNaviBarUpdater(this));
        animation.showAnimation();
    }

    public static void refreshNavi(FirstPageNaviBar bar) {
        bar.changeBackground();
    }
}
