/*
 * Runnable that switches TodayDeal to its tip text with the given message and hides the deal list,
 * notifying the adapter before the switch.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.TodayDeal;

public class ShowTextRunnable implements Runnable {
    final TodayDeal deal;
    final String text;

    public ShowTextRunnable(TodayDeal deal, String text) {
        this.deal = deal;
        this.text = text;
    }

    public void run() {
        TodayDeal.getDealAdapter(deal).notifyDataSetChanged();
        TodayDeal.getTipText(deal).setVisibility(View.VISIBLE);
        TodayDeal.getTipText(deal).setText(text);
        TodayDeal.getDealList(deal).setVisibility(View.GONE);
    }
}
