/*
 * Timer task that drives a countdown on a MobileVerifyView. Each run lowers the seconds, then
 * sends the view's handler message 0 for a tick, or message 1 once the count reaches zero.
 */
package unnamed;

import com.evtanix.plat.android.meigukaihu.MobileVerifyView;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    final MobileVerifyView view;

    public CountdownTask(MobileVerifyView view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        MobileVerifyView.decrementCountdown(this.view);
        if (MobileVerifyView.getCountdownSeconds(this.view) == 0) {
            MobileVerifyView.setCounting(this.view, false);
            // Cancelling here stops further runs once the count reaches zero.
            MobileVerifyView.getCountdownTimer(this.view).cancel();
            MobileVerifyView.getMessageHandler(this.view).sendEmptyMessage(1);
        } else {
            MobileVerifyView.getMessageHandler(this.view).sendEmptyMessage(0);
        }
    }
}
