/*
 * Resends the statement request when the button is clicked. It logs a refresh event, then asks
 * MiddlewareProxy for data using the page's listener and the request parameters built by the page.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.YKDuiZhangDan;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * 刷新按钮点击监听 - 重新请求对账单数据
 */
public class DuiZhangDanRefreshClickListener implements View.OnClickListener {

    final YKDuiZhangDan duiZhangDanPage;

    public DuiZhangDanRefreshClickListener(YKDuiZhangDan ykDuiZhangDan) {
        this.duiZhangDanPage = ykDuiZhangDan;
    }

    @Override
    public void onClick(View view) {
        BehaviorReporter.reportText("refresh");
        // Results go to the page's listener, not to this class.
        MiddlewareProxy.request(2154, 1101,
                duiZhangDanPage.getListener(),
                YKDuiZhangDan.buildRequestParams(duiZhangDanPage));
    }
}
