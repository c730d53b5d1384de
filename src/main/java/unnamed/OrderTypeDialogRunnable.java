/*
 * Builds and shows the single-choice dialog for choosing a market-price order type. The list comes
 * from the page's sell or buy names, depending on its switch flag.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;

public class OrderTypeDialogRunnable implements Runnable {
    final RZRQBuyOrSellPage page;

    public OrderTypeDialogRunnable(RZRQBuyOrSellPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext());
        builder.setTitle("\u5e02\u4ef7\u59d4\u6258\u65b9\u5f0f");
        // A null switch flag shows no dialog at all. A flag other than "0" or "1" shows only the
        // title and the cancel button.
        if (RZRQBuyOrSellPage.getSwitchFlag(page) != null) {
            if (RZRQBuyOrSellPage.getSwitchFlag(page).equals("0")) {
                // The page's selected index is preselected. The same page listener receives item
                // clicks and the cancel click.
                builder.setSingleChoiceItems(RZRQBuyOrSellPage.getSellNameArray(page), RZRQBuyOrSellPage.getSelectedIndex(page), RZRQBuyOrSellPage.getWatchHandler(page));
            } else if (RZRQBuyOrSellPage.getSwitchFlag(page).equals("1")) {
                builder.setSingleChoiceItems(RZRQBuyOrSellPage.getBuyNameArray(page), RZRQBuyOrSellPage.getSelectedIndex(page), RZRQBuyOrSellPage.getWatchHandler(page));
            }
            builder.setNegativeButton("\u53d6\u6d88", RZRQBuyOrSellPage.getWatchHandler(page));
            // AlertDialog.show must run on a thread with a Looper, usually the UI thread.
            builder.show();
        }
    }
}
