/*
 * Turns message codes from the password-change page into UI steps through static helpers on
 * RzrqChangePassword. Codes 3 to 7 each show a hint dialog with a fixed text. Code 2 empties the
 * three password fields, and code 1 hands its DialogMessage to handleResult; other codes do
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.rzrq.RzrqChangePassword;
import com.evtanix.plat.android.R;

public class PasswordChangeHandler extends Handler
{
    final RzrqChangePassword activity;


    /**
     * With no looper argument, the handler binds to the looper of the thread that constructs it,
     * so that thread must have one.
     */
    public PasswordChangeHandler(RzrqChangePassword activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 3:
                RzrqChangePassword.showMessageDialogFor(activity, "提示：", "请输入原密码！");
                break;
            case 4:
                RzrqChangePassword.showMessageDialogFor(activity, "提示：", "请输入新密码！");
                break;
            case 5:
                RzrqChangePassword.showMessageDialogFor(activity, "提示：", "请再次输入新密码！");
                break;
            case 6:
                RzrqChangePassword.showMessageDialogFor(activity, "提示：", "新密码输入不一致！");
                break;
            case 2:
                // All three fields are cleared together so that no partial password stays in the
                // form.
                RzrqChangePassword.getOldPwdEdit(activity).setText("");
                RzrqChangePassword.getNewPwdEdit(activity).setText("");
                RzrqChangePassword.getConfirmPwdEdit(activity).setText("");
                break;
            case 7:
                RzrqChangePassword.showMessageDialogFor(activity, "提示：", activity.getResources().getString(R.string.is_rz_user));
                break;
            case 1:
                // msg.obj must be a DialogMessage or the cast throws ClassCastException; a null
                // obj passes through the cast.
                RzrqChangePassword.handleResult(activity, (DialogMessage)msg.obj);
        }
    }
}
