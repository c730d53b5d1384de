/*
 * Click handler that opens the help page of the given apply-query screen through that screen's
 * static helper method.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.apply.WeituoStockApplyQuery;

public class ApplyQueryClickListener implements View.OnClickListener {
    final WeituoStockApplyQuery query;

    public ApplyQueryClickListener(WeituoStockApplyQuery query) {
        super();
        this.query = query;
    }

    public void onClick(View view) {
        WeituoStockApplyQuery.showHelpPageOf(this.query);
    }
}
