package com.evtanix.plat.android.ganggukaihu.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;

import unnamed.ConfirmAndDismissListener;
import unnamed.DialogFactory;
import unnamed.DismissDialogListener;
import unnamed.EmploymentInfoForm;
import unnamed.SaveFormCallback;

/**
 * Identity step of broker 90002: with the employer's business and address. The applicant
 * confirms the data once more before it is saved; the service answers with the applicant as it
 * keeps it.
 */
public class BasicInfoFragmentCT extends BasicInfoFragmentHK {
    private EditText agencyEdit;
    private EditText businessEdit;
    private EditText companyAddressEdit;
    private EmploymentInfoForm form;

    @Override
    protected void buildMoreViews(LinearLayout content) {
        agencyEdit = addEdit(content, "职位");
        businessEdit = addEdit(content, "单位业务性质");
        companyAddressEdit = addEdit(content, "单位地址");
    }

    @Override
    public void onClick(View v) {
        form = new EmploymentInfoForm();
        if (fillForm(form)) {
            form.setAgency(agencyEdit.getText().toString().trim());
            form.setEmployerBusiness(businessEdit.getText().toString().trim());
            form.setCompanyAddress(companyAddressEdit.getText().toString().trim());
            Dialog dialog = DialogFactory.createTwoButtonDialog(activity, "确认资料",
                    form.getClientName() + "\n" + form.getIdNo() + "\n" + form.getIdAddress(), "修改", "确认");
            dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new ConfirmAndDismissListener(this, dialog));
            dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new DismissDialogListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * The applicant confirmed: the form is saved.
     */
    public void onConfirm() {
        activity.setForm(form);
        post("Save", form.toParamMap(), new SaveFormCallback(this, false, getPageName()));
    }
}
