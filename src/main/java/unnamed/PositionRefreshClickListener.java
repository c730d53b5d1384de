/*
 * On click, reports a "refresh" behavior event and then sends the position request again, using
 * the detail view's instance id and a body built from that view.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.YKChiCangMingXi;
import com.evtanix.middleware.MiddlewareProxy;

public class PositionRefreshClickListener implements View.OnClickListener {
    final YKChiCangMingXi detail;

    public PositionRefreshClickListener(YKChiCangMingXi detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        BehaviorReporter.reportText("refresh");
        MiddlewareProxy.request(2153, 1101, detail.getInstanceId(),
                YKChiCangMingXi.buildBodyOf(detail));
    }
}
