package unnamed;

import com.evtanix.android.component.firstpage.AdsYunYing;

/**
 * Runs when the banner has stayed in the background for a while: its pictures are let go, to be
 * set again when it comes to the front.
 */
public class ResumeTask implements Runnable {
    final AdsYunYing ads;

    public ResumeTask(AdsYunYing ads) {
        this.ads = ads;
    }

    @Override
    public void run() {
        AdsYunYing.releaseImages(ads);
    }
}
