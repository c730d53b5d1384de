/*
 * A centred text tab with two looks: setSelectedBg gives it the theme's new_blue colour and the
 * selected state, and setDefaultBg the theme's dark text colour and clears that state.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * One tab of a TabBar: its name, highlighted while selected.
 */
public class BaseTabItem extends TextView {
    public BaseTabItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setSelectedBg() {
        // The colour is read from ThemeManager at each call.
        setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        setSelected(true);
    }

    public void setDefaultBg() {
        setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        setSelected(false);
    }
}
