/*
 * Refreshes the send button and clears the page's image flag on click.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.FeedBackSendPage;

/**
 * 重置点击
 */
public class FeedBackResetClickListener implements View.OnClickListener {
    private final FeedBackSendPage page;

    public FeedBackResetClickListener(FeedBackSendPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {

        // The button is updated before the flag is cleared, so it still reflects the earlier image
        // state.
        FeedBackSendPage.updateSendButton(page, FeedBackSendPage.getSendButton(page));

        // 重置
        FeedBackSendPage.setHasImage(page, false);
    }
}
