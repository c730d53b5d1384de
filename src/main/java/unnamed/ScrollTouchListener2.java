/*
 * Hides the page's keyboard while the search result list is dragged.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;

public class ScrollTouchListener2 implements View.OnTouchListener {
    final RZRQBuyOrSellPage page;

    public ScrollTouchListener2(RZRQBuyOrSellPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // hide the keyboard while the result list is being scrolled
        if (v == RZRQBuyOrSellPage.getResultListView(page) && MotionEvent.ACTION_MOVE == event.getAction() && RZRQBuyOrSellPage.getHexinKeyboard(page) != null) {
            RZRQBuyOrSellPage.getHexinKeyboard(page).hide();
        }
        // Returning false leaves the touch event unconsumed, so the list still scrolls.
        return false;
    }
}
