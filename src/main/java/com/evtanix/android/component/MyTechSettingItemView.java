package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.TechSettingItem;

/**
 * A row of the indicator settings: the indicator's name (tap to move it up) and its delete button.
 */
public class MyTechSettingItemView extends LinearLayout {
    public MyTechSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows item; the delete button shows only while more than one indicator remains.
     */
    public void setData(TechSettingItem item, int count) {
        TextView name = (TextView) findViewById(R.id.name);
        TextView delete = (TextView) findViewById(R.id.drag_handle);
        name.setText(item.getLabel());
        name.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        delete.setText("删除");
        delete.setVisibility(count > 1 ? VISIBLE : INVISIBLE);
    }
}
