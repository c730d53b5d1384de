/*
 * Keeps the feedback send state in step with the input text. Non-empty text enables sending and,
 * if checking is on, schedules a check message 500 ms later that carries a built URL. Empty text
 * enables sending only when an image is attached.
 */
package unnamed;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.FeedBackSendPage;

/**
 * 文本输入监听
 * 
 */
public class FeedBackTextWatcher implements TextWatcher {
    private final FeedBackSendPage page;

    public FeedBackTextWatcher(FeedBackSendPage page) {
        this.page = page;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (s != null && s.length() > 0) {
            if (FeedBackSendPage.getHandler(page) != null) {
                // Removing pending code 4 first debounces typing: e.g. edits 200 ms apart leave
                // only the last message, sent 500 ms after the final edit.
                FeedBackSendPage.getHandler(page).removeMessages(4);
                if (FeedBackSendPage.isCheckEnabled(page)) {
                    String url = FeedBackSendPage.buildCheckUrl(page, s);
                    if (url != null) {
                        Message msg = FeedBackSendPage.getHandler(page).obtainMessage(//
                            4, url);
                        FeedBackSendPage.getHandler(page).sendMessageDelayed(msg, 500);
                    }
                }
            }

            FeedBackSendPage.setSendEnabled(page, true);
        } else {
            if (FeedBackSendPage.hasImage(page)) {
                FeedBackSendPage.setSendEnabled(page, true);
            } else {
                FeedBackSendPage.setSendEnabled(page, false);
            }

            // The button is refreshed only in the empty-text branch.
            FeedBackSendPage.updateSendButton(page, FeedBackSendPage.getSendButton(page));
        }
    }

}
