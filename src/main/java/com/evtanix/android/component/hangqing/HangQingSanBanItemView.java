/*
 * Shows one tile of a two-value board: two digit text views display a value pair in given colors.
 * The last strings are kept so getSanBanInfo can pack them with tabCategory into a SanBanTabInfo.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.SanBanTabInfo;

public class HangQingSanBanItemView extends LinearLayout {
    private DigitalTextView priceView;
    private DigitalTextView changeView;

    private SanBanTabCatagory tabCategory;
    private String firstText;
    private String secondText;

    public HangQingSanBanItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingSanBanItemView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up only here, so updateView must run after inflation.
        priceView = (DigitalTextView) findViewById(R.id.text1);
        changeView = (DigitalTextView) findViewById(R.id.text2);

        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sanban_item_view_frame_bg_style1));
    }

    public void updateView(String value1, int textColor1, String value2, int textColor2) {
        priceView.setText(value1);
        priceView.setTextColor(textColor1);
        changeView.setText(value2);
        changeView.setTextColor(textColor2);
        // Kept for getSanBanInfo. Both are null until the first updateView.
        firstText = value1;
        secondText = value2;
    }

    public SanBanTabInfo getSanBanInfo() {
        return new SanBanTabInfo(firstText, secondText, tabCategory);
    }

    /**
     * Reapplies the theme-resolved frame drawable set at inflation, for use after a theme switch.
     */
    public void initTheme() {
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sanban_item_view_frame_bg_style1));
    }

    public enum SanBanTabCatagory {
        XIEYI_ZHUAN_ZUOSHI, XINZENG_ZUOSHISHANG, ZUOSHISHANG, XINZENG_XIEYI, ZUOSHI_ZHUAN_XIEYI;
    }
};
