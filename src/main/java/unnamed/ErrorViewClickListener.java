/*
 * Dismisses a YKDataErrorView on click. It first calls stopForeground on the shared
 * ForegroundRegistry instance, then sets the error view to GONE so the view no longer takes layout
 * space.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.YKDataErrorView;

/**
 * 错误视图点击监听
 */
public class ErrorViewClickListener implements View.OnClickListener {

    /** 错误视图 */
    final YKDataErrorView errorView;

    /**
     * 构造错误视图点击监听器
     *
     * @param ykDataErrorView YKDataErrorView实例
     */
    public ErrorViewClickListener(YKDataErrorView ykDataErrorView) {
        this.errorView = ykDataErrorView;
    }

    @Override
    public void onClick(View view) {
        ForegroundRegistry.getInstance().stopForeground();
        errorView.setVisibility(View.GONE);
    }
}
