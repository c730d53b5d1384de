/*
 * On click, asks the index page to dismiss its more-account popup if one exists. With no popup the
 * click does nothing.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQIndexPage;

public class IndexPageRefreshListener implements View.OnClickListener {
    final RZRQIndexPage page;

    public IndexPageRefreshListener(RZRQIndexPage page) {
        this.page = page;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (RZRQIndexPage.getMoreAccountPopup(this.page) != null) {
            RZRQIndexPage.invokeDismissMoreAccountPopup(this.page);
        }
    }
}
