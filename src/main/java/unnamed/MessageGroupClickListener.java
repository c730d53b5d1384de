/*
 * Returns true for every group click, which tells ExpandableListView the click is handled, so
 * tapping a group never expands or collapses it.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.component.MessageCenterNew;

public class MessageGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MessageCenterNew messageCenter;

    public MessageGroupClickListener(MessageCenterNew messageCenterNew) {
        this.messageCenter = messageCenterNew;
    }

    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        return true;
    }
}
