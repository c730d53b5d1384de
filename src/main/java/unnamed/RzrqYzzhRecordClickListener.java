/*
 * On click, reloads data by calling request on the RZRQYzzhRecord captured at construction.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQYzzhRecord;

public class RzrqYzzhRecordClickListener implements View.OnClickListener {

    private RZRQYzzhRecord record;

    public RzrqYzzhRecordClickListener(RZRQYzzhRecord r) {
        this.record = r;
    }

    @Override
    public void onClick(View v) {
        record.request();
    }

}
