/*
 * Runnable that copies an update prompt's stored message into its message view. Both are read when
 * the task runs, not when it is created.
 */
package unnamed;

import com.evtanix.android.component.UpdateForceFirst;

public class UpdateForceFirstTextTask implements Runnable {
    final UpdateForceFirst updateForceFirst;

    public UpdateForceFirstTextTask(UpdateForceFirst first) {
        this.updateForceFirst = first;
    }

    @Override
    public void run() {
        UpdateForceFirst.getMessageView(this.updateForceFirst).setText(UpdateForceFirst.getMessage(this.updateForceFirst));
    }
}
