/*
 * Switches between automatic and manual light mode from a check box: checking hides the light bar
 * and applies the automatic mode, while unchecking applies the manual mode and then shows the bar
 * again.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.evtanix.android.component.LightSettingLayout;

public class LightSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LightSettingLayout layout;

    public LightSettingCheckListener(LightSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            LightSettingLayout.getLightBar(this.layout).setVisibility(View.GONE);
            LightSettingLayout.applyLightMode(this.layout, LightSettingLayout.getAutoLightMode());
        } else {
            LightSettingLayout.applyLightMode(this.layout, LightSettingLayout.getManualLightMode());
            LightSettingLayout.getLightBar(this.layout).setVisibility(View.VISIBLE);
        }
    }
}
