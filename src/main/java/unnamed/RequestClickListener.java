/*
 * Click handler that reruns the capital query page's request each time it is pressed; it keeps no
 * state of its own.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQCapitalSynthesizeQuery;

public class RequestClickListener implements View.OnClickListener {

    final RZRQCapitalSynthesizeQuery query;

    public RequestClickListener(RZRQCapitalSynthesizeQuery query) {
        this.query = query;
    }

    public void onClick(View v) {
        this.query.request();
    }
}
