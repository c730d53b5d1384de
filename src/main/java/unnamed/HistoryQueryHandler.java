/*
 * Applies history query results to the history page. Code 1 with RollerShaftData in obj makes that
 * data the page model; if an adapter exists, it also refreshes the adapter, the header values and
 * the list state, then shows or hides the hint text by row count. Codes 2 and 3 show a tips dialog
 * built from fixed resource strings.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.rzrq.RZRQHistoryQueryPage;
import com.evtanix.plat.android.R;

public class HistoryQueryHandler extends Handler {
    final RZRQHistoryQueryPage page;

    public HistoryQueryHandler(RZRQHistoryQueryPage page) {
        this.page = page;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // The title is loaded for every message, but only codes 2 and 3 use it.
        String title = this.page.getContext().getString(R.string.weituo_first_page_click);
        switch (message.what) {
            case 1:
                // Under code 1, any other obj type is ignored and the previous model stays in
                // place.
                if (message.obj instanceof RollerShaftData) {
                    this.page.model = (RollerShaftData) message.obj;
                    // The model is stored even when there is no adapter, so the hint logic below
                    // still works on the new data.
                    if (this.page.getSimpleListAdapter() != null) {
                        this.page.getSimpleListAdapter().setData(this.page.model);
                        this.page.setHeaderValues(this.page.model.getFieldNames(), this.page.model.getTags());
                        this.page.setListState();
                    }
                    // The hint is shown whenever the model has zero rows, whatever the page id,
                    // and hidden otherwise. For example, 0 rows shows it and 3 rows hides it.
                    if (this.page.model.getRowCount() < 1 && RZRQHistoryQueryPage.getPageId(this.page) != 2863) {
                        this.page.showHintText(true, this.page.getHintText());
                        return;
                    } else if (this.page.model.getRowCount() < 1) {
                        this.page.showHintText(true, this.page.getHintText());
                        return;
                    } else {
                        this.page.showHintText(false, this.page.getHintText());
                        return;
                    }
                }
                return;
            case 2:
            case 3:
                // Codes 2 and 3 share one fixed message, so the dialog shows neither which code
                // arrived nor anything carried in obj.
                String content = this.page.getContext().getString(R.string.history_query_handler_message);
                this.page.showTipsDialog(title, content);
                return;
            default:
                return;
        }
    }
}
