/*
 * When the dialog is cancelled, stores true under sp_key_is_show_setting_notification in the
 * sp_messagenotify_setting preferences, then calls cancel on the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.MessageCenterNew;

public class NotificationSettingCancelListener implements DialogInterface.OnCancelListener {
    final MessageCenterNew messageCenter;

    public NotificationSettingCancelListener(MessageCenterNew messageCenterNew) {
        this.messageCenter = messageCenterNew;
    }

    public void onCancel(DialogInterface dialogInterface) {
        PreferenceUtil.putBoolean(this.messageCenter.getContext(), "sp_messagenotify_setting", "sp_key_is_show_setting_notification", true);
        dialogInterface.cancel();
    }
}
