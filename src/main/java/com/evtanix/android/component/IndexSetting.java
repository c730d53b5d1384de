/*
 * Works in two steps. parseRuntimeParam() turns the list position into an indicator key, and
 * onForeground() rebuilds the rows from that key's refreshed panel every time the page returns,
 * keeping the parameter items in paramItems in panel order. A tap on save hands those items to
 * TechParamHelper.collectTechParams(), writes the result into the indicator's stored parameters
 * and runs the back action.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActionItem;
import unnamed.ActionRequest;
import unnamed.ItemData2;
import unnamed.PageLifecycle;
import unnamed.PayloadHolder;
import unnamed.TechDataManager;
import unnamed.TechItem;
import unnamed.TechPanelInfo;
import unnamed.TechParamHelper;

/**
 * The parameters of one technical indicator (frame 2305, opened from the parameter list 1723 with
 * the indicator's place in that list): a number field and slider per parameter, within its range;
 * saving keeps them for the indicator (values out of range are brought into it), so the charts
 * draw it with them, and returns to the list.
 */
public class IndexSetting extends LinearLayout implements PageLifecycle, View.OnClickListener {

    /** Range of a parameter as its panel item writes it, e.g. "5~40日". */
    private static final Pattern RANGE = Pattern.compile("(\\d+)~(\\d+)");

    private TextView title;
    private LinearLayout rows;
    private View saveButton;
    private String techKey;
    /**
     * Cleared and refilled by each onForeground(), holding IndexSettingParamItem objects only.
     */
    private final ArrayList paramItems = new ArrayList();

    public IndexSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = (TextView) findViewById(R.id.index_setting_title);
        rows = (LinearLayout) findViewById(R.id.index_setting_params);
        saveButton = findViewById(R.id.index_setting_save);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void parseRuntimeParam(ActionItem param) {
        List techs = ParamSetting.loadTechs();
        if (param != null && param.getPayload() instanceof Integer) {
            int index = ((Integer) param.getPayload()).intValue();
            // A position outside the loaded list clears the key, so onForeground() builds no rows
            // and hides save. A payload that is not an Integer keeps the earlier key.
            techKey = index >= 0 && index < techs.size() ? ((TechItem) techs.get(index)).getKey() : null;
        }
    }

    @Override
    public void onForeground() {
        rows.removeAllViews();
        paramItems.clear();
        TechPanelInfo panel = techKey != null ? TechParamHelper.getTechPanelRefreshed(techKey, false) : null;
        // Without a panel the title falls back to the key itself.
        title.setText(panel != null ? panel.title : techKey);
        boolean editable = panel != null && panel.enabled && panel.items != null
                && TechParamHelper.hasAdjustableParams(techKey);
        // Because editable is part of the loop condition, panel.items is never read when the panel
        // is null or not adjustable.
        for (int i = 0; editable && i < panel.items.size(); i++) {
            ItemData2 item = (ItemData2) panel.items.get(i);
            TextView label = new TextView(getContext());
            // The label is the trimmed code, or the value when there is no code, followed by the
            // item's text after two spaces.
            label.setText((item.code != null ? item.code.trim() : item.value) + (item.text != null ? "  " + item.text : ""));
            rows.addView(label);
            IndexSettingParamItem paramItem = new IndexSettingParamItem(getContext(), null);
            Matcher range = RANGE.matcher(item.text != null ? item.text : "");
            // Only the first "a~b" in the text counts, so "5~40日" gives 5 and 40, and text without
            // one gives 1 to 1000.
            boolean ranged = range.find();
            int min = ranged ? Integer.parseInt(range.group(1)) : 1;
            int max = ranged ? Integer.parseInt(range.group(2)) : 1000;
            // The starting value is the trimmed market field, or the minimum when market is null.
            // setRange keeps the slider inside the range but shows the number as given.
            paramItem.setRange(min, max, item.market != null ? Integer.parseInt(item.market.trim()) : min);
            rows.addView(paramItem);
            paramItems.add(paramItem);
        }
        saveButton.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the parameters typed for the indicator and goes back.
     */
    @Override
    public void onClick(View v) {
        HashMap params = TechParamHelper.collectTechParams(techKey, paramItems);
        TechDataManager manager = TechDataManager.getInstance();
        PayloadHolder tech = TechDataManager.findTech(manager.getShownTechs(), techKey);
        if (tech == null) {
            tech = TechDataManager.findTech(manager.getHiddenTechs(), techKey);
        }
        // Shown indicators are searched before hidden ones. The parameters are replaced whole
        // rather than merged, and the manager is refreshed only when both the indicator and its
        // parameter map exist.
        if (tech != null && tech.getParams() != null) {
            tech.getParams().clear();
            tech.getParams().putAll(params);
            manager.refresh();
        }
        // The back action runs whether or not anything was saved.
        MiddlewareProxy.executorAction(new ActionRequest(1));
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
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
}
