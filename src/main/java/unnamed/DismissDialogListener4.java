package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.ganggukaihu.fragment.BasicInfoFragmentCT;

public class DismissDialogListener4 implements android.view.View.OnClickListener {
    final BasicInfoFragmentCT fragment;
    final Dialog dialog;

    public DismissDialogListener4(BasicInfoFragmentCT basicinfofragmentct, Dialog dialog1) {
        fragment = basicinfofragmentct;
        dialog = dialog1;
    }

    /**
     * Only closes the dialog; the stored fragment is never used here.
     */
    public void onClick(View view) {
        dialog.dismiss();
    }
}
