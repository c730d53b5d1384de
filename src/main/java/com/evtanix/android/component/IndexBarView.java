/*
 * Builds both rows in code. initSwitchButtons() fills the button row from the codes, and
 * updateButtons() colours the selected button through ThemeManager. onClick() moves the selection
 * and reports the new code. setDataAndUpdateUI() writes the quote line independently of the
 * buttons.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.IndexChangeListener;
import unnamed.IndexData;

/**
 * Index switch of an overlay chart: a row of index buttons and, under it, the quote of the
 * selected index. A tap on another button tells the listener its code.
 */
public class IndexBarView extends LinearLayout implements View.OnClickListener {
    private IndexChangeListener listener;
    private final LinearLayout buttons;
    private final TextView quote;
    /**
     * Starts empty, never null, and holds one code per button, so a button's position in the row
     * indexes its code directly.
     */
    private String[] codes = new String[0];
    private int selected;

    public IndexBarView(Context context) {
        this(context, null);
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        buttons = new LinearLayout(context);
        quote = new TextView(context);
        quote.setGravity(Gravity.CENTER);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(quote, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSelectIndexChange(IndexChangeListener listener) {
        this.listener = listener;
    }

    /**
     * One button per index code, labelled by names, with selectedIndex highlighted.
     */
    public void initSwitchButtons(String[] codes, String[] names, int selectedIndex) {
        // selectedIndex is not checked, so a value outside the buttons leaves every button in the
        // plain colour.
        this.codes = codes != null ? codes : new String[0];
        this.selected = selectedIndex;
        buttons.removeAllViews();
        for (int i = 0; i < this.codes.length; i++) {
            TextView button = new TextView(getContext());
            // The code becomes the label when names is null or shorter than codes; three codes
            // with two names label the third button with its code.
            button.setText(names != null && i < names.length ? names[i] : this.codes[i]);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(this);
            // Zero width with weight 1 gives each button an equal share of the row.
            buttons.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        updateButtons();
    }

    private void updateButtons() {
        for (int i = 0; i < buttons.getChildCount(); i++) {
            ((TextView) buttons.getChildAt(i)).setTextColor(ThemeManager.getColor(getContext(),
                    i == selected ? R.color.new_blue : R.color.text_dark_color));
        }
    }

    /**
     * Shows the name, price and change of the selected index.
     */
    public void setDataAndUpdateUI(IndexData data) {
        // A null answer keeps the previous quote text.
        if (data != null) {
            quote.setText(data.getPrimary() + "  " + data.getSecondary() + "  " + data.getDetail());
        }
    }

    @Override
    public void onClick(View v) {
        int index = buttons.indexOfChild(v);
        // A tap on the button already selected, or on a view outside the row, changes nothing and
        // tells no one.
        if (index < 0 || index == selected) {
            return;
        }
        selected = index;
        updateButtons();
        if (listener != null) {
            listener.onStockChange(codes[index]);
        }
    }
}
