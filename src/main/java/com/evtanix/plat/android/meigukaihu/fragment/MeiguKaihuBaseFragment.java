/*
 * Base of the US opening pages. onAttach binds the page to its MeiguKaihuActivity and creates a
 * KaihuHandler for it. The default onCreateView builds a scrolling column and lets the subclass
 * fill it through buildViews. post shows a progress dialog and sends the fields to the service URL
 * with the action appended. The static helpers give outside listeners and callbacks access to the
 * private dialog and applicant fields, and let them close the screen, move to the next step or
 * show an upload error.
 */
package com.evtanix.plat.android.meigukaihu.fragment;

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
import android.widget.TextView;

import com.evtanix.plat.android.R;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuActivity;

import org.apache.http.entity.mime.content.StringBody;

import java.util.HashMap;

import unnamed.ApplyCallback;
import unnamed.DialogFactory;
import unnamed.DismissClickListener9;
import unnamed.FinishClickListener2;
import unnamed.KaihuHandler;
import unnamed.KaihuInfo;
import unnamed.KaihuViews;
import unnamed.ToastMaker;
import unnamed.WebPageLauncher;

/**
 * A page of the US account opening. Its requests go to the account opening service
 * (R.string.meiguApplyUrl plus "action=..."); the answers come to the handler (KaihuHandler).
 */
public abstract class MeiguKaihuBaseFragment extends Fragment {
    /**
     * Null until onAttach; the helpers and dialogs below rely on it being set.
     */
    public MeiguKaihuActivity activity;
    /**
     * A new handler is made on each attach.
     */
    public Handler handler;
    private KaihuInfo userInfo;
    private Dialog exitDialog;
    private Dialog progressDialog;

    public static Dialog getExitDialog(MeiguKaihuBaseFragment fragment) {
        return fragment.exitDialog;
    }

    public static KaihuInfo getUserInfo(MeiguKaihuBaseFragment fragment) {
        return fragment.userInfo;
    }

    public static void setUserInfo(MeiguKaihuBaseFragment fragment, KaihuInfo info) {
        fragment.userInfo = info;
    }

    /**
     * The application went on in a new screen: this one closes.
     */
    public static void onPageJumped(MeiguKaihuBaseFragment fragment) {
        // Closes the activity holding this page, not just the page.
        fragment.activity.finish();
    }

    public static void onUploadSuccess(MeiguKaihuBaseFragment fragment) {
        // The page moves on through its own goNextStep, which does nothing unless a subclass
        // overrides it.
        fragment.goNextStep();
    }

    public static void showUploadError(MeiguKaihuBaseFragment fragment, String message) {
        ToastMaker.makeText(fragment.activity, message, 2000, 3).show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException if this page is attached to any other activity.
        this.activity = (MeiguKaihuActivity) activity;
        handler = new KaihuHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = KaihuViews.scrollingColumn(activity);
        buildViews(content);
        // scrollingColumn returns the inner column, and its parent is what the fragment returns as
        // its view, so the content scrolls as one piece.
        return (View) content.getParent();
    }

    protected abstract void buildViews(LinearLayout content);

    /**
     * The page that follows this one.
     */
    public void goNextStep() {
    }

    protected TextView addText(LinearLayout content, String text) {
        return KaihuViews.addText(content, text);
    }

    protected EditText addEdit(LinearLayout content, String hint, String value) {
        return KaihuViews.addEdit(content, hint, value);
    }

    protected Button addButton(LinearLayout content, String text, View.OnClickListener listener) {
        return KaihuViews.addButton(content, text, listener);
    }

    /**
     * Static so that static helpers in subclasses, such as uploadPhoto, can wrap text fields too.
     */
    protected static StringBody text(String value) {
        return KaihuViews.text(value);
    }

    /**
     * Posts the fields to the action of the service.
     */
    protected void post(String action, HashMap params, ApplyCallback callback) {
        // The progress dialog opens before the request is sent.
        showProgressDialog();
        // The string resource is joined directly to "action=", so it must carry its own separator;
        // e.g. with action Apply the URL ends in "action=Apply".
        WebPageLauncher.post(getResources().getString(R.string.meiguApplyUrl) + "action=" + action, params, callback);
    }

    public void showProgressDialog() {
        // Any open progress dialog is hidden first, so only one is ever held in the field.
        dismissProgressDialog();
        progressDialog = KaihuViews.showProgress(activity);
    }

    public void dismissProgressDialog() {
        KaihuViews.hide(progressDialog);
        // The field is cleared after hiding, so a second dismiss passes null to hide.
        progressDialog = null;
    }

    /**
     * Asks whether to leave the opening: leaving closes it, staying keeps the page.
     */
    public void showExitDialog() {
        // The dialog is kept in a field so that outside listeners can reach it through
        // getExitDialog; each call creates a new one.
        exitDialog = DialogFactory.createTwoButtonDialog(activity, "提示", "退出开户？未提交的资料不会保存。", "继续开户", "退出");
        exitDialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new FinishClickListener2(this));
        exitDialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new DismissClickListener9(this));
        exitDialog.show();
    }
}
