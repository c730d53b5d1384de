/*
 * Forwards every click on its view to ChiCangListPage.handleViewClick for the page it was built
 * with, ignoring the clicked view.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ChiCangListPage;

public class ChiCangPageClickListener implements View.OnClickListener {
    final ChiCangListPage page;

    public ChiCangPageClickListener(ChiCangListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ChiCangListPage.handleViewClick(page);
    }
}
