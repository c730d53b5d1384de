/*
 * On click, asks the view from getChiCangView to request the entry of getPageIds at the page's
 * current index. If that view is null, nothing is sent.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQliabilityCollectQuery;

/**
 * 查询按钮访问请求
 *
 */
public class RzrqCollectQueryClickListener implements View.OnClickListener {

    private RZRQliabilityCollectQuery query;

    public RzrqCollectQueryClickListener(RZRQliabilityCollectQuery q) {
        this.query = q;
    }

    @Override
    public void onClick(View v) {
        if (RZRQliabilityCollectQuery.getChiCangView(query) != null) {
            RZRQliabilityCollectQuery.getChiCangView(query).request((RZRQliabilityCollectQuery.getPageIds())[RZRQliabilityCollectQuery.getCurrentIndex(query)]);
        }

    }

}
