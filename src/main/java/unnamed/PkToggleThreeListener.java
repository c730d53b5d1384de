/*
 * Click handler for the third PK check box (state index 2). Each click flips the stored state in
 * NewChicangPk's check-state collection and then shows the selected or unselected check icon on
 * the given ImageView.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.NewChicangPk;
import com.evtanix.plat.android.R;

/**
 * PK 选项开关 (索引 2)
 */
public class PkToggleThreeListener implements View.OnClickListener {
    final NewChicangPk pk;
    final ImageView imageView;
    public PkToggleThreeListener(NewChicangPk chicangPk, ImageView imageBtn) {
        this.pk = chicangPk;
        this.imageView = imageBtn;
    }

    @Override
    public void onClick(View v) {
        NewChicangPk.getCheckStates(pk).put(2, !NewChicangPk.getCheckStates(pk).get(2));
        // The icon follows the value read back after the write, so the image always matches the
        // stored state rather than a local copy.
        boolean flag3 = NewChicangPk.getCheckStates(pk).get(2);
        if (flag3) {
            imageView.setImageResource(R.drawable.s_check_selected);
        } else {
            imageView.setImageResource(R.drawable.s_check_not_selected);
        }
    }
}
