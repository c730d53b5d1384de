package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.AdView;

/**
 * Runs the ad view's work on its thread: an ad page that has set its settings is shown (when its
 * time allows), and a browse request opens the ad's page.
 */
public class AdHandler extends Handler {
    final AdView view;

    public AdHandler(AdView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == AdView.INIT_FINISH_WHAT) {
            AdView.setPageReady(view, true);
            AdView.showIfAllowed(view);
        } else if (msg.what == AdView.BROWSE_URL_WHAT && AdView.adSettingOf(view) != null) {
            AdView.adSettingOf(view).browseCurrentUrl();
        }
    }
}
