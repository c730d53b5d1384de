/*
 * Closes the given SafeDialog when the view is clicked; the stored YKDeclare page is kept but not
 * used by the click.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.YKDeclare;

/**
 * 关闭弹窗按钮点击监听
 */
public class DeclareDismissClickListener implements View.OnClickListener {

    final YKDeclare declarePage;
    final SafeDialog dialog;

    public DeclareDismissClickListener(YKDeclare ykDeclare, SafeDialog dialog) {
        this.declarePage = ykDeclare;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
