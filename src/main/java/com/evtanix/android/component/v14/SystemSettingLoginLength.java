package com.evtanix.android.component.v14;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A list of choices of which one is checked, as the trading session timeouts of the settings page.
 */
public class SystemSettingLoginLength extends RadioGroup {
    public SystemSettingLoginLength(Context context, String[] choices, int checked) {
        super(context);
        setOrientation(VERTICAL);
        for (int i = 0; i < choices.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(i + 1);
            button.setText(choices[i]);
            addView(button);
        }
        check(checked + 1);
    }

    /**
     * Index of the checked choice, -1 when none is.
     */
    public int getCurrentPisiont() {
        return getCheckedRadioButtonId() - 1;
    }
}
