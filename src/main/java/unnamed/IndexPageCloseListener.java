/*
 * Closes the index page's tips dialog on click. The dialog is fetched from the page each time, so
 * it must exist whenever this listener can fire.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQIndexPage;

public class IndexPageCloseListener implements View.OnClickListener {
    final RZRQIndexPage page;

    public IndexPageCloseListener(RZRQIndexPage page) {
        this.page = page;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        RZRQIndexPage.getTipsDialog(this.page).dismiss();
    }
}
