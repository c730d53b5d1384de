/*
 * Request callback whose success posts code 4, which FragmentHandler handles by moving to the next
 * step. Failure posts -1 with the received text, which is shown as a toast.
 */
package unnamed;

import android.os.Message;

import com.evtanix.plat.android.ganggukaihu.fragment.GangguKaihuBaseFragment;

public class StepFourCallback implements ApplyCallback {

    final GangguKaihuBaseFragment fragment;

    public StepFourCallback(GangguKaihuBaseFragment gangguKaihuBaseFragment) {
        fragment = gangguKaihuBaseFragment;
    }

    @Override
    public void onSuccess(String s) {
        fragment.handler.sendEmptyMessage(4);
    }

    @Override
    public void onFailure(String s) {
        Message message = new Message();
        message.what = -1;
        message.obj = s;
        fragment.handler.sendMessage(message);
    }
}
