/*
 * Closes the capital query page's dialog on click, and expects that dialog to be non-null when the
 * click arrives.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQCapitalSynthesizeQuery;

public class DismissClickListener7 implements View.OnClickListener {

    final RZRQCapitalSynthesizeQuery query;

    public DismissClickListener7(RZRQCapitalSynthesizeQuery query) {
        this.query = query;
    }

    public void onClick(View v) {
        RZRQCapitalSynthesizeQuery.getDialog(this.query).dismiss();
    }
}
