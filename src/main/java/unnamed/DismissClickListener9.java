/*
 * Click handler that dismisses the exit dialog fetched from the held fragment and leaves the
 * activity open, unlike FinishClickListener2.
 */
package unnamed;

import android.view.View;

import com.evtanix.plat.android.meigukaihu.fragment.MeiguKaihuBaseFragment;

public class DismissClickListener9 implements View.OnClickListener {
    final MeiguKaihuBaseFragment fragment;

    public DismissClickListener9(MeiguKaihuBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MeiguKaihuBaseFragment.getExitDialog(this.fragment).dismiss();
    }
}
