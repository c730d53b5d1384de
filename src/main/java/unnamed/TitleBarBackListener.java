/*
 * Back button listener. If the title bar has a BackCallback, that callback alone handles the
 * press; otherwise the press is reported as "fanhui" and an ActionRequest with code 1 goes to
 * MiddlewareProxy.
 */
package unnamed;

import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuTitleBar;

/**
 * 顶部标题栏返回按钮的监听器
 *
 */
public class TitleBarBackListener implements android.view.View.OnClickListener {

    final MeiguKaihuTitleBar titleBar;

    public TitleBarBackListener(MeiguKaihuTitleBar meigukaihutitlebar) {
        titleBar = meigukaihutitlebar;
    }

    public void onClick(View view) {
        if (MeiguKaihuTitleBar.getBackCallback(titleBar) != null)
            MeiguKaihuTitleBar.getBackCallback(titleBar).onBack();
        else {
            BehaviorReporter.reportTitle("fanhui");
            MiddlewareProxy.executorAction(new ActionRequest(1));
        }
    }
}
