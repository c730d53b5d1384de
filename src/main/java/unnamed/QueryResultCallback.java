/*
 * On success, parses the reply into a MessageResponse, hands it to the activity and posts 5, which
 * FragmentHandler maps to the resultInfo page. Failures post -1 with the received text for a
 * toast.
 */
package unnamed;

import android.os.Message;

import com.evtanix.plat.android.ganggukaihu.fragment.GangguKaihuBaseFragment;

/**
 * 请求开通结果回调
 *
 */
public class QueryResultCallback implements ApplyCallback {

    final GangguKaihuBaseFragment fragment;

    public QueryResultCallback(GangguKaihuBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s) {
        BaseResponse response = new MessageResponse();
        response.handleResponse(s);
        fragment.activity.setResponse(response);
        fragment.handler.sendEmptyMessage(5);
    }

    @Override
    public void onFailure(String s) {
        Message message = new Message();
        message.what = -1;
        message.obj = s;
        fragment.handler.sendMessage(message);
    }
}
