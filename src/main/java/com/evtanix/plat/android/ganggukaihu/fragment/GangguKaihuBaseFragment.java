package com.evtanix.plat.android.ganggukaihu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtanix.plat.android.R;
import com.evtanix.plat.android.meigukaihu.GangguKaihuActivity;

import org.apache.http.entity.mime.content.StringBody;

import java.util.HashMap;

import unnamed.ApplyCallback;
import unnamed.DialogFactory;
import unnamed.FirstPageClickListener;
import unnamed.FragmentDismissListener;
import unnamed.FragmentHandler;
import unnamed.KaihuInfo;
import unnamed.KaihuViews;
import unnamed.WebPageLauncher;

/**
 * A page of the HK account opening. It posts its fields to the account opening service
 * (R.string.ggkhApplyUrl plus "action=..." and the applicant's mobile_tel); the answers come to the
 * handler (FragmentHandler), which moves on to the next step, shows the result or an error.
 */
public abstract class GangguKaihuBaseFragment extends Fragment {
    public GangguKaihuActivity activity;
    public Handler handler;
    public String channel;
    private String pageName;
    private KaihuInfo parsedResult;
    private Dialog progressDialog;

    /**
     * The applicant has not submitted yet: the opening starts.
     */
    public static void onStatusChecked(GangguKaihuBaseFragment fragment) {
        fragment.goNextStep();
    }

    public static void onStepTenFinished(GangguKaihuBaseFragment fragment) {
        fragment.onStepTenFinished();
    }

    public static void setParsedResult(GangguKaihuBaseFragment fragment, KaihuInfo info) {
        fragment.parsedResult = info;
    }

    public static KaihuInfo getParsedResult(GangguKaihuBaseFragment fragment) {
        return fragment.parsedResult;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (GangguKaihuActivity) activity;
        channel = this.activity.getChannel();
        handler = new FragmentHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = KaihuViews.scrollingColumn(activity);
        buildViews(content);
        return (View) content.getParent();
    }

    /**
     * Adds the views of the page.
     */
    protected abstract void buildViews(LinearLayout content);

    protected TextView addText(LinearLayout content, String text) {
        return KaihuViews.addText(content, text);
    }

    protected EditText addEdit(LinearLayout content, String hint) {
        return KaihuViews.addEdit(content, hint, null);
    }

    protected Button addButton(LinearLayout content, String text, View.OnClickListener listener) {
        return KaihuViews.addButton(content, text, listener);
    }

    /**
     * One choice among the options, the first checked.
     */
    protected RadioGroup addChoice(LinearLayout content, String title, String[] options) {
        addText(content, title);
        RadioGroup group = new RadioGroup(activity);
        for (int i = 0; i < options.length; i++) {
            RadioButton option = new RadioButton(activity);
            option.setId(i + 1);
            option.setText(options[i]);
            group.addView(option);
        }
        group.check(1);
        content.addView(group);
        return group;
    }

    protected static String choiceOf(RadioGroup group, String[] options) {
        return options[Math.max(0, group.getCheckedRadioButtonId() - 1)];
    }

    protected static StringBody text(String value) {
        return KaihuViews.text(value);
    }

    /**
     * Posts the fields with the applicant's mobile number to the action of the service.
     */
    protected void post(String action, HashMap params, ApplyCallback callback) {
        params.put("mobile_tel", text(activity.getMobile()));
        showProgress();
        WebPageLauncher.post(getResources().getString(R.string.ggkhApplyUrl) + "action=" + action, params, callback);
    }

    public void showProgress() {
        hideProgress();
        progressDialog = KaihuViews.showProgress(activity);
    }

    public void hideProgress() {
        KaihuViews.hide(progressDialog);
        progressDialog = null;
    }

    public void goNextStep() {
        activity.showPage(activity.nextPageOf(pageName));
    }

    /**
     * After a save: on to the next step, or (when the applicant saved to leave) the opening closes.
     */
    public void onSaveFinished(boolean goOn) {
        if (goOn) {
            goNextStep();
        } else {
            activity.finish();
        }
    }

    /**
     * The application was withdrawn: back to the first page.
     */
    protected void onStepTenFinished() {
        activity.showPage("firstPage");
    }

    /**
     * Asks whether to leave the steps for the first page.
     */
    protected void showBackToFirstPageDialog() {
        Dialog dialog = DialogFactory.createTwoButtonDialog(activity, "提示", "返回开户首页？已填写的资料不会保存。", "取消", "确定");
        dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new FirstPageClickListener(this, dialog));
        dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new FragmentDismissListener(this, dialog));
        dialog.show();
    }
}
