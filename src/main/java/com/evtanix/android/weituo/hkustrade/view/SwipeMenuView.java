/*
 * Builds one button per menu item, in list order, and reports a tap through the listener together
 * with the menu and the button's index. That index is stored as the button's view id. The position
 * field is only stored here, for the row the menu currently serves.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.OnMenuItemActionListener;
import unnamed.SwipeMenu;
import unnamed.ThemeIconState;

/**
 * The row of buttons behind a swiped list row; a tap on a button is reported with its index.
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {
    private final SwipeMenu menu;
    private final OnMenuItemActionListener listener;
    private int position;

    public SwipeMenuView(SwipeMenu menu, OnMenuItemActionListener listener) {
        super(menu.getContext());
        this.menu = menu;
        this.listener = listener;
        List<ThemeIconState> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            addItem(items.get(i), i);
        }
    }

    private void addItem(ThemeIconState item, int index) {
        TextView button = new TextView(getContext());
        button.setId(index);
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        StateListDrawable background = new StateListDrawable();
        if (item.getPressedBackground() != null) {
            // The pressed state goes in before the empty state set, which matches every state.
            // StateListDrawable uses the first match, so in the reverse order the pressed look
            // would never show.
            background.addState(new int[] {android.R.attr.state_pressed}, item.getPressedBackground());
        }
        if (item.getBackground() != null) {
            background.addState(new int[0], item.getBackground());
        }
        button.setBackgroundDrawable(background);
        // Without a title, neither text nor colour is set; a size of 0 or less keeps the default
        // text size.
        if (item.getTitle() != null) {
            button.setText(item.getTitle());
            button.setTextColor(item.getTextColor());
            if (item.getTextSize() > 0) {
                button.setTextSize(item.getTextSize());
            }
        }
        button.setOnClickListener(this);
        addView(button);
    }

    @Override
    public void onClick(View v) {
        // With no listener, a tap does nothing.
        if (listener != null) {
            listener.onMenuItemAction(this, menu, v.getId());
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
