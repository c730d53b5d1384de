/*
 * Dismiss listener that passes its stored message to BasicInfoFragment.handleDialogDismiss for the
 * held fragment whenever the dialog closes, whatever closed it.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.meigukaihu.fragment.BasicInfoFragment;

public class DialogDismissListener12 implements DialogInterface.OnDismissListener {
    final BasicInfoFragment fragment;
    final String message;

    public DialogDismissListener12(BasicInfoFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BasicInfoFragment.handleDialogDismiss(this.fragment, this.message);
    }
}
