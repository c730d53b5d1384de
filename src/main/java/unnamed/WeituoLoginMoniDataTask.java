/*
 * Runnable posted by WeituoLoginMoniDataListener. It holds the loaded config and its two lists
 * and, when run, applies them to the listener's component.
 */
package unnamed;

import com.evtanix.android.component.WeituoLoginMoni;

import java.util.ArrayList;

class WeituoLoginMoniDataTask implements Runnable {
    final ArrayList extras;
    final ArrayList items;
    final ConfigEntity config;
    final WeituoLoginMoniDataListener owner;

    WeituoLoginMoniDataTask(WeituoLoginMoniDataListener owner, ConfigEntity config, ArrayList items, ArrayList extras) {
        this.owner = owner;
        this.config = config;
        this.items = items;
        this.extras = extras;
    }

    @Override
    public void run() {
        WeituoLoginMoni.applyConfig(this.owner.moni, this.config, this.items, this.extras);
    }
}
