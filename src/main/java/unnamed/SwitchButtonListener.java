package unnamed;

import android.widget.CompoundButton;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.fragment.FirstPageFragment;

/**
 * The next button is clickable only while the switch is checked. Its colors and backgrounds come
 * from ThemeManager, so they follow the current theme.
 */
public class SwitchButtonListener implements CompoundButton.OnCheckedChangeListener {
    final FirstPageFragment fragment;

    public SwitchButtonListener(FirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            FirstPageFragment.getNextButton(this.fragment).setClickable(true);
            FirstPageFragment.getNextButton(this.fragment).setTextColor(ThemeManager.getColor(this.fragment.activity, 2131231167));
            FirstPageFragment.getNextButton(this.fragment).setBackgroundResource(ThemeManager.getDrawableRes(this.fragment.activity, 2130838366));
            return;
        }
        // Unchecking reverses all three settings, so the button cannot be tapped.
        FirstPageFragment.getNextButton(this.fragment).setClickable(false);
        FirstPageFragment.getNextButton(this.fragment).setTextColor(ThemeManager.getColor(this.fragment.activity, 2131231169));
        FirstPageFragment.getNextButton(this.fragment).setBackgroundResource(ThemeManager.getDrawableRes(this.fragment.activity, 2130838368));
    }
}
