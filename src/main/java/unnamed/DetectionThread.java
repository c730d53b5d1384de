package unnamed;

import com.evtanix.android.component.AdView;

/**
 * Watches the clock while an ad with show times is loaded: when the time enters or leaves the
 * times the ad may show in, the ad is shown or hidden. It ends when running is cleared or it is
 * interrupted.
 */
public class DetectionThread extends Thread {
    private static final long PERIOD = 1000;

    public volatile boolean running = true;
    final AdView owner;
    final AdView view;

    public DetectionThread(AdView owner, AdView view, String name) {
        super(name);
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        while (running) {
            try {
                Thread.sleep(PERIOD);
            } catch (InterruptedException e) {
                return;
            }
            if (AdView.adSettingOf(view) == null) {
                return;
            }
            int flag = AdView.adSettingOf(view).isAdShowTimeSlice() ? AdView.FLAG_AD_ENABLE_SHOW_TIME_INTERVAL
                    : AdView.FLAG_AD_DISABLE_SHOW_TIME_INTERVAL;
            synchronized (view) {
                if (flag == view.currentTimeIntervalFlag) {
                    continue;
                }
                view.currentTimeIntervalFlag = flag;
            }
            if (flag == AdView.FLAG_AD_ENABLE_SHOW_TIME_INTERVAL) {
                view.postAdShow();
            } else {
                view.postAdHidden();
            }
        }
    }
}
