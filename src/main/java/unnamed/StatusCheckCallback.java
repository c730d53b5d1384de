/*
 * Parses a status reply, stores it on the activity, and routes by the status value and the
 * isSubmit flag.
 */
package unnamed;

import android.os.Message;

import com.evtanix.plat.android.ganggukaihu.fragment.GangguKaihuBaseFragment;

/**
 * 状态查询回调
 *
 */
public class StatusCheckCallback implements ApplyCallback {

    final GangguKaihuBaseFragment fragment;
    final boolean isSubmit;

    public StatusCheckCallback(GangguKaihuBaseFragment basefragment,
                               boolean flag) {
        fragment = basefragment;
        isSubmit = flag;
    }

    @Override
    public void onSuccess(String s) {
        BaseResponse baseresponse = new StatusResponse();
        baseresponse.handleResponse(s);
        fragment.activity.setResponse(baseresponse);
        // Any nonzero status posts 5, which shows resultInfo. Status 0 posts 9 to move on when
        // isSubmit is set, and 7 for onStatusChecked otherwise. A reply with no results object
        // leaves status at 0, so it takes the second path.
        if (((StatusResponse) baseresponse).getStatus() != 0) {
            fragment.handler.sendEmptyMessage(5);
        } else if (isSubmit) {
            fragment.handler.sendEmptyMessage(9);
        } else {
            fragment.handler.sendEmptyMessage(7);
        }
    }

    @Override
    public void onFailure(String s) {
        Message message = new Message();
        message.what = -1;
        message.obj = s;
        fragment.handler.sendMessage(message);
    }
}
