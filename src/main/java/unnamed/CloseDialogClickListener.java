/*
 * Click handler that closes the dialog it was built with; it stores the fragment too, but a click
 * only dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.meigukaihu.fragment.BasicInfoFragment;

public class CloseDialogClickListener implements View.OnClickListener {
    final BasicInfoFragment fragment;
    final Dialog dialog;

    public CloseDialogClickListener(BasicInfoFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
