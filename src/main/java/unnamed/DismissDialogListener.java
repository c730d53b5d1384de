/*
 * Dismisses a dialog on click. It can be built either for a YKLoadDataPage with a SafeDialog or
 * for a BasicInfoFragmentCT with any Dialog. Each constructor stores its own owner and leaves the
 * other owner null. onClick uses only the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.ykfx.YKLoadDataPage;
import com.evtanix.plat.android.ganggukaihu.fragment.BasicInfoFragmentCT;

/**
 * 关闭弹窗
 */
public class DismissDialogListener implements View.OnClickListener {

    final YKLoadDataPage page;
    final BasicInfoFragmentCT fragment;
    final Dialog dialog;

    public DismissDialogListener(YKLoadDataPage ykLoadDataPage, SafeDialog msgDialog) {
        this.page = ykLoadDataPage;
        this.fragment = null;
        this.dialog = msgDialog;
    }

    public DismissDialogListener(BasicInfoFragmentCT basicinfofragmentct, Dialog dialog) {
        this.page = null;
        this.fragment = basicinfofragmentct;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
