/*
 * On click, hides the tip layout and stores true under "hangqing_hide_tips_gzqh" in the
 * "_sp_hexin_hangqing" preferences, using the owner page's context.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

class HideTipClickListener implements View.OnClickListener {
    final GuzhiPageAdapter owner;
    final RelativeLayout tipLayout;

    HideTipClickListener(GuzhiPageAdapter owner, RelativeLayout tipLayout) {
        this.owner = owner;
        this.tipLayout = tipLayout;
    }

    @Override
    public void onClick(View v) {
        tipLayout.setVisibility(View.GONE);
        PreferenceUtil.putBoolean(owner.page.getContext(), "_sp_hexin_hangqing",
                "hangqing_hide_tips_gzqh", true);
    }
}
