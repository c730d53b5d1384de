/*
 * Negative-button handler for the push-message dialog that HexinMessageHandler builds: cancels the
 * activity's tip dialog, tells the activity it closed, then marks the push as ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.Hexin;

class DialogCancelClickListener implements DialogInterface.OnClickListener {
    
    final HexinMessageHandler handler;
    
    DialogCancelClickListener(final HexinMessageHandler handler) {
        super();
        this.handler = handler;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        Hexin.getTipDialog(handler.activity).cancel();
        handler.activity.onTipDialogClosed();
        Hexin.setPushIgnored(handler.activity, true);
    }
}
