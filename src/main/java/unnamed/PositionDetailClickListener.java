/*
 * On click, asks the YKChiCangMingXi it was built with to request trade data again.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.YKChiCangMingXi;

public class PositionDetailClickListener implements View.OnClickListener {
    final YKChiCangMingXi detail;

    public PositionDetailClickListener(YKChiCangMingXi detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        YKChiCangMingXi.callRequestTradeData(detail);
    }
}
