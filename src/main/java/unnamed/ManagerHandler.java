/*
 * Handles the manager's UI messages on the looper given at construction. Codes 1, 3, 6, 7 and 8
 * show the manager's progress dialog with different texts and flags, 2 and 4 dismiss it, 9
 * launches frame 2602, and 10 launches frame 2890 or 2635. Other codes are ignored. Other classes
 * drive it by code number; for example, WeituoLoginManager sends 3 or 7 after a failed login.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

class ManagerHandler extends Handler {
    final WeituoYybManager manager;

    ManagerHandler(WeituoYybManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                BehaviorReporter.reportLog("jiaoyi.qiehuanzhanghao");
                // message.obj must be a String here, or the cast throws ClassCastException.
                String yybName = (String) message.obj;
                manager.showProgressDialog(yybName, false, true);
                return;
            }

            case 2: {
                // The null and isShowing checks make a dismissal before any dialog exists do
                // nothing.
                if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
                    manager.progressDialog.dismiss();
                }
                return;
            }

            case 3:
                manager.showProgressDialog("切换失败!", true, false);
                return;

            // Behaves like code 2, but CancelCallback removes pending code 4 messages when the
            // user cancels.
            case 4:
                if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
                    manager.progressDialog.dismiss();
                }
                return;

            case 6:
                // Codes 6 and 7 show their dialog only when isWeituoYybPage() is true; codes 1, 3
                // and 8 always show it.
                if (manager.isWeituoYybPage()) {
                    manager.showProgressDialog("正在连接交易系统", false, false);
                }
                return;

            case 7:
                if (manager.isWeituoYybPage()) {
                    manager.showProgressDialog("重连失败，请重新登录!", true, false);
                }
                return;

            case 8:
                manager.showProgressDialog(HexinApplication.getInstance().getResources().getString(R.string.manager_message_dialog_title), true, false);
                return;

            case 9: {
                Object obj = message.obj;
                ResponseData rd = null;
                if (obj != null) {
                    rd = (ResponseData) obj;
                }
                // The request is not added to the stack. A parameter is attached only when obj
                // carried a ResponseData, so a null obj launches frame 2602 with no parameter.
                ActionRequest2 batchReq = new ActionRequest2(0, 2602);
                batchReq.setAddToStack(false);
                if (rd != null) {
                    FrameActionBase fab = new FrameActionBase(0, rd);
                    batchReq.setParam(fab);
                }
                MiddlewareProxy.executorAction(batchReq);
                return;
            }

            case 10: {
                // Reads the manager through the singleton rather than the field. Nothing is
                // launched when there is no current group or it is already selected;
                // isCurrentKeyEnabled chooses 2890 over 2635.
                BrokerAccountGroup yybGroup = WeituoYybManager.getInstance().getCurrentYyb();
                if (yybGroup != null && !yybGroup.isSelected) {
                    ActionRequest2 passwordRequest = WeituoYybManager.getInstance().isCurrentKeyEnabled()
                            ? new ActionRequest2(1, 2890)
                            : new ActionRequest2(1, 2635);
                    MiddlewareProxy.executorAction(passwordRequest);
                }
                return;
            }
        }
    }
}
