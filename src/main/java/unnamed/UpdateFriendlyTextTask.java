/*
 * Runnable that copies the friendly update prompt's stored message into its message view when it
 * runs.
 */
package unnamed;

import com.evtanix.android.component.UpdateFriendly;

public class UpdateFriendlyTextTask implements Runnable {
    final UpdateFriendly updateFriendly;

    public UpdateFriendlyTextTask(UpdateFriendly friendly) {
        this.updateFriendly = friendly;
    }

    @Override
    public void run() {
        UpdateFriendly.getMessageView(this.updateFriendly).setText(UpdateFriendly.getMessage(this.updateFriendly));
    }
}
