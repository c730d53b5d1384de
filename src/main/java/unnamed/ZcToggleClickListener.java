/*
 * Flips the stored ZC visibility preference, tells the page's list component, swaps the clicked
 * ImageView's icon and reports the new state. Above API level 10 it then refreshes the page after
 * 200 ms through ZcToggleDelayedRunnable. The clicked view must be an ImageView.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.weituo.component.ChiCangListPage;
import com.evtanix.plat.android.R;

public class ZcToggleClickListener implements View.OnClickListener {
    final ChiCangListPage page;

    public ZcToggleClickListener(ChiCangListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The stored value defaults to true, so the first click with nothing stored hides the
        // info.
        boolean showZc = !PreferenceUtil.getBoolean("_sp_selfcode_tip", "sp_key_chicang_list_zc_show", true);
        PreferenceUtil.putBoolean("_sp_selfcode_tip", "sp_key_chicang_list_zc_show", showZc);

        if (ChiCangListPage.getListComponent(page) != null) {
            ChiCangListPage.getListComponent(page).notifyShowOrHideZCInfoChanged(showZc);
        }

        int imageResId = showZc ? R.drawable.chicang_zc_show : R.drawable.chicang_zc_hide;
        ((ImageView) v).setImageResource(imageResId);
        BehaviorReporter.reportText(showZc ? "showzcdetail" : "hidezcdetail");

        if (Build.VERSION.SDK_INT > 10) {
            page.postDelayed(new ZcToggleDelayedRunnable(this), 200L);
        }
    }
}
