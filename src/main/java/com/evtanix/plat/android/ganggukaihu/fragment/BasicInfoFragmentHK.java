package com.evtanix.plat.android.ganggukaihu.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.ApplicationForm;
import unnamed.IdNumberTextWatcher;
import unnamed.ToastMaker;
import unnamed.UpperCaseTextWatcher3;

/**
 * The applicant's identity: Chinese and English name (typed in upper case), ID number (an X only
 * as its 18th character), ID address, e-mail, work status and employer. The brokers' pages differ
 * in the form they send.
 */
public abstract class BasicInfoFragmentHK extends GangguKaihuBaseFragment implements View.OnClickListener {
    public EditText idNumberEdit;
    public EditText upperCaseEdit;
    protected EditText nameEdit;
    protected EditText addressEdit;
    protected EditText emailEdit;
    protected EditText workStatusEdit;
    protected EditText companyEdit;
    protected View nextButton;

    @Override
    protected void buildViews(LinearLayout content) {
        nameEdit = addEdit(content, "中文姓名");
        upperCaseEdit = addEdit(content, "英文姓名（拼音）");
        upperCaseEdit.addTextChangedListener(new UpperCaseTextWatcher3(this));
        idNumberEdit = addEdit(content, "身份证号码");
        idNumberEdit.addTextChangedListener(new IdNumberTextWatcher(this));
        addressEdit = addEdit(content, "身份证地址");
        emailEdit = addEdit(content, "电子邮箱");
        workStatusEdit = addEdit(content, "就业状况");
        companyEdit = addEdit(content, "工作单位");
        buildMoreViews(content);
        nextButton = addButton(content, "下一步", this);
    }

    /**
     * Fields of one broker only.
     */
    protected void buildMoreViews(LinearLayout content) {
    }

    /**
     * Fills the fields shared by all forms; false (with a hint) when a required one is empty or
     * the ID number is not 18 characters.
     */
    protected boolean fillForm(ApplicationForm form) {
        String idNumber = idNumberEdit.getText().toString().trim();
        if (nameEdit.getText().toString().trim().length() == 0 || idNumber.length() != 18
                || addressEdit.getText().toString().trim().length() == 0) {
            ToastMaker.makeText(activity, "请填写姓名、18位身份证号码和地址", 2000, 3).show();
            return false;
        }
        form.setClientName(nameEdit.getText().toString().trim());
        form.setClientEname(upperCaseEdit.getText().toString().trim());
        form.setIdNo(idNumber);
        form.setIdAddress(addressEdit.getText().toString().trim());
        form.setEmail(emailEdit.getText().toString().trim());
        form.setWorkStatus(workStatusEdit.getText().toString().trim());
        form.setCompany(companyEdit.getText().toString().trim());
        return true;
    }
}
