/*
 * Builds one checkbox per declaration and submits only when every box is checked. The "Submit"
 * post carries "declare" = "1", plus the mobile number added by post, and QueryResultCallback
 * takes the answer.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.HashMap;

import unnamed.QueryResultCallback;
import unnamed.ToastMaker;

/**
 * Last step of broker 90002: the applicant makes the declarations and submits the application.
 */
public class DeclareFragment extends GangguKaihuBaseFragment implements View.OnClickListener {
    private static final String[] DECLARATIONS = {"本人非美国公民或美国税务居民", "本人所填资料真实、准确、完整",
            "本人已阅读并同意开户协议及风险披露声明"};
    private CheckBox[] boxes;

    @Override
    protected void buildViews(LinearLayout content) {
        // Sized from DECLARATIONS, so adding a declaration adds both its box and its check.
        boxes = new CheckBox[DECLARATIONS.length];
        for (int i = 0; i < DECLARATIONS.length; i++) {
            boxes[i] = new CheckBox(activity);
            boxes[i].setText(DECLARATIONS[i]);
            content.addView(boxes[i]);
        }
        addButton(content, "提交申请", this);
    }

    @Override
    public void onClick(View v) {
        // The first unchecked box stops here with a hint, and nothing is posted.
        for (CheckBox box : boxes) {
            if (!box.isChecked()) {
                ToastMaker.makeText(activity, "请确认全部声明", 2000, 3).show();
                return;
            }
        }
        HashMap params = new HashMap();
        params.put("declare", text("1"));
        post("Submit", params, new QueryResultCallback(this));
    }
}
