/*
 * Click handler that only dismisses the dialog passed to its constructor; the click never touches
 * the stored fragment.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.meigukaihu.fragment.BasicInfoFragment;

public class DismissDialogClickListener4 implements View.OnClickListener {
    final BasicInfoFragment fragment;
    final Dialog dialog;

    public DismissDialogClickListener4(BasicInfoFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
