/*
 * Runnable that calls resetDisplay on the component when it runs, on whichever thread executes it.
 */
package unnamed;

import com.evtanix.android.component.WeituoLoginMoni;

public class WeituoLoginMoniResetTask implements Runnable {
    final WeituoLoginMoni moni;

    public WeituoLoginMoniResetTask(WeituoLoginMoni moni) {
        this.moni = moni;
    }

    @Override
    public void run() {
        WeituoLoginMoni.resetDisplay(this.moni);
    }
}
