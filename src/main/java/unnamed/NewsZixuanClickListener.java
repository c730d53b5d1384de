/*
 * Handles a tap on a news row: it reports the click, then asks the middleware to open frame 2205
 * with a StockContext built from the row's label and category. The adapter rebinds item and
 * position on every getView, so onClick acts on the row the view last showed.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.NewsZixuan;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.HashMap;

public class NewsZixuanClickListener implements View.OnClickListener {
    private NewsZixuanItem item;
    private int position;
    final NewsZixuan owner;

    NewsZixuanClickListener(NewsZixuan owner) {
        this.owner = owner;
    }

    public void setItem(NewsZixuanItem item) {
        this.item = item;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item's label is passed as the stock code and its category as the label.
        sendNewsRequest(this.item.getLabel(), this.item.getCategory(), this.position);
    }

    private void sendNewsRequest(String stockcode, String label, int position) {
        reportClick(position, 2205, label);
        GotoUnknownFrameAction action = new GotoUnknownFrameAction(1, 2205, (byte) 1, null);
        StockContext c = new StockContext(stockcode, label);
        HashMap extras = new HashMap();
        // Tab types 10, 11 and 9 map to tabid 2, 13 and 4. Any other tab type sends an empty
        // extras map.
        if (10 == NewsZixuan.getTabType(this.owner)) {
            extras.put("tabid", "2");
        } else if (11 == NewsZixuan.getTabType(this.owner)) {
            extras.put("tabid", "13");
        } else if (9 == NewsZixuan.getTabType(this.owner)) {
            extras.put("tabid", "4");
        }
        c.setExtras(extras);
        FrameActionBase frame = new FrameActionBase(1, c);
        frame.prepare();
        action.setParam(frame);
        MiddlewareProxy.executorAction(action);
    }

    private void reportClick(int line, int requestId, String label) {
        StockInfo2 info = new StockInfo2(String.valueOf(requestId));
        info.setRemark(label);
        // The line number is reported one-based, so position 0 is sent as "1".
        BehaviorReporter.reportAction(String.valueOf(line + 1), info);
    }
}
