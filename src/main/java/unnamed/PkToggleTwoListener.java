/*
 * Click handler for the second PK check box (state index 1). Each click flips the stored state in
 * NewChicangPk's check-state collection and then shows the selected or unselected check icon on
 * the given ImageView.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.NewChicangPk;
import com.evtanix.plat.android.R;

/**
 * PK 选项开关 (索引 1)
 */
public class PkToggleTwoListener implements View.OnClickListener {
    final NewChicangPk pk;
    final ImageView imageView;
    public PkToggleTwoListener(NewChicangPk chicangPk, ImageView imageBtn) {
        this.pk = chicangPk;
        this.imageView = imageBtn;
    }

    @Override
    public void onClick(View v) {
        NewChicangPk.getCheckStates(pk).put(1, !NewChicangPk.getCheckStates(pk).get(1));
        // The icon follows the value read back after the write, so the image always matches the
        // stored state rather than a local copy.
        boolean flag2 = NewChicangPk.getCheckStates(pk).get(1);
        if (flag2) {
            imageView.setImageResource(R.drawable.s_check_selected);
        } else {
            imageView.setImageResource(R.drawable.s_check_not_selected);
        }
    }
}
