/*
 * Holds a capital view and a holdings list found by id, and hands a refresh image to the title bar
 * through getTitleStruct. The refresh click listener and related helpers reach the button, its
 * spin animation and both child views through the static accessors. The page listens for theme
 * changes from its container's foreground until its removal. Each change repaints the background
 * and asks both children to re-theme.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.plat.android.R;

import unnamed.ChicangRefreshClickListener2;
import unnamed.ThemeChangeListener;
import unnamed.TitleStruct;

/**
 * HK/US holdings page (frame 2930): the capital of the account above its positions, with a
 * refresh button in the title bar that asks for both again.
 */
public class HkUsTradeChicangPage extends WeiTuoActionbarFrame implements ThemeChangeListener {
    private HkUsTradeChichangPersonalCapital personalCapital;
    private HkUsTradeChicangStockList stockList;
    private ImageView refreshButton;
    private RotateAnimation refreshAnimation;

    public HkUsTradeChicangPage(Context context) {
        super(context);
    }

    public HkUsTradeChicangPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        personalCapital = (HkUsTradeChichangPersonalCapital) findViewById(R.id.chicang_personal_capital);
        stockList = (HkUsTradeChicangStockList) findViewById(R.id.chichang_stock_list);
        // Created in code rather than inflated, so getTitleStruct hands the same instance to the
        // title bar each time.
        refreshButton = new ImageView(getContext());
        refreshButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.refresh_icon));
        refreshButton.setOnClickListener(new ChicangRefreshClickListener2(this));
        // Spins around its own centre, one turn per 500 ms. With 40 repeats after the first run
        // that makes at most 41 turns, about 20.5 s, unless it is cleared sooner.
        refreshAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Linear, so the repeated turns join without slowing at each boundary.
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setDuration(500);
        refreshAnimation.setRepeatCount(40);
        // Must come after both children are found, since applyTheme calls initTheme on each of
        // them.
        applyTheme();
    }

    public static ImageView getRefreshButton(HkUsTradeChicangPage page) {
        return page.refreshButton;
    }

    public static Animation getRefreshAnimation(HkUsTradeChicangPage page) {
        return page.refreshAnimation;
    }

    public static HkUsTradeChichangPersonalCapital getPersonalCapital(HkUsTradeChicangPage page) {
        return page.personalCapital;
    }

    public static HkUsTradeChicangStockList getStockList(HkUsTradeChicangPage page) {
        return page.stockList;
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_factory));
        personalCapital.initTheme();
        stockList.initTheme();
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setRightView(refreshButton);
        return titleStruct;
    }

    @Override
    public void onComponentContainerForeground() {
        // Paired with the removal in onComponentContainerRemove, so a removed page gets no more
        // theme callbacks.
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onComponentContainerRemove() {
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }
}
