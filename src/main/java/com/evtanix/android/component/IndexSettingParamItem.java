package com.evtanix.android.component;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.evtanix.plat.android.R;

import unnamed.SeekBarSyncListener;

/**
 * One parameter of an indicator in its settings: a number field and a slider kept in step, the
 * slider running from the minimum to the maximum value.
 */
public class IndexSettingParamItem extends LinearLayout {
    private final EditText valueInput;
    private final SeekBar seekBar;
    private int minValue;

    public IndexSettingParamItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        valueInput = new EditText(context);
        valueInput.setId(R.id.tech_param_tv);
        valueInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBarSyncListener(this));
        addView(valueInput, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Shows value within min..max.
     */
    public void setRange(int min, int max, int value) {
        minValue = min;
        seekBar.setMax(max - min);
        seekBar.setProgress(Math.max(0, Math.min(value, max) - min));
        valueInput.setText(String.valueOf(value));
    }

    public static int getMinValue(IndexSettingParamItem item) {
        return item.minValue;
    }

    public static EditText getValueInput(IndexSettingParamItem item) {
        return item.valueInput;
    }
}
