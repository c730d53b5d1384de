package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionItem;
import unnamed.ActionParam;
import unnamed.FieldInfo;
import unnamed.TechChangeListener;

/**
 * Buttons under a K-line chart: the periods (day, week, month, minutes), the technical curves
 * of the page and the indicator settings. A tap tells the listener the period (type 1) or the tech
 * (type 2) chosen, the chosen ones highlighted; the settings button gives the chart beside the
 * list its command 6043 (menu command, type 30), which opens the indicator settings.
 */
public class PeroidTechL2ButtonList extends LinearLayout implements View.OnClickListener {
    private static final int[] PERIODS = {5, 6, 7, 4, 3, 2, 1, 0};
    private static final String[] PERIOD_NAMES = {"日K", "周K", "月K", "60分", "30分", "15分", "5分", "1分"};

    private TechChangeListener listener;
    private int selectedPeriod = -1;
    private int selectedTech = -1;

    public PeroidTechL2ButtonList(Context context) {
        super(context);
    }

    public PeroidTechL2ButtonList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPeroidTechL2ButtonListListener(TechChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the buttons: every period, then one per menu item (name, tech id as its type).
     *
     * @param tech     the tech shown
     * @param period   the period shown
     * @param techList the techs of the page
     * @param menuList the menu items of those techs
     */
    public void setValue(int tech, int period, List techList, ArrayList menuList) {
        removeAllViews();
        selectedTech = tech;
        selectedPeriod = period;
        for (int i = 0; i < PERIODS.length; i++) {
            addButton(PERIOD_NAMES[i], new int[] {1, PERIODS[i]});
        }
        if (menuList != null) {
            for (Object item : menuList) {
                FieldInfo info = (FieldInfo) item;
                addButton(info.getName(), new int[] {2, info.getType()});
            }
        }
        addButton(getResources().getString(R.string.tech_setting_button), new int[] {30, 6043});
        updateFocus();
    }

    private void addButton(String text, int[] tag) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTag(tag);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(this);
        addView(button, getOrientation() == VERTICAL ? new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Highlights the button of techId.
     */
    public void setTechButtonFocus(int techId) {
        selectedTech = techId;
        updateFocus();
    }

    /**
     * The name of the tech button of techId, or null.
     */
    protected String getTechName(int techId) {
        for (int i = 0; i < getChildCount(); i++) {
            int[] tag = (int[]) getChildAt(i).getTag();
            if (tag[0] == 2 && tag[1] == techId) {
                return ((TextView) getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private void updateFocus() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView button = (TextView) getChildAt(i);
            int[] tag = (int[]) button.getTag();
            boolean focused = tag[0] == 1 ? tag[1] == selectedPeriod : tag[0] == 2 && tag[1] == selectedTech;
            button.setTextColor(ThemeManager.getColor(getContext(), focused ? R.color.new_blue : R.color.text_dark_color));
        }
    }

    @Override
    public void onClick(View v) {
        int[] tag = (int[]) v.getTag();
        if (tag[0] == 30) {
            View curve = getRootView().findViewById(R.id.curve_surface_view);
            if (curve instanceof CurveSurfaceView) {
                ((CurveSurfaceView) curve).parseRuntimeParam(new ActionItem(30, new ActionParam(tag[1], null)));
            }
            return;
        }
        if (tag[0] == 1) {
            selectedPeriod = tag[1];
        } else {
            selectedTech = tag[1];
        }
        updateFocus();
        if (listener != null) {
            listener.onPeroidOrTechChanage(tag[0], tag[1]);
        }
    }
}
