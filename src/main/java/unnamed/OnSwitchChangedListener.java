package unnamed;

import com.evtanix.android.view.HXSwitchButton;

/**
 * Told by an HXSwitchButton when its state is switched.
 */
public interface OnSwitchChangedListener {

    void onChanged(HXSwitchButton button, boolean checked);
}
