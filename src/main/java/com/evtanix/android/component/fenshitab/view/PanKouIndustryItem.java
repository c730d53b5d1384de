/*
 * Stacks two TextViews, the name over the change, centred in a vertical layout built in code.
 * setData fills both and applies their colours through initTheme, which can also be called on its
 * own after a theme switch.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.IndustryItemData;

/**
 * One box of the industry row: the industry's name over its change, in the change's colour.
 */
public class PanKouIndustryItem extends LinearLayout {
    private final TextView nameView;
    private final TextView changeView;
    private IndustryItemData data;

    public PanKouIndustryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        nameView = new TextView(context);
        changeView = new TextView(context);
        addView(nameView);
        addView(changeView);
    }

    public void setData(IndustryItemData data) {
        this.data = data;
        nameView.setText(data.getName());
        changeView.setText(data.getChange());
        initTheme();
    }

    public IndustryItemData getData() {
        return data;
    }

    public void initTheme() {
        nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        // A colour of 0 leaves the change text in its previous colour. A non-zero colour is used
        // as it is, with no transformation.
        if (data != null && data.getColor() != 0) {
            changeView.setTextColor(data.getColor());
        }
    }
}
