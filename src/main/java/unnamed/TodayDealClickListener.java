/*
 * Click listener that calls TodayDeal.requestRefresh on every click.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.TodayDeal;

public class TodayDealClickListener implements View.OnClickListener {
    final TodayDeal deal;

    public TodayDealClickListener(TodayDeal deal) {
        this.deal = deal;
    }

    @Override
    public void onClick(View arg0) {
        TodayDeal.requestRefresh(deal);
    }
}
