/*
 * Fetches one page of messages and merges it into messageCenter.messageList according to the load
 * type and any cached items. It then sorts and regroups the list and posts RefreshCompleteRunnable
 * to the UI handler.
 */
package unnamed;

import com.evtanix.android.component.MessageCenterNew;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Collections;

public class MessageLoadTask implements Runnable {
    final MessageCenterNew messageCenter;
    private boolean refresh;
    private String type;
    private String url;

    public MessageLoadTask(MessageCenterNew messageCenter, boolean refresh, String url, String type, ArrayList cachedItems) {
        this.messageCenter = messageCenter;
        this.refresh = false;
        this.url = null;
        this.cachedItems = null;
        this.url = url;
        this.type = type;
        this.refresh = refresh;
        this.cachedItems = cachedItems;
    }

    ArrayList cachedItems;

    @Override
    public void run() {
        String content = requestContent();
        ArrayList<CacheEntry> list = MessageCenterNew.parseMessages(this.messageCenter, content, 0);
        Logger.debug(MessageCenterNew.TAG, "list size is null##" + (list == null));
        if (list != null && list.size() > 0) {
            Logger.debug(MessageCenterNew.TAG, "list size##" + list.size());
        }
        boolean needUpdate = true;
        // Without a refresh that has cached items, new results merge into the current list. A
        // TYPE_NEW page of 20 or more replaces the list, and any other non-empty page is appended.
        // An empty TYPE_OLD page turns off loading more.
        if (!this.refresh || this.cachedItems == null || this.cachedItems.size() <= 0) {
            if (list != null && list.size() > 0) {
                if (MessageCenterNew.TYPE_NEW.equalsIgnoreCase(this.type) && list.size() >= 20) {
                    this.messageCenter.messageList.clear();
                }
                this.messageCenter.messageList.addAll(list);
            } else if (MessageCenterNew.TYPE_OLD.equalsIgnoreCase(this.type)) {
                MessageCenterNew.setCanLoadMore(this.messageCenter, false);
                needUpdate = false;
            } else {
                // Any other empty result also leaves the list unchanged and skips sorting and
                // regrouping.
                needUpdate = false;
            }
        } else {
            // A refresh with cached items rebuilds the list. With 0 new items it holds only the
            // cache, with 1 to 19 it holds the cache plus the new items, and with 20 or more it
            // holds only the new items.
            this.messageCenter.messageList.clear();
            if (list == null || list.size() <= 0) {
                this.messageCenter.messageList.addAll(this.cachedItems);
            } else if (list.size() < 20) {
                this.messageCenter.messageList.addAll(this.cachedItems);
                this.messageCenter.messageList.addAll(list);
            } else {
                this.messageCenter.messageList.addAll(list);
            }
            this.messageCenter.needMergeCache = false;
        }
        if (needUpdate) {
            Collections.sort(this.messageCenter.messageList, this.messageCenter.timeComparator);
            MessageCenterNew.groupMessages(this.messageCenter, this.messageCenter.messageList);
        }
        // Posted in every case, even when nothing changed, so onRefreshComplete runs after each
        // load.
        MessageCenterNew.getUiHandler(this.messageCenter).post(new RefreshCompleteRunnable(this));
    }

    /**
     * Removes every whitespace character, not just leading and trailing ones, so " a b " becomes
     * "ab".
     */
    private String requestContent() {
        return HexinUtils.requestJsonString(this.url.trim().replaceAll("\\s+", ""));
    }
}
