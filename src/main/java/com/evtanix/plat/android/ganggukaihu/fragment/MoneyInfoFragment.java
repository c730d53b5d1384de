/*
 * Three single-choice groups: income, net assets and fund source, each with its first option
 * preselected. Next posts the chosen labels as income, net_assets and fund_source to "Save", and
 * StepThreeCallback takes the answer. Income and asset options come from protected methods that a
 * subclass can override.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.HashMap;

import unnamed.StepThreeCallback;

/**
 * The applicant's finances: yearly income, net assets and where the money comes from (amounts in
 * RMB for broker 90002).
 */
public class MoneyInfoFragment extends GangguKaihuBaseFragment implements View.OnClickListener {
    private RadioGroup incomeGroup;
    private RadioGroup assetsGroup;
    private RadioGroup sourceGroup;

    /**
     * Used both to build the group and to read it, so both calls must give the same list in the
     * same order.
     */
    protected String[] incomeOptions() {
        return new String[] {"10万元以下", "10万至50万元", "50万元以上"};
    }

    protected String[] assetsOptions() {
        return new String[] {"50万元以下", "50万至200万元", "200万元以上"};
    }

    private static final String[] SOURCES = {"工资收入", "投资收益", "经营所得", "其他"};

    @Override
    protected void buildViews(LinearLayout content) {
        incomeGroup = addChoice(content, "年收入", incomeOptions());
        assetsGroup = addChoice(content, "资产净值", assetsOptions());
        sourceGroup = addChoice(content, "资金来源", SOURCES);
        addButton(content, "下一步", this);
    }

    @Override
    public void onClick(View v) {
        HashMap params = new HashMap();
        // choiceOf turns the checked id back into an index: ids run from 1, so id 2 gives the
        // second label. With nothing checked, id -1 gives max(0, -2) = 0, the first label.
        params.put("income", text(choiceOf(incomeGroup, incomeOptions())));
        params.put("net_assets", text(choiceOf(assetsGroup, assetsOptions())));
        params.put("fund_source", text(choiceOf(sourceGroup, SOURCES)));
        post("Save", params, new StepThreeCallback(this));
    }
}
