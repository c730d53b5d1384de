/*
 * Starts image picking from the page's host on click; the page's context must be an Activity, or
 * the cast throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.evtanix.android.component.FeedBackSendPage;

/**
 * 选择图片
 */
public class FeedBackImageClickListener implements View.OnClickListener {
    private final FeedBackSendPage page;

    public FeedBackImageClickListener(FeedBackSendPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // 选择图片
        Activity host = (Activity) page.getContext();
        ImagePicker.getInstance().pickImage(host);
    }
}
