/*
 * Applies results delivered as message 1 to an RZRQTodayQueryPage; other codes and other payload
 * types are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.rzrq.RZRQTodayQueryPage;

public class RzrqTodayQueryHandler extends Handler {

    private RZRQTodayQueryPage page;

    public RzrqTodayQueryHandler(RZRQTodayQueryPage p) {
        this.page = p;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.obj instanceof RollerShaftData) {
                    // The model is stored first, even when it is empty, so the page holds the
                    // latest result whether or not the adapter exists.
                    RZRQTodayQueryPage.setModel(page, (RollerShaftData)msg.obj);
                    if (page.getSimpleListAdapter() != null) {
                        page.getSimpleListAdapter().setData(RZRQTodayQueryPage.getModel(page));
                        page.setHeaderValues(RZRQTodayQueryPage.getModel(page).getFieldNames(),
                                             RZRQTodayQueryPage.getModel(page).getTags());
                        page.setListState();
                    }
                    // Empty results also go into the adapter, and only the empty view is switched:
                    // 0 rows turns the empty state on, and 1 or more turns it off.
                    if (RZRQTodayQueryPage.getModel(page).getRowCount() < 1) {
                        page.setEmptyState(true, page.getEmptyView());
                    }
                    else {
                        page.setEmptyState(false, page.getEmptyView());
                    }
                }
                break;

            default:
                break;
        }
    }
}
