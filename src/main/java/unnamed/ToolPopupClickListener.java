package unnamed;

import android.view.View;

import com.evtanix.android.component.GGButton;

/**
 * The entry of the tool popup: removes the stock from the self-selected stocks and closes the
 * popup.
 */
public class ToolPopupClickListener implements View.OnClickListener {
    final GGButton button;

    public ToolPopupClickListener(GGButton gg) {
        button = gg;
    }

    @Override
    public void onClick(View v) {
        GGButton.removeSelfStock(button);
        if (GGButton.getToolPopup(button) != null) {
            GGButton.getToolPopup(button).dismiss();
        }
    }
}
