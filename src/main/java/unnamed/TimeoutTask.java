/*
 * Timer task that, after 20 seconds without a reply, marks the item at the owner's remaining
 * position as timed out and moves the owner's countdown on.
 */
package unnamed;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
    final ApplyRequestTask owner;

    TimeoutTask(ApplyRequestTask owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        Logger.debug("WeituoStockApply", "one key apply confirm timeout");
        owner.onItemTimeout(owner.remaining);
        owner.onResponseDone();
    }
}
