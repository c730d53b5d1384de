package com.evtanix.plat.android.ganggukaihu.fragment;

import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

import unnamed.ApplicationForm;
import unnamed.QueryResultCallback;

/**
 * Last step of the HK brokers other than 90002: the saved identity is shown once more and the
 * application submitted; going back to the first page is offered too.
 */
public class ConfirmFragment extends GangguKaihuBaseFragment implements View.OnClickListener {
    private View submitButton;

    @Override
    protected void buildViews(LinearLayout content) {
        ApplicationForm form = activity.getForm();
        if (form != null) {
            addText(content, "姓名：" + form.getClientName());
            addText(content, "英文姓名：" + form.getClientEname());
            addText(content, "身份证号码：" + form.getIdNo());
            addText(content, "地址：" + form.getIdAddress());
            addText(content, "电子邮箱：" + form.getEmail());
        }
        submitButton = addButton(content, "提交申请", this);
        addButton(content, "返回首页", this);
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            post("Submit", new HashMap(), new QueryResultCallback(this));
        } else {
            showBackToFirstPageDialog();
        }
    }
}
