/*
 * Collects the US applicant's data and submits it. The layout is inflated from a resource holding
 * the mobile verification view, and the base buildViews hook then adds the text fields to it.
 * Watchers uppercase the pinyin surname and given name and check the ID number. On submit, onClick
 * validates the input and either warns or shows a confirmation dialog whose submit button is
 * handled by SubmitInfoClickListener. submitBasicInfo then posts the Apply action, and
 * KaihuSubmitCallback handles the answer.
 */
package com.evtanix.plat.android.meigukaihu.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;
import com.evtanix.plat.android.meigukaihu.MobileVerifyView;

import java.util.HashMap;

import unnamed.CloseDialogClickListener;
import unnamed.DialogDismissListener12;
import unnamed.DialogFactory;
import unnamed.DismissDialogClickListener4;
import unnamed.IdCardNumberWatcher;
import unnamed.KaihuSubmitCallback;
import unnamed.SubmitInfoClickListener;
import unnamed.UppercaseNameWatcher;
import unnamed.UppercaseSecondWatcher;

/**
 * The applicant's data for the US account: verified mobile number, name (surname and given name in
 * upper-case pinyin), ID number, address, e-mail and occupation. After a last look in a dialog it
 * is submitted; the service answers with the applicant it keeps.
 */
public class BasicInfoFragment extends MeiguKaihuBaseFragment implements View.OnClickListener {
    /**
     * Comes from the inflated layout, not from buildViews; onClick, submitBasicInfo and
     * onDestroyView all read it, so it must be found before any of them run.
     */
    private MobileVerifyView verifyView;
    private EditText nameEdit;
    private EditText surnameEdit;
    private EditText givenNameEdit;
    private EditText idNumberEdit;
    private EditText addressEdit;
    private EditText emailEdit;
    private EditText occupationEdit;

    /**
     * Static getters let the watchers and the dialog listeners read the fields of this page.
     */
    public static EditText getNameEdit(BasicInfoFragment fragment) {
        return fragment.nameEdit;
    }

    public static EditText getSurnameEdit(BasicInfoFragment fragment) {
        return fragment.surnameEdit;
    }

    public static EditText getGivenNameEdit(BasicInfoFragment fragment) {
        return fragment.givenNameEdit;
    }

    public static EditText getIdNumberEdit(BasicInfoFragment fragment) {
        return fragment.idNumberEdit;
    }

    public static EditText getAddressEdit(BasicInfoFragment fragment) {
        return fragment.addressEdit;
    }

    public static EditText getEmailEdit(BasicInfoFragment fragment) {
        return fragment.emailEdit;
    }

    public static EditText getOccupationEdit(BasicInfoFragment fragment) {
        return fragment.occupationEdit;
    }

    /**
     * A dialog of this page closed: the action it was about is reported.
     */
    public static void handleDialogDismiss(BasicInfoFragment fragment, String action) {
        fragment.activity.recordAction(action);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This overrides the base onCreateView and does not use the scrolling column; the layout
        // root must be a LinearLayout for the cast and for buildViews.
        LinearLayout content = (LinearLayout) inflater.inflate(R.layout.mgkh_basic_info, container, false);
        verifyView = (MobileVerifyView) content.findViewById(R.id.mgkh_mobile_verify);
        buildViews(content);
        return content;
    }

    @Override
    protected void buildViews(LinearLayout content) {
        nameEdit = addEdit(content, "中文姓名", null);
        surnameEdit = addEdit(content, "姓（拼音）", null);
        surnameEdit.addTextChangedListener(new UppercaseNameWatcher(this));
        givenNameEdit = addEdit(content, "名（拼音）", null);
        givenNameEdit.addTextChangedListener(new UppercaseSecondWatcher(this));
        idNumberEdit = addEdit(content, "身份证号码", null);
        idNumberEdit.addTextChangedListener(new IdCardNumberWatcher(this));
        addressEdit = addEdit(content, "联系地址", null);
        emailEdit = addEdit(content, "电子邮箱", null);
        occupationEdit = addEdit(content, "职业", null);
        addButton(content, "提交", this);
    }

    @Override
    public void onClick(View v) {
        // The warning is shown unless the phone has exactly 11 characters, the code is not empty,
        // the trimmed name is not empty and the trimmed ID has exactly 18 characters; e.g. a
        // 17-character ID warns. Address, e-mail and occupation are not checked.
        if (verifyView.getInputPhone().length() != 11 || verifyView.getInputVerifyCode().length() == 0
                || nameEdit.getText().toString().trim().length() == 0
                || idNumberEdit.getText().toString().trim().length() != 18) {
            Dialog dialog = DialogFactory.createSingleButtonDialog(activity, "提示",
                    "请填写手机号码、验证码、姓名和18位身份证号码", getResources().getString(R.string.button_ok));
            dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DismissDialogClickListener4(this, dialog));
            // The dismiss listener carries the action name of this warning, so closing it by any
            // means is tied to "ziliaobuquan".
            dialog.setOnDismissListener(new DialogDismissListener12(this, "ziliaobuquan"));
            dialog.show();
            return;
        }
        // The confirmation lists the name, ID and phone on separate lines as typed, untrimmed.
        Dialog dialog = DialogFactory.createTwoButtonDialog(activity, "确认资料",
                nameEdit.getText() + "\n" + idNumberEdit.getText() + "\n" + verifyView.getInputPhone(), "修改", "提交");
        // The submit button leads to SubmitInfoClickListener, the edit button only closes the
        // dialog, and either way the dismiss is tied to "querenziliao".
        dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new SubmitInfoClickListener(this, dialog));
        dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new CloseDialogClickListener(this, dialog));
        dialog.setOnDismissListener(new DialogDismissListener12(this, "querenziliao"));
        dialog.show();
    }

    /**
     * Submits the application with the verified number.
     */
    public void submitBasicInfo(String name, String surname, String address, String givenName, String idNumber,
            String email, String occupation) {
        HashMap params = new HashMap();
        params.put("mobile_tel", text(verifyView.getInputPhone()));
        params.put("verify_code", text(verifyView.getInputVerifyCode()));
        params.put("client_name", text(name));
        params.put("surname", text(surname));
        params.put("given_name", text(givenName));
        params.put("id_no", text(idNumber));
        params.put("id_address", text(address));
        params.put("email", text(email));
        params.put("occupation", text(occupation));
        // post shows the progress dialog before sending.
        post("Apply", params, new KaihuSubmitCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The verify view is cleared each time this page's view is torn down.
        verifyView.clear();
    }
}
