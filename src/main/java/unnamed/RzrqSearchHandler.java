/*
 * Applies search results delivered as message 1 to an RZRQSearchPage; other codes and other
 * payload types are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.rzrq.RZRQSearchPage;
import com.evtanix.plat.android.R;

public class RzrqSearchHandler extends Handler {

    private RZRQSearchPage searchPage;

    public RzrqSearchHandler(RZRQSearchPage page) {
        searchPage = page;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (message.obj instanceof RollerShaftData) {
                    RollerShaftData data = (RollerShaftData) message.obj;
                    // Data is shown only when the adapter exists and the result has at least one
                    // row. In that case the model, adapter data and header are updated together,
                    // and setListState is called last.
                    if (searchPage.getSimpleListAdapter() != null && data.getRowCount() > 0) {
                        searchPage.model = data;
                        searchPage.getSimpleListAdapter().setData(data);
                        searchPage.setHeaderValues(data.getFieldNames(), data.getTags());
                        searchPage.setListState();
                    }
                    // An empty result is never put into the adapter, so the previous rows stay
                    // visible while a prompt dialog reports no data. The dialog appears even when
                    // the adapter is null.
                    if (data.getRowCount() < 1) {
                        String title = searchPage.getContext().getResources()
                                .getString(R.string.dialog_prompt);
                        String msg = searchPage.getContext().getResources()
                                .getString(R.string.rzrq_search_no_data);
                        searchPage.showTipsDialog(title, msg);
                    }
                }
                break;
            default:
                break;
        }
    }

}
