/*
 * Runnable that calls the component's request method on whichever thread runs it.
 */
package unnamed;

import com.evtanix.android.component.WeituoLoginMoni;

public class WeituoLoginMoniRequestTask implements Runnable {
    final WeituoLoginMoni moni;

    public WeituoLoginMoniRequestTask(WeituoLoginMoni moni) {
        this.moni = moni;
    }

    @Override
    public void run() {
        this.moni.request();
    }
}
