/*
 * Handles a click on one header tab: if it was built as enabled, it runs the page's tab action for
 * its fixed index and the pageId read at click time; otherwise the click does nothing.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.SanbanBasePage;

public class SanbanHeaderClickListener implements View.OnClickListener {
    final boolean enabled;
    final int index;
    final SanbanBasePage page;

    public SanbanHeaderClickListener(SanbanBasePage page, boolean enabled, int index) {
        this.page = page;
        this.enabled = enabled;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.enabled) {
            SanbanBasePage.executeTabAction(this.page, this.index, this.page.pageId);
        }
    }
}
