/*
 * Passes a submit result to the fragment's handler. On success it parses the response into the
 * fragment's user info, copies that to the activity and sends message 2. On failure it sends
 * message -1 with the error text.
 */
package unnamed;

import android.os.Message;

import com.evtanix.plat.android.meigukaihu.fragment.MeiguKaihuBaseFragment;

public class KaihuSubmitCallback implements ApplyCallback {
    final MeiguKaihuBaseFragment fragment;

    public KaihuSubmitCallback(MeiguKaihuBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String data) {
        MeiguKaihuBaseFragment.setUserInfo(this.fragment, ResponseParser2.parse(data));
        this.fragment.activity.setUserInfo(MeiguKaihuBaseFragment.getUserInfo(this.fragment));
        this.fragment.handler.sendEmptyMessage(2);
    }

    @Override
    public void onFailure(String errorMsg) {
        Message msg = new Message();
        msg.what = -1;
        msg.obj = errorMsg;
        this.fragment.handler.sendMessage(msg);
    }
}
