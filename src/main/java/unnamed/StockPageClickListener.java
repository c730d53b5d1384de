/*
 * On click, sets the PageSelectStock search mode to the value the page already reports, passing
 * getSearchMode's result straight into setSearchMode.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.PageSelectStock;

public class StockPageClickListener implements View.OnClickListener {
    final PageSelectStock stockPage;

    public StockPageClickListener(PageSelectStock stockPage) {
        this.stockPage = stockPage;
    }

    @Override
    public void onClick(View v) {
        PageSelectStock.setSearchMode(this.stockPage, PageSelectStock.getSearchMode(this.stockPage));
    }
}
