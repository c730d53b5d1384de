/*
 * Refresh button for the credit query page: when the holdings table exists it requests id 2860,
 * and otherwise the click does nothing.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQCreditQuery;

public class CreditQueryClickListener implements View.OnClickListener {

    final RZRQCreditQuery query;

    public CreditQueryClickListener(RZRQCreditQuery query) {
        this.query = query;
    }

    public void onClick(View v) {
        if (RZRQCreditQuery.getChiCang(this.query) != null) {
            RZRQCreditQuery.getChiCang(this.query).request(2860);
        }
    }
}
