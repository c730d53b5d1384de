package unnamed;

import android.view.ViewGroup;

/**
 * Controller of a panel that stays alive across pages (the handicap and ETF panels, frames 2811
 * and 2812), made and kept by ControllerManager.
 */
public class Controller extends PageController {

    public Controller(ListNode node, ViewGroup view) {
        super(node, view);
    }

    /**
     * Drops the panel: its views are told they are removed.
     */
    public void release() {
        onBackground();
        onRemove();
    }
}
