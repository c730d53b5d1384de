/*
 * Dialog button listener whose click only dismisses the dialog it was built with, leaving the
 * current page as it is.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.ganggukaihu.fragment.GangguKaihuBaseFragment;

public class FragmentDismissListener implements android.view.View.OnClickListener {

    public void onClick(View view) {
        dialog.dismiss();
    }

    final GangguKaihuBaseFragment fragment;
    final Dialog dialog;

    public FragmentDismissListener(GangguKaihuBaseFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
