/*
 * Updates the MobileVerifyView UI from messages sent by CountdownTask on its timer thread and by
 * SmsCodeCallback, so the views are changed on the handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.plat.android.R;
import com.evtanix.plat.android.meigukaihu.MobileVerifyView;

public class MobileVerifyHandler extends Handler {
    final MobileVerifyView view;

    public MobileVerifyHandler(MobileVerifyView view) {
        this.view = view;
    }

    // 0: countdown tick, 1: countdown finished, 2: code sent, 3: request failed
    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // The remaining seconds are filled into the string resource; for example, 42
                // seconds puts "42" into the format.
                MobileVerifyView.getSendCodeButton(view).setText(view.getResources().getString(R.string.mobile_verify_handler, "" + MobileVerifyView.getCountdownSeconds(view)));
                return;
            case 1:
                MobileVerifyView.getSendCodeButton(view).setText(view.getResources().getString(R.string.mobile_verify_handler_message));
                // The send button is refreshed after its label is reset, once CountdownTask has
                // already cleared the counting flag.
                MobileVerifyView.refreshSendButton(view);
                return;
            case 2:
                ToastMaker.makeText(view.getContext(), view.getResources().getString(R.string.mobile_verify_handler_toast), 2000, 1).show();
                return;
            case 3:
                // Resets the waiting text, then shows the String error carried in msg.obj as a
                // toast.
                view.resetWaittingText();
                String errMsg = (String) msg.obj;
                ToastMaker.makeText(view.getContext(), errMsg, 4000, 3).show();
                return;
            default:
                return;
        }
    }
}
