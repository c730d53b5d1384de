/*
 * Starts the ad view's hiding animation when it is run.
 */
package unnamed;

import com.evtanix.android.component.AdView;

/**
 * Hides the ad.
 */
public class HideAdRunnable implements Runnable {
    final AdView view;

    public HideAdRunnable(AdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.startHiddenAnimation();
    }
}
