/*
 * Retries a failed load from the error view. It calls page.request, logs a refresh event, then
 * shows the loading view and hides the error view.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.YKLoadDataPage;

/**
 * 错误视图重试按钮点击监听器
 */
public class LoadDataRetryClickListener implements View.OnClickListener {

    /** YKLoadDataPage实例 */
    final YKLoadDataPage page;

    public LoadDataRetryClickListener(YKLoadDataPage ykLoadDataPage) {
        this.page = ykLoadDataPage;
    }

    @Override
    public void onClick(View view) {
        // 重新请求数据
        page.request();
        BehaviorReporter.reportText("refresh");
        // 加载中视图显示，错误视图隐藏
        YKLoadDataPage.getLoadingView(page).setVisibility(View.VISIBLE);
        YKLoadDataPage.getErrorView(page).setVisibility(View.GONE);
    }
}
