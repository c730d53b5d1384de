/*
 * Runnable that gives focus to the PageSelectStock search input, and does nothing while that input
 * is null.
 */
package unnamed;

import com.evtanix.android.component.PageSelectStock;

public class StockFocusRunnable implements Runnable {
    final PageSelectStock stockPage;

    public StockFocusRunnable(PageSelectStock stockPage) {
        this.stockPage = stockPage;
    }

    @Override
    public void run() {
        if (PageSelectStock.getSearchInput(this.stockPage) != null) {
            PageSelectStock.getSearchInput(this.stockPage).requestFocus();
        }
    }
}
