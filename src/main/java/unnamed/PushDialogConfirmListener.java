/*
 * Positive-button handler for the push dialog: cancels the tip dialog, tells the activity it
 * closed, clears the push-ignored flag, switches the UI to tab 0 and page 0, then opens the push
 * message with the stored database id.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.Hexin;

class PushDialogConfirmListener implements DialogInterface.OnClickListener {
    
    final HexinMessageHandler handler;
    final int pushDbId;
    
    PushDialogConfirmListener(final HexinMessageHandler handler, final int pushDbId) {
        super();
        this.handler = handler;
        this.pushDbId = pushDbId;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        Hexin.getTipDialog(handler.activity).cancel();
        handler.activity.onTipDialogClosed();
        Hexin.setPushIgnored(handler.activity, false);
        Hexin.uiController.showTab(0);
        Hexin.uiController.selectPage(0);
        PushService.getInstance().openPushMessage(pushDbId);
    }
}
