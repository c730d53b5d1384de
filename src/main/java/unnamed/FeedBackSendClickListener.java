/*
 * Submits feedback on click unless the send URL is empty, the last recorded send was under 40
 * seconds ago, or no network is available; the last two cases show a toast instead. With an image,
 * it uploads the file under the field "file" with the form params. Otherwise it fills in the
 * params and posts them asynchronously. In both cases it then disables sending.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.FeedBackSendPage;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 * 提交点击监听
 */
public class FeedBackSendClickListener implements View.OnClickListener {
    private final FeedBackSendPage page;

    public FeedBackSendClickListener(FeedBackSendPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        String url = FeedBackSendPage.getSendUrl(page);
        if (url == null || "".equals(url)) return;

        long now = System.currentTimeMillis();

        // A stored time of 0 or less skips the check, e.g. the first send. For example, a last
        // send at 100000 ms and now 130000 ms give 30000 < 40000, so the send is refused.
        long startTime = PreferenceUtil.getLong(HexinApplication.getInstance(), //
            "sp_feedback_table", "sp_key_feedback_send_time");
        // 距上次提交不足40秒时不再提交
        if (startTime > 0 && now - startTime < 40000L) {
            String msg = page.getContext().getResources().getString(R.string.feedback_send_too_frequently);
            ToastMaker.makeText(page.getContext(), msg, 2000, 3).show();
        } else if (!AnimationSwitch.isNetworkAvailable()) {
            String msg = page.getContext().getResources().getString(R.string.request_no_net);
            ToastMaker.makeText(page.getContext(), msg, 2000, 3).show();
        } else {
            // The image path posts to the url read above, while the form path reads the send URL
            // again.
            if (FeedBackSendPage.hasImage(page)) {
                FileUploader.getInstance().upload(FeedBackSendPage.getImagePath(page), //
                    "file", url, FeedBackSendPage.getFormParams(page));
            } else {
                FeedBackSendPage.prepareFormParams(page);
                FileUploader.getInstance().postFormAsync(//
                    FeedBackSendPage.getSendUrl(page), FeedBackSendPage.getFormParams(page));
            }
            // Sending is disabled as soon as either request has started.
            FeedBackSendPage.setSendEnabled(page, false);
        }
    }
}
