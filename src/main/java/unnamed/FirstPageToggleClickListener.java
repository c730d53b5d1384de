/*
 * On click, closes the first page's more popup when one exists; with no popup the click has no
 * effect.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsTradeFirstPage;

public class FirstPageToggleClickListener implements View.OnClickListener {

    final HkUsTradeFirstPage owner;

    public FirstPageToggleClickListener(HkUsTradeFirstPage firstPage) {
        this.owner = firstPage;
    }

    @Override
    public void onClick(View v) {
        if (HkUsTradeFirstPage.getMorePopup(owner) != null) {
            HkUsTradeFirstPage.dismissMorePopup(owner);
        }
    }
}
