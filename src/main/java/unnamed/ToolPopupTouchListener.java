package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.GGButton;

/**
 * Closes the tool popup (remove from self-selected stocks) when the user touches outside it.
 */
public class ToolPopupTouchListener implements View.OnTouchListener {
    final GGButton button;

    public ToolPopupTouchListener(GGButton gg) {
        button = gg;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return GGButton.dismissOnOutsideTouch(GGButton.getToolPopup(button), event);
    }
}
