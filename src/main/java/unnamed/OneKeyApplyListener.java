/*
 * Callback interface through which OneKeyApplyCache reports status changes and view switches.
 */
package unnamed;

public interface OneKeyApplyListener {
    //提醒更新申购状态
    void notifyApplyStatusChange();

    //切换一键申购子页面
    void changeOneKeyApplyView(boolean isRefreshData);
}
