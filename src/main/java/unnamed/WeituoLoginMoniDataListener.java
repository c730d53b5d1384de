/*
 * Config callback that posts the loaded config and lists to the component's UI handler, so
 * applyConfig runs on that handler's thread rather than the caller's.
 */
package unnamed;

import com.evtanix.android.component.WeituoLoginMoni;

import java.util.ArrayList;

public class WeituoLoginMoniDataListener implements ConfigCallback {
    final WeituoLoginMoni moni;

    public WeituoLoginMoniDataListener(WeituoLoginMoni moni) {
        this.moni = moni;
    }

    @Override
    public void onConfigLoaded(ConfigEntity config, ArrayList items, ArrayList extras) {
        WeituoLoginMoni.getUiHandler(this.moni).post(new WeituoLoginMoniDataTask(this, config, items, extras));
    }
}
