/*
 * Callback for a form submission. On success it stores the submitted form on the activity and
 * posts code 2, which FragmentHandler treats as a move to the next step. On failure it posts -1
 * with the received text, which FragmentHandler shows as a toast.
 */
package unnamed;

import android.os.Message;

import com.evtanix.plat.android.ganggukaihu.fragment.GangguKaihuBaseFragment;

/**
 * 各种表单提交回调
 *
 */
public class FormSubmitCallback implements ApplyCallback {

    final GangguKaihuBaseFragment fragment;
    final ApplicationForm form;

    public FormSubmitCallback(GangguKaihuBaseFragment fragment,
                              ApplicationForm form) {
        this.fragment = fragment;
        this.form = form;
    }

    @Override
    public void onSuccess(String s) {
        fragment.activity.setForm(form);
        fragment.handler.sendEmptyMessage(2);
    }

    @Override
    public void onFailure(String s) {
        Message message = new Message();
        message.what = -1;
        message.obj = s;
        fragment.handler.sendMessage(message);
    }
}
