/*
 * Handles statement-page messages on the given looper. Message 5 hides the loading state, reloads
 * the page data and then shows a refresh-success toast. Message 11 only reloads the data. Other
 * message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.ykfx.YKDuiZhangDan;
import com.evtanix.plat.android.R;

/**
 * 主线程Handler - 处理对账单页面的消息通知
 *
 * <p>接收 5 和 11 消息，刷新对账单数据和界面。</p>
 */
public class DuiZhangDanHandler extends Handler {

    /** YKDuiZhangDan实例 */
    final YKDuiZhangDan duiZhangDanPage;

    public DuiZhangDanHandler(YKDuiZhangDan ykDuiZhangDan, Looper looper) {
        super(looper);
        this.duiZhangDanPage = ykDuiZhangDan;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                YKDuiZhangDan.dismissLoading(duiZhangDanPage);
                YKDuiZhangDan.refreshData(duiZhangDanPage);
                // The toast is shown only after refreshData has returned.
                duiZhangDanPage.showToast(duiZhangDanPage.getResources().getString(R.string.chicangyinkui_duizhangdan_refreshsuccess));
                break;
            case 11:
                YKDuiZhangDan.refreshData(duiZhangDanPage);
                break;
        }
    }
}
