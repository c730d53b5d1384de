/*
 * Drives the load page's retry loop on the given looper. Message 1001 schedules message 1 on the
 * page's retry handler two seconds later, and message 1 calls page.request. Message 1000 shows the
 * error view and, when present, the error text.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.weituo.ykfx.YKLoadDataPage;

/**
 * 主线程Handler - 处理数据请求相关的UI更新消息
 *
 * <p>接收 1000（出错）、1001（延迟重试）及 1（再次请求）消息。</p>
 */
public class LoadDataHandler extends Handler {

    /** YKLoadDataPage实例 */
    final YKLoadDataPage page;

    public LoadDataHandler(YKLoadDataPage ykLoadDataPage, Looper looper) {
        super(looper);
        this.page = ykLoadDataPage;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                page.request();
                break;
            case 1000:
                // 显示错误视图与提示
                page.showErrorView();
                // msg.obj must be a String or null. A null or empty text shows the error view
                // without a message.
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    YKLoadDataPage.showErrorMessage(page, (String) msg.obj);
                }
                break;
            case 1001:
                // 延迟触发重新请求
                YKLoadDataPage.getRetryHandler(page).sendEmptyMessageDelayed(1, 2000L);
                break;
        }
    }
}
