/*
 * Click handler for option 2 of the PK dialog: it dismisses the dialog and then calls startPk with
 * code 2 and the current PK data.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.NewChicangPk;

/**
 * PK 对话框选项2: 关闭对话框并开始 PK
 */
public class PkOptionTwoListener implements View.OnClickListener {
    final NewChicangPk chicangPk;
    public PkOptionTwoListener(NewChicangPk chicangPk) { this.chicangPk = chicangPk; }

    @Override
    public void onClick(View v) {
        NewChicangPk.getDialog(chicangPk).dismiss();
        NewChicangPk.startPk(chicangPk, 2, NewChicangPk.getPkData(chicangPk));
    }
}
