/*
 * Handles messages for a capital fund list table on the thread that created the handler. Message 0
 * scrolls an enclosing scroll view back to the top. Message 1 replaces the table adapter's items
 * with the list in msg.obj and refits the table. Any other what value is ignored. If updating the
 * items throws, the table's data is cleared instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.CapitalFundListTable;
import com.evtanix.android.view.HXCapitalScrollView;

import java.util.ArrayList;

public class CapitalFundListHandler extends Handler {
    private CapitalFundListTable table;

    public CapitalFundListHandler(CapitalFundListTable table) {
        this.table = table;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // 将外层的 HXCapitalScrollView 滚动到顶部
                View parentView = (View) CapitalFundListTable.getListView(this.table).getParent();
                // The scroll view is reached only through exactly two LinearLayout ancestors above
                // the list view. If the hierarchy differs at any level, the method scrolls nothing
                // and no error is raised.
                if (parentView != null && parentView instanceof LinearLayout) {
                    parentView = (View) parentView.getParent();
                    if (parentView != null && parentView instanceof LinearLayout) {
                        parentView = (View) parentView.getParent();
                        if (parentView != null
                            && parentView instanceof HXCapitalScrollView) {
                            ((HXCapitalScrollView) parentView).scrollTo(0, 0);
                        }
                    }
                }
                break;
            case 1:
                Object obj = msg.obj;
                if (obj != null) {
                    try {
                        // Only an ArrayList payload is applied, so a null or differently typed obj
                        // leaves the table unchanged. fitHeight is called after setItems, once the
                        // adapter already holds the new list.
                        if (obj instanceof ArrayList) {
                            ArrayList dataModelList = (ArrayList) obj;
                            if (dataModelList != null) {
                                CapitalFundListTable.getListAdapter(this.table).setItems(dataModelList);
                                this.table.fitHeight();
                            }
                        }
                    } catch (Exception e) {
                        // An exception from either setItems or fitHeight ends here and empties the
                        // table instead of leaving it half updated.
                        this.table.clearData();
                    }
                }
                break;
            default:
                break;
        }
    }
}
