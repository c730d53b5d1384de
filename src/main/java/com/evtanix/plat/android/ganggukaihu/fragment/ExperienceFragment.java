/*
 * Two single-choice groups, years of trading and a product, each with its first option
 * preselected. Next posts the chosen labels as stock_years and products to "Save", and
 * StepFourCallback takes the answer.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.HashMap;

import unnamed.StepFourCallback;

/**
 * The applicant's investment experience: years of stock trading and the products known.
 */
public class ExperienceFragment extends GangguKaihuBaseFragment implements View.OnClickListener {
    private static final String[] YEARS = {"无", "1至3年", "3年以上"};
    private RadioGroup yearsGroup;
    private RadioGroup productGroup;

    /**
     * Called both when building and when reading the choice, so an override must return the same
     * options in the same order each time.
     */
    protected String[] productOptions() {
        return new String[] {"股票", "基金", "债券", "衍生产品"};
    }

    @Override
    protected void buildViews(LinearLayout content) {
        yearsGroup = addChoice(content, "股票投资经验", YEARS);
        productGroup = addChoice(content, "熟悉的投资产品", productOptions());
        addButton(content, "下一步", this);
    }

    @Override
    public void onClick(View v) {
        HashMap params = new HashMap();
        // The label is sent, not the index: the second option has id 2 and maps to YEARS[1].
        params.put("stock_years", text(choiceOf(yearsGroup, YEARS)));
        params.put("products", text(choiceOf(productGroup, productOptions())));
        post("Save", params, new StepFourCallback(this));
    }
}
