/*
 * The first US page: a short note, an agreement checkbox and a start button. The button starts out
 * not clickable with the box unchecked, and SwitchButtonListener, given this fragment, reaches the
 * button through getNextButton. A click reports "kaishikaihu" and goes to basicInfo.
 */
package com.evtanix.plat.android.meigukaihu.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import unnamed.BehaviorReporter;
import unnamed.SwitchButtonListener;

/**
 * First page of the US account opening: what is needed, and the agreement the applicant must
 * accept before going on.
 */
public class FirstPageFragment extends MeiguKaihuBaseFragment implements View.OnClickListener {
    private Button nextButton;

    /**
     * Static getter so that the checkbox listener can reach the private button.
     */
    public static Button getNextButton(FirstPageFragment fragment) {
        return fragment.nextButton;
    }

    @Override
    protected void buildViews(LinearLayout content) {
        addText(content, "开立美股账户需要本人身份证和常用手机号码，约需10分钟。");
        CheckBox agreement = new CheckBox(activity);
        agreement.setText("我已阅读并同意美股开户协议");
        content.addView(agreement);
        nextButton = addButton(content, "开始开户", this);
        // The listener is attached before setChecked(false); on a box that is already unchecked
        // that call fires no change, so the button keeps the state set on the next line.
        agreement.setOnCheckedChangeListener(new SwitchButtonListener(this));
        agreement.setChecked(false);
        nextButton.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        // The tap is reported before moving on, so the report is sent even though the page is
        // replaced right after.
        BehaviorReporter.reportText("kaishikaihu.meigukaihu");
        goNextStep();
    }

    @Override
    public void goNextStep() {
        activity.showFragment("basicInfo");
    }
}
