package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.YKLoadDataPage;

/**
 * 关闭弹窗
 */
public class DismissDialogListener implements View.OnClickListener {

    final YKLoadDataPage page;
    final SafeDialog dialog;

    public DismissDialogListener(YKLoadDataPage ykLoadDataPage, SafeDialog msgDialog) {
        this.page = ykLoadDataPage;
        this.dialog = msgDialog;
    }

    @Override
    public void onClick(View view) {
        // Only closes the dialog; the page is not changed.
        dialog.dismiss();
    }
}
