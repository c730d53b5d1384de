/*
 * Saves the message center's readStatusMap through MessageCenterNew.saveReadStatus.
 */
package unnamed;

import com.evtanix.android.component.MessageCenterNew;

public class MessageRefreshRunnable implements Runnable {
    final MessageCenterNew messageCenter;

    public MessageRefreshRunnable(MessageCenterNew messageCenterNew) {
        this.messageCenter = messageCenterNew;
    }

    public void run() {
        MessageCenterNew.saveReadStatus(messageCenter, messageCenter.readStatusMap);
    }
}
