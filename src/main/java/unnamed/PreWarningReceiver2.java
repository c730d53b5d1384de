/*
 * Requests a list for a CheckPreWarningListView and feeds the reply into its adapter. request
 * allocates an instance id, sends the view's request text through the middleware, and releases the
 * id when there is no text. receive removes pending message 1, triggers a refresh, and parses
 * binary replies into a list. It then posts the adapter update to the view and releases the id.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.CheckPreWarningListView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class PreWarningReceiver2 implements RequestListener2 {
    final CheckPreWarningListView view;

    PreWarningReceiver2(CheckPreWarningListView view) {
        this.view = view;
    }

    @Override
    public void receive(ResponseData responseData) {
        CheckPreWarningListView.getMessageHandler(this.view).removeMessages(1);
        CheckPreWarningListView.triggerRefresh(this.view);
        if (responseData instanceof BinaryMessage) {
            BinaryMessage stuff = (BinaryMessage) responseData;
            ByteArrayInputStream bais = new ByteArrayInputStream(stuff.getData());
            ArrayList infos = CheckPreWarningListView.parseAlarmListOf(this.view, bais);
            // The adapter is changed inside a Runnable posted to the view, so the change runs on
            // the UI thread and not on the thread that delivers the reply.
            Runnable runnable = new Runnable() {
                public void run() {
                    if (!(infos == null || PreWarningReceiver2.this.view == null)) {
                        if (CheckPreWarningListView.getEmptyView(PreWarningReceiver2.this.view) != null) {
                            CheckPreWarningListView.getEmptyView(PreWarningReceiver2.this.view).setVisibility(View.GONE);
                        }
                        CheckPreWarningListView.getAdapter(PreWarningReceiver2.this.view).addItems(infos);
                    }
                }
            };
            this.view.post(runnable);
        }
        // The id is released for every reply, binary or not.
        InstanceIdManager.releaseInstanceId(this);
    }

    @Override
    public void request() {
        try {
            int instanceId = InstanceIdManager.allocateInstanceId(this);
            String requestText = this.view.getRequestText(2);
            // Null or empty request text sends nothing.
            if (requestText != null && !"".equals(requestText)) {
                MiddlewareProxy.request(4203, 1101, instanceId, requestText, true, false);
            } else {
                InstanceIdManager.releaseInstanceId(this);
            }
        } catch (QueueFullException qfe) {
            qfe.printStackTrace();
        }
    }
}
