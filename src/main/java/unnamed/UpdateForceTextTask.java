/*
 * Runnable that sets the prompt's message view to its stored message, reading both at run time.
 */
package unnamed;

import com.evtanix.android.component.UpdateForce;

public class UpdateForceTextTask implements Runnable {
    final UpdateForce updateForce;

    public UpdateForceTextTask(UpdateForce force) {
        this.updateForce = force;
    }

    @Override
    public void run() {
        UpdateForce.getMessageView(this.updateForce).setText(UpdateForce.getMessage(this.updateForce));
    }
}
