/*
 * Turns an upload result into handler messages for the fragment: 6 on success, ignoring the
 * response data, and 7 on failure, with the error text as obj.
 */
package unnamed;

import android.os.Message;

import com.evtanix.plat.android.meigukaihu.fragment.MeiguKaihuBaseFragment;

public class KaihuUploadCallback implements ApplyCallback {
    final MeiguKaihuBaseFragment fragment;

    public KaihuUploadCallback(MeiguKaihuBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String data) {
        this.fragment.handler.sendEmptyMessage(6);
    }

    @Override
    public void onFailure(String errorMsg) {
        Message msg = new Message();
        msg.what = 7;
        msg.obj = errorMsg;
        this.fragment.handler.sendMessage(msg);
    }
}
