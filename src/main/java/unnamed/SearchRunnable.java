package unnamed;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;

/**
 * Runs one stock search for the given text; the local database is queried at most once per run.
 */
public class SearchRunnable implements Runnable {
    final RZRQBuyOrSellPage page;
    final String text;

    public SearchRunnable(RZRQBuyOrSellPage page, String text) {
        this.page = page;
        this.text = text;
    }

    @Override
    public void run() {
        // fall back to the local database when the online search is not used or fails
        if (RZRQBuyOrSellPage.isSearchError(page) || !AnimationSwitch.isNetworkAvailable()) {
            RZRQBuyOrSellPage.searchLocalDb(page, text);
        } else if (!RZRQBuyOrSellPage.searchStockRemote(page, text)) {
            RZRQBuyOrSellPage.searchLocalDb(page, text);
        }
    }
}
