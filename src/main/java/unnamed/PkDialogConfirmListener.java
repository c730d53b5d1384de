/*
 * Click handler for option 4 of the PK dialog: it dismisses NewChicangPk's dialog and then calls
 * startPk with code 4 and the current PK data.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.NewChicangPk;

/**
 * PK 对话框选项4: 关闭对话框并开始 PK
 */
public class PkDialogConfirmListener implements View.OnClickListener {
    final NewChicangPk chicangPk;
    public PkDialogConfirmListener(NewChicangPk chicangPk) { this.chicangPk = chicangPk; }

    @Override
    public void onClick(View v) {
        NewChicangPk.getDialog(chicangPk).dismiss();
        NewChicangPk.startPk(chicangPk, 4, NewChicangPk.getPkData(chicangPk));
    }
}
