/*
 * Refreshes the warning list view when message 1 arrives; the no-argument Handler constructor ties
 * this handler to the Looper of the thread that creates it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.CheckPreWarningListView;

public class PreWarningHandler extends Handler {
    final CheckPreWarningListView listView;

    public PreWarningHandler(CheckPreWarningListView listView) {
        this.listView = listView;
    }

    @Override
    public void handleMessage(Message k) {
        super.handleMessage(k);
        if (k.what == 1) {
            CheckPreWarningListView.triggerRefresh(listView);
        }
    }
}
