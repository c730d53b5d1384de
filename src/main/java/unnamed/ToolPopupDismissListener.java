package unnamed;

import android.widget.PopupWindow;

import com.evtanix.android.component.GGButton;

/**
 * When the tool popup closes, the button lets go of it; the next tap builds it again with the
 * current theme.
 */
public class ToolPopupDismissListener implements PopupWindow.OnDismissListener {
    final GGButton button;

    public ToolPopupDismissListener(GGButton gg) {
        button = gg;
    }

    @Override
    public void onDismiss() {
        GGButton.setToolPopup(button, null);
    }
}
