/*
 * Request callback whose success posts code 10, which FragmentHandler passes to the fragment's
 * static onStepTenFinished. Failure posts -1 with the received text for a toast.
 */
package unnamed;

import android.os.Message;

import com.evtanix.plat.android.ganggukaihu.fragment.GangguKaihuBaseFragment;

public class StepTenCallback implements ApplyCallback {

    final GangguKaihuBaseFragment fragment;

    public StepTenCallback(GangguKaihuBaseFragment gangguKaihuBaseFragment) {
        fragment = gangguKaihuBaseFragment;
    }

    @Override
    public void onSuccess(String s) {
        fragment.handler.sendEmptyMessage(10);
    }

    @Override
    public void onFailure(String s) {
        Message message = new Message();
        message.what = -1;
        message.obj = s;
        fragment.handler.sendMessage(message);
    }
}
