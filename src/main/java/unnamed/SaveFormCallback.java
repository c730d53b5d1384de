/*
 * Callback for saving a page; which success path it takes depends on the fragment's channel and
 * the closeAfter flag.
 */
package unnamed;

import android.os.Message;

import com.evtanix.plat.android.ganggukaihu.fragment.GangguKaihuBaseFragment;

/**
 * 保存表单回调
 *
 */
public class SaveFormCallback implements ApplyCallback {

    final GangguKaihuBaseFragment fragment;
    final boolean closeAfter;
    final String pageName;

    public SaveFormCallback(GangguKaihuBaseFragment fragment, boolean closeAfter, String pageName) {
        this.fragment = fragment;
        this.closeAfter = closeAfter;
        this.pageName = pageName;
    }

    @Override
    public void onSuccess(String s) {
        // Channel "90002" ignores closeAfter: the reply is parsed, stored on both the fragment and
        // the activity, and code 9 moves to the next step. Otherwise, closeAfter posts 8, which
        // calls onSaveFinished(false); if it is not set, the page name is recorded and 1 calls
        // onSaveFinished(true).
        if ("90002".equals(fragment.channel)) {
            GangguKaihuBaseFragment.setParsedResult(fragment, ResponseParser2.parse(s));
            fragment.activity.setParsedResult(GangguKaihuBaseFragment.getParsedResult(fragment));
            fragment.handler.sendEmptyMessage(9);
        } else if (closeAfter) {
            fragment.handler.sendEmptyMessage(8);
        } else {
            fragment.activity.setCurrentPage(pageName);
            fragment.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFailure(String s) {
        // -1 with the received text makes FragmentHandler show a toast.
        Message message = new Message();
        message.what = -1;
        message.obj = s;
        fragment.handler.sendMessage(message);
    }
}
