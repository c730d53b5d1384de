/*
 * A horizontal bar built in code: a square back image, a title that fills the remaining width, and
 * a container for an optional right-hand view. The back image's listener is given the bar itself
 * and can read the registered BackCallback through the static getter. setTitleBarStruct replaces
 * both the title text and the right view on each call, so it can be called again whenever the page
 * changes.
 */
package com.evtanix.plat.android.meigukaihu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.BackCallback;
import unnamed.TitleBarBackListener;
import unnamed.TitleStruct;

/**
 * Title bar of the account opening screens: a back button, the title and an optional view on the
 * right. A back callback, while set, takes the back button instead of the app's back action.
 */
public class MeiguKaihuTitleBar extends LinearLayout {
    private final ImageView backButton;
    private final TextView titleView;
    private final FrameLayout rightContainer;
    private BackCallback backCallback;

    public MeiguKaihuTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 48 dp converted to pixels for this display, e.g. 96 px at density 2; it sets the bar's
        // minimum height, the size of the back button and the height of the right container.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        backButton = new ImageView(context);
        // The theme manager maps the base drawable to the one for the current theme.
        backButton.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.new_subpage_arrow_back));
        backButton.setOnClickListener(new TitleBarBackListener(this));
        addView(backButton, new LayoutParams(height, height));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Width 0 with weight 1 gives the title all the width that the back button and the right
        // view leave free.
        addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        rightContainer = new FrameLayout(context);
        addView(rightContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
    }

    public static BackCallback getBackCallback(MeiguKaihuTitleBar bar) {
        return bar.backCallback;
    }

    public void setBGBitmapRes(int drawableRes) {
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), drawableRes));
    }

    /**
     * Shows the struct's title (followed by the code when there is one) and its right view.
     */
    public void setTitleBarStruct(TitleStruct struct, String code) {
        // A null struct or null title shows as empty text rather than failing.
        String title = struct != null && struct.getTitle() != null ? struct.getTitle() : "";
        // A non-empty code follows the title after a space, e.g. title "美股开户" with code "A" shows
        // "美股开户 A"; null or "" shows the title alone.
        titleView.setText(code == null || code.length() == 0 ? title : title + " " + code);
        // The old right view is removed on every call, so a struct without a right view clears it.
        rightContainer.removeAllViews();
        View right = struct != null ? struct.getRightView() : null;
        if (right != null) {
            // A view can have only one parent, so it is first detached from its previous one;
            // otherwise addView would throw.
            if (right.getParent() instanceof ViewGroup) {
                ((ViewGroup) right.getParent()).removeView(right);
            }
            rightContainer.addView(right);
        }
    }

    /**
     * Replaces any earlier callback; only one can be registered at a time.
     */
    public void setOnBackActionOnTopListener(BackCallback callback) {
        backCallback = callback;
    }

    public void removeOnBackActionOnTopListener() {
        backCallback = null;
    }
}
