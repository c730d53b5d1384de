/*
 * Refresh-button handler for the chicang page. It reloads the capital and stock-list data only
 * when the Yyb config says a refresh is due.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChicangPage;

public class ChicangRefreshClickListener implements ClickCallback {
    final WeiTuoChicangPage chicangPage;

    public ChicangRefreshClickListener(WeiTuoChicangPage chicangPage) {
        this.chicangPage = chicangPage;
    }

    @Override
    public void onClick(View view) {
        // The config compares the current time with the page's stored timestamp. If no refresh is
        // due, the tap does nothing.
        if (WeituoYybManager.getInstance().getConfig().isRefreshDue(System.currentTimeMillis(), WeiTuoChicangPage.getTimestamp(this.chicangPage))) {
            if (WeiTuoChicangPage.getPersonalCapital(this.chicangPage) != null) {
                WeiTuoChicangPage.getPersonalCapital(this.chicangPage).requestCurrentPageData();
            }
            if (WeiTuoChicangPage.getStockList(this.chicangPage) != null) {
                WeiTuoChicangPage.getStockList(this.chicangPage).requestByRefresh();
            }
            // The stored time is updated only after a refresh actually runs.
            WeiTuoChicangPage.setTimestamp(this.chicangPage, System.currentTimeMillis());
        }
    }
}
