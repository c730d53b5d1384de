/*
 * Runnable that sets the component's subtitle view to the given text, and does nothing when that
 * view is null.
 */
package unnamed;

import com.evtanix.android.component.WeituoLoginMoni;

public class WeituoLoginMoniSetTextTask implements Runnable {
    final String text;
    final WeituoLoginMoni moni;

    public WeituoLoginMoniSetTextTask(WeituoLoginMoni moni, String text) {
        this.moni = moni;
        this.text = text;
    }

    @Override
    public void run() {
        if (WeituoLoginMoni.getSubtitleView(this.moni) != null) {
            WeituoLoginMoni.getSubtitleView(this.moni).setText(this.text);
        }
    }
}
