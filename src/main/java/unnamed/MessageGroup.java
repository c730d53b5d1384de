/*
 * One titled message section with its items and a time. items stays null until assigned.
 */
package unnamed;

import com.evtanix.android.component.MessageCenterNew;

import java.util.ArrayList;

public class MessageGroup {
    final MessageCenterNew messageCenter;
    public ArrayList items;
    public String title;
    public long time;

    public MessageGroup(MessageCenterNew messageCenterNew) {
        this.messageCenter = messageCenterNew;
        this.items = null;
    }
}
