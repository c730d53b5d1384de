/*
 * Reports the first visible list position, minus one, to the message center whenever that position
 * changes.
 */
package unnamed;

import android.widget.AbsListView;

import com.evtanix.android.component.MessageCenterNew;

public class MessageScrollListener implements AbsListView.OnScrollListener {
    final MessageCenterNew messageCenter;
    int lastFirstVisibleItem = -1;

    public MessageScrollListener(MessageCenterNew messageCenterNew) {
        this.messageCenter = messageCenterNew;
    }

    public void onScrollStateChanged(AbsListView listView, int i) {
    }

    /**
     * Starting from -1, the first callback always reports, and after that only a changed position
     * does. Scrolling from 0 to 3 reports -1 and then 2, while a repeated 3 reports nothing.
     */
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.lastFirstVisibleItem > firstVisibleItem) {
            this.lastFirstVisibleItem = firstVisibleItem;
            MessageCenterNew.updateFirstVisible(this.messageCenter, firstVisibleItem - 1);
        } else if (this.lastFirstVisibleItem == -1 || this.lastFirstVisibleItem < firstVisibleItem) {
            this.lastFirstVisibleItem = firstVisibleItem;
            MessageCenterNew.updateFirstVisible(this.messageCenter, firstVisibleItem - 1);
        }
    }
}
