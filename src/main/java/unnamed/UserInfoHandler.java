/*
 * Main-thread handler that turns a user-info request result into on-screen feedback: either an
 * alert dialog or the owner's result tip.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.UserInfoComplete;

public class UserInfoHandler extends Handler {
    final UserInfoComplete owner;

    private UserInfoHandler(UserInfoComplete complete) {
        super();
        this.owner = complete;
    }

    public UserInfoHandler(UserInfoComplete complete, UserInfoCheckedListener listener) {
        this(complete);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 0, the value UserInfoReceiver sends, is handled; any other message is ignored.
        switch (msg.what) {
            case 0:
                UserInfoMessage um = (UserInfoMessage) msg.obj;
                // UserInfoReceiver sets success to true, so for its messages the code decides the
                // outcome. Code "3" goes to the result tip; any other code, "0" for example, goes
                // to an alert whose confirm button just closes it.
                if (!um.success || !um.code.equals("3")) {
                    Dialog msg_dialog = new AlertDialog.Builder(this.owner.getContext()).setTitle(um.title).setMessage(um.content).setPositiveButton(UserInfoComplete.getConfirmText(this.owner), null).create();
                    // However the alert is closed, UserInfoAlertDismissListener reports it.
                    msg_dialog.setOnDismissListener(new UserInfoAlertDismissListener(this));
                    msg_dialog.show();
                    return;
                }
                UserInfoComplete.showResultTip(this.owner, UserInfoComplete.getDialogTitle(this.owner), um.content);
                return;
            default:
                return;
        }
    }
}
