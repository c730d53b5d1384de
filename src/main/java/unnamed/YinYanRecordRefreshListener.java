/*
 * Click listener that makes the given StockOptionYinYanRecord issue its request again each time
 * the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionYinYanRecord;

public class YinYanRecordRefreshListener implements View.OnClickListener {
    final StockOptionYinYanRecord record;
    public YinYanRecordRefreshListener(StockOptionYinYanRecord record) {
        this.record = record;
    }
    @Override
    public void onClick(View v) {
        record.request();
    }
}
