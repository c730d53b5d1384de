/*
 * One-shot pre-draw hook: on the first pre-draw it unregisters itself, refreshes the page, and
 * returns true so drawing continues.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.evtanix.android.weituo.component.ChiCangListPage;

public class PageDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ChiCangListPage page;

    public PageDrawListener(ChiCangListPage page) {
        this.page = page;
    }

    @Override
    public boolean onPreDraw() {
        page.getViewTreeObserver().removeOnPreDrawListener(this);
        ChiCangListPage.refreshView(page);
        return true;
    }
}
