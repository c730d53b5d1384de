package unnamed;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;

/**
 * Debounces the stock search; the pending search is keyed to the last text seen.
 */
public class SearchTextWatcher4 implements TextWatcher {
    final RZRQBuyOrSellPage page;

    public SearchTextWatcher4(RZRQBuyOrSellPage page) {
        this.page = page;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Records the text as it is after this edit; an online answer for other text is dropped.
        RZRQBuyOrSellPage.setPendingKeyword(page, s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // While collapsed, no search is queued; only the toggle is made clickable again.
        if (!RZRQBuyOrSellPage.isExpanded(page)) {
            RZRQBuyOrSellPage.setToggleClickable(page, true);
            return;
        }
        RZRQBuyOrSellPage.setLastSearchText(page, s.toString());
        // Drops any search still queued for older text before queuing one for the new text.
        RZRQBuyOrSellPage.getSearchHandler(page).removeMessages(8);
        if (RZRQBuyOrSellPage.getLastSearchText(page).length() > 0) {
            // delay the search so that fast typing only triggers one request
            Message msg = new Message();
            msg.what = 8;
            msg.obj = RZRQBuyOrSellPage.getLastSearchText(page);
            RZRQBuyOrSellPage.getSearchHandler(page).sendMessageDelayed(msg, 200L);
            return;
        }
        // Empty text queues no search and refreshes the search log at once.
        RZRQBuyOrSellPage.refreshSearchLog(page);
    }
}
