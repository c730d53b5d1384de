/*
 * Click handler that only dismisses NewChicangPk's PK dialog and starts nothing.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.NewChicangPk;

/**
 * PK 对话框关闭按钮
 */
public class PkDismissListener implements View.OnClickListener {
    final NewChicangPk chicangPk;
    public PkDismissListener(NewChicangPk chicangPk) { this.chicangPk = chicangPk; }

    @Override
    public void onClick(View v) {
        NewChicangPk.getDialog(chicangPk).dismiss();
    }
}
