/*
 * Click handler that closes the held fragment's exit dialog and then finishes the hosting
 * activity, which ends the whole screen.
 */
package unnamed;

import android.view.View;

import com.evtanix.plat.android.meigukaihu.fragment.MeiguKaihuBaseFragment;

public class FinishClickListener2 implements View.OnClickListener {
    final MeiguKaihuBaseFragment fragment;

    public FinishClickListener2(MeiguKaihuBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MeiguKaihuBaseFragment.getExitDialog(this.fragment).dismiss();
        this.fragment.activity.finish();
    }
}
