/*
 * Enables or disables the fragment's next button when a compound button is toggled. Checked makes
 * the button clickable and gives it the enabled text color and background from ThemeManager.
 * Unchecked makes it unclickable and gives it the disabled color and background.
 */
package unnamed;

import android.widget.CompoundButton;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.meigukaihu.fragment.FirstPageFragment;

public class SwitchButtonListener implements CompoundButton.OnCheckedChangeListener {
    final FirstPageFragment fragment;

    public SwitchButtonListener(FirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            FirstPageFragment.getNextButton(this.fragment).setClickable(true);
            FirstPageFragment.getNextButton(this.fragment).setTextColor(ThemeManager.getColor(this.fragment.activity, R.color.next_button_enabled_text_color));
            FirstPageFragment.getNextButton(this.fragment).setBackgroundResource(ThemeManager.getDrawableRes(this.fragment.activity, R.drawable.next_button_enabled_bg));
            return;
        }
        // Only setClickable blocks clicks here; the color and background just show the state, and
        // this code leaves the button's enabled flag as it is.
        FirstPageFragment.getNextButton(this.fragment).setClickable(false);
        FirstPageFragment.getNextButton(this.fragment).setTextColor(ThemeManager.getColor(this.fragment.activity, R.color.next_button_disabled_text_color));
        FirstPageFragment.getNextButton(this.fragment).setBackgroundResource(ThemeManager.getDrawableRes(this.fragment.activity, R.drawable.next_button_disabled_bg));
    }
}
