/*
 * Turns agreement outcomes into page actions on the looper given to the constructor. Message 1
 * logs a success event, notifies the page and then finishes the agreement step, in that order.
 * Message 2 logs a failure event and shows the message text on the page. Any other message code is
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.ykfx.YKDeclare;

/**
 * 主线程Handler - 处理协议确认结果
 *
 * <p>接收 1（同意成功）和 2（同意失败）消息，
 * 失败时展示错误信息。</p>
 */
public class AgreementHandler extends Handler {

    /** YKDeclare引用 */
    final YKDeclare declarePage;

    public AgreementHandler(YKDeclare ykDeclare, Looper looper) {
        super(looper);
        this.declarePage = ykDeclare;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                BehaviorReporter.reportLog("yk.agreement.succ");
                YKDeclare.onAgreementSuccess(declarePage);
                YKDeclare.finishAgreement(declarePage);
                break;
            case 2:
                BehaviorReporter.reportLog("yk.agreement.fail");
                // A failure message whose obj is null or not a String is still logged, but no
                // error text is shown.
                if (msg.obj instanceof String) {
                    String errorMsg = (String) msg.obj;
                    YKDeclare.showAgreementError(declarePage, errorMsg);
                }
                break;
        }
    }
}
