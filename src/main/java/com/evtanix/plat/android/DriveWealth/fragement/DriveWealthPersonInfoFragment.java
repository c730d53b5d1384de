/*
 * Collects an applicant's pinyin name, ID number, address, e-mail and occupation, prefilled from
 * the activity's user info, and posts them to the apply service. onClick checks the names and the
 * 18-character ID before sending a Query, whose reply goes to PersonInfoErrorCallback.
 * submitPersonInfo sends Save with all six fields for mode 1, or Submit with no fields for any
 * other mode, and its reply goes to PersonInfoCallback. The updated and created flags and the
 * handler are reached through static accessors, so the callbacks and watchers can read and set
 * them.
 */
package com.evtanix.plat.android.DriveWealth.fragement;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;
import com.evtanix.plat.android.meigukaihu.fragment.MeiguKaihuBaseFragment;

import java.util.HashMap;

import unnamed.ApplyCallback;
import unnamed.IdCardTextWatcher;
import unnamed.KaihuInfo;
import unnamed.PersonInfoCallback;
import unnamed.PersonInfoErrorCallback;
import unnamed.PersonInfoHandler;
import unnamed.ToastMaker;
import unnamed.UpperCaseTextWatcher;
import unnamed.UpperCaseTextWatcher2;
import unnamed.WebPageLauncher;

/**
 * The brokerage's own data of a submitted US application: name in pinyin, ID number, address,
 * e-mail and employment, filled in from the applicant. "Next" checks that the application is
 * there (Query), updates it (mode 1, Save) and, once, creates the brokerage account (mode 2,
 * Submit); then the check page follows.
 */
public class DriveWealthPersonInfoFragment extends MeiguKaihuBaseFragment implements View.OnClickListener {
    public EditText firstUpperCaseInput;
    public EditText secondUpperCaseInput;
    public EditText idCardInput;
    private EditText addressInput;
    private EditText emailInput;
    private EditText employmentInput;
    /**
     * Created once per fragment and bound to it; getHandler hands it out.
     */
    private final Handler infoHandler = new PersonInfoHandler(this);
    private boolean updated;
    private boolean created;

    public static Handler getHandler(DriveWealthPersonInfoFragment fragment) {
        return fragment.infoHandler;
    }

    public static boolean isUpdated(DriveWealthPersonInfoFragment fragment) {
        return fragment.updated;
    }

    public static void setUpdated(DriveWealthPersonInfoFragment fragment, boolean updated) {
        fragment.updated = updated;
    }

    public static boolean isCreated(DriveWealthPersonInfoFragment fragment) {
        return fragment.created;
    }

    public static void setCreated(DriveWealthPersonInfoFragment fragment, boolean created) {
        fragment.created = created;
    }

    /**
     * Mode 1 saves the data, any other mode creates the brokerage account.
     */
    public static void submitPersonInfo(DriveWealthPersonInfoFragment fragment, int mode) {
        // Starts empty; for a mode other than 1 it stays empty here, and send adds only
        // mobile_tel.
        HashMap params = new HashMap();
        if (mode == 1) {
            params.put("surname", text(fragment.firstUpperCaseInput.getText().toString()));
            params.put("given_name", text(fragment.secondUpperCaseInput.getText().toString()));
            params.put("id_no", text(fragment.idCardInput.getText().toString()));
            params.put("contact_address", text(fragment.addressInput.getText().toString()));
            params.put("email", text(fragment.emailInput.getText().toString()));
            params.put("occupation", text(fragment.employmentInput.getText().toString()));
        }
        // Mode 1 posts action Save and any other mode, for example 2, posts Submit;
        // PersonInfoCallback is given the mode as well.
        fragment.send(mode == 1 ? "Save" : "Submit", params, new PersonInfoCallback(fragment, mode));
    }

    @Override
    protected void buildViews(LinearLayout content) {
        // Without user info, every field is given null as its initial value.
        KaihuInfo info = activity.getUserInfo();
        firstUpperCaseInput = addEdit(content, "姓（拼音）", info != null ? info.getSurname() : null);
        firstUpperCaseInput.addTextChangedListener(new UpperCaseTextWatcher(this));
        secondUpperCaseInput = addEdit(content, "名（拼音）", info != null ? info.getGivenName() : null);
        secondUpperCaseInput.addTextChangedListener(new UpperCaseTextWatcher2(this));
        idCardInput = addEdit(content, "身份证号码", info != null ? info.getIdNumber() : null);
        idCardInput.addTextChangedListener(new IdCardTextWatcher(this));
        addressInput = addEdit(content, "联系地址", info != null ? info.getIdAddress() : null);
        emailInput = addEdit(content, "电子邮箱", info != null ? info.getEmail() : null);
        employmentInput = addEdit(content, "职业", info != null ? info.getOccupation() : null);
        addButton(content, "下一步", this);
    }

    @Override
    public void onClick(View v) {
        // An ID of 17 or 19 characters fails the check, as does an empty surname or given name; in
        // that case nothing is sent.
        if (firstUpperCaseInput.getText().length() == 0 || secondUpperCaseInput.getText().length() == 0
                || idCardInput.getText().length() != 18) {
            ToastMaker.makeText(activity, "请填写姓名拼音和18位身份证号码", 2000, 3).show();
            return;
        }
        // The Query carries only mobile_tel, which send adds.
        send("Query", new HashMap(), new PersonInfoErrorCallback(this));
    }

    private void send(String action, HashMap params, ApplyCallback callback) {
        KaihuInfo info = activity.getUserInfo();
        // mobile_tel goes into every request, built from an empty string when there is no user
        // info.
        params.put("mobile_tel", text(info != null ? info.getMobile() : ""));
        showProgressDialog();
        // The action is appended to the resource URL, so for Save the request goes to that URL
        // followed by action=Save.
        WebPageLauncher.post(getResources().getString(R.string.driveWealthApplyUrl) + "action=" + action, params,
                callback);
    }
}
