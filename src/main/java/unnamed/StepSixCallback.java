/*
 * Request callback whose success posts code 6, which FragmentHandler handles by calling
 * onSaveFinished(false). Failure posts -1 with the received text for a toast.
 */
package unnamed;

import android.os.Message;

import com.evtanix.plat.android.ganggukaihu.fragment.GangguKaihuBaseFragment;

public class StepSixCallback implements ApplyCallback {

    final GangguKaihuBaseFragment fragment;

    public StepSixCallback(GangguKaihuBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s) {
        fragment.handler.sendEmptyMessage(6);
    }

    @Override
    public void onFailure(String s) {
        Message message = new Message();
        message.what = -1;
        message.obj = s;
        fragment.handler.sendMessage(message);
    }
}
