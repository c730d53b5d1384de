/*
 * Re-queries the roll page's holdings table with the request id for the current page type; the
 * page type must index the id array. If the table is absent, the click is ignored.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDBPRollInAndOut;

public class QueryClickListener4 implements View.OnClickListener {

    final RZRQDBPRollInAndOut rollOut;

    public QueryClickListener4(RZRQDBPRollInAndOut rollOut) {
        this.rollOut = rollOut;
    }

    public void onClick(View v) {
        if (RZRQDBPRollInAndOut.getChiCangTable(this.rollOut) != null) {
            RZRQDBPRollInAndOut.getChiCangTable(this.rollOut).request(RZRQDBPRollInAndOut.getChiCangRequestIds(this.rollOut)[RZRQDBPRollInAndOut.getPageType(this.rollOut)]);
        }
    }
}
