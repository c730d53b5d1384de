package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.ActionEntity;
import unnamed.PageLifecycle;
import unnamed.RemovableView;

/**
 * A row of buttons of which one is selected. Its buttons are its child views; the tag of each
 * says "dataId" or "dataId,command" (a page id to open, or an id with a stock code). Selecting a
 * button tells the listener the new index and the data id.
 */
public class ButtonBar extends LinearLayout implements PageLifecycle, View.OnClickListener {
    private RemovableView listener;
    private int selectedIndex;
    private boolean userAction = true;
    private boolean paramForAll;

    public ButtonBar(Context context) {
        super(context);
    }

    public ButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedChangeListener(RemovableView listener) {
        this.listener = listener;
    }

    /**
     * Sets the selected index without telling the listener, before the bar is shown.
     */
    public void initSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Makes the buttons clickable and colours them, the selected one highlighted.
     */
    public void initThemeAndView() {
        for (int i = 0; i < getChildCount(); i++) {
            View button = getChildAt(i);
            button.setOnClickListener(this);
            button.setSelected(i == selectedIndex);
            if (button instanceof TextView) {
                ((TextView) button).setTextColor(ThemeManager.getColor(getContext(),
                        i == selectedIndex ? R.color.new_blue : R.color.text_dark_color));
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Index of the button whose data id is dataId, or -1.
     */
    public int getSelectedIndex(int dataId) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getDataId(i) == dataId) {
                return i;
            }
        }
        return -1;
    }

    private String[] tagOf(int index) {
        View child = index >= 0 && index < getChildCount() ? getChildAt(index) : null;
        Object tag = child != null ? child.getTag() : null;
        return tag != null ? tag.toString().split(",") : new String[0];
    }

    public int getDataId(int index) {
        String[] tag = tagOf(index);
        return tag.length > 0 ? Integer.parseInt(tag[0].trim()) : -1;
    }

    public int getButtonId(int index) {
        return getDataId(index);
    }

    public String getCommandValue(int index) {
        String[] tag = tagOf(index);
        return tag.length > 1 ? tag[1].trim() : null;
    }

    /**
     * Index of the button whose command is command, or -1.
     */
    public int getIndexWithCommandValue(String command) {
        for (int i = 0; i < getChildCount(); i++) {
            if (command != null && command.equals(getCommandValue(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Selects the button at index and tells the listener.
     */
    public void setButtonFocus(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        int last = selectedIndex;
        selectedIndex = index;
        initThemeAndView();
        if (listener != null) {
            listener.onSelectedChange(index, last);
            listener.onSelectedIdChange(getDataId(index));
        }
    }

    public void setIsUserAction(boolean userAction) {
        this.userAction = userAction;
    }

    /**
     * Whether the current selection comes from the user rather than from code.
     */
    public boolean isUserAction() {
        return userAction;
    }

    /**
     * Whether a page parameter given to the bar is meant for every tab.
     */
    public boolean isParamForAll() {
        return paramForAll;
    }

    @Override
    public void onClick(View v) {
        int index = indexOfChild(v);
        if (index != selectedIndex) {
            setButtonFocus(index);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
        initThemeAndView();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        listener = null;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * A parameter whose payload is a data id selects that button; it is then meant for every tab.
     */
    @Override
    public void parseRuntimeParam(ActionEntity param) {
        if (param != null && param.getPayload() instanceof Integer) {
            int index = getSelectedIndex((Integer) param.getPayload());
            paramForAll = index >= 0;
            if (index >= 0) {
                initSelectedIndex(index);
                initThemeAndView();
            }
        }
    }
}
