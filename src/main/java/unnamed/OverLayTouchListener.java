package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.GGButton;

/**
 * Closes the order options popup of a stock page when the user touches outside it.
 */
public class OverLayTouchListener implements View.OnTouchListener {
    final GGButton button;

    public OverLayTouchListener(GGButton gg) {
        button = gg;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return GGButton.dismissOnOutsideTouch(GGButton.getOptionsPopup(button), event);
    }
}
