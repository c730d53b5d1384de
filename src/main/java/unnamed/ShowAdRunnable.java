/*
 * Switches view to the ad show state when run, and does nothing if AdView reports its page is not
 * ready yet.
 */
package unnamed;

import com.evtanix.android.component.AdView;

/**
 * Shows the ad once its page is ready.
 */
public class ShowAdRunnable implements Runnable {
    final AdView owner;
    final AdView view;

    public ShowAdRunnable(AdView owner, AdView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        if (AdView.isPageReady(view)) {
            view.changeState(AdView.AD_SHOW_STATE);
        }
    }
}
