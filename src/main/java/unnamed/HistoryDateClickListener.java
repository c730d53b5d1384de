/*
 * Checks the begin and end dates of a history query's time picker before querying. A check result
 * of 5 requests a refresh; any other result is turned into a message and shown through the query.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoHistoryQuery;

public class HistoryDateClickListener implements View.OnClickListener {
    final WeituoHistoryQuery query;

    public HistoryDateClickListener(WeituoHistoryQuery query) {
        this.query = query;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Both times are checked against the yyyyMMdd pattern passed as the first argument.
        int result = DateFormatUtil.checkDateRange("yyyyMMdd", WeituoHistoryQuery.getTimeSetView(this.query).getBeginTime(), WeituoHistoryQuery.getTimeSetView(this.query).getEndTime());
        // 5 means the selected date range is valid
        if (result == 5) {
            this.query.requestRefresh();
        } else {
            WeituoHistoryQuery.showMessageOf(this.query, DateFormatUtil.getDateRangeMessage(this.query.getContext(), result));
        }
    }
}
