/*
 * Refreshes the A/H table on click. It re-requests the table, calls requestFlush(false) and
 * reports a "refresh" title event.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.HangQingAHTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

public class RefreshClickListener implements View.OnClickListener {
    final HangQingAHTable table;

    public RefreshClickListener(HangQingAHTable table) {
        this.table = table;
    }

    @Override
    public void onClick(View v) {
        // Only the view with id hq_option_click triggers the refresh. Clicks from any other view
        // are ignored.
        if (v.getId() == R.id.hq_option_click) {
            table.request();
            MiddlewareProxy.requestFlush(false);
            BehaviorReporter.reportTitle("refresh");
        }
    }
}
