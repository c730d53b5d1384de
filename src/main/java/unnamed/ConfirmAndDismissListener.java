/*
 * Click handler for a dialog button: it calls the fragment's onConfirm first and then dismisses
 * the dialog, so onConfirm runs while the dialog is still showing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.ganggukaihu.fragment.BasicInfoFragmentCT;

public class ConfirmAndDismissListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        fragment.onConfirm();
        dialog.dismiss();
    }

    final BasicInfoFragmentCT fragment;
    final Dialog dialog;

    public ConfirmAndDismissListener(BasicInfoFragmentCT fragment, Dialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
