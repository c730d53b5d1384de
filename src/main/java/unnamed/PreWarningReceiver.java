/*
 * Sends the pre-warning list request for a CheckPreWarningListView and handles its reply. request
 * takes an instance id and sends the view's request text, or returns the id when that text is
 * empty. receive cancels the view's pending message 1, triggers a refresh, parses a binary reply
 * into an alarm list, posts the list update to the view, and releases the id.
 */
package unnamed;

import com.evtanix.android.component.CheckPreWarningListView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class PreWarningReceiver implements RequestListener2 {
	
	final CheckPreWarningListView view;
	
	PreWarningReceiver(CheckPreWarningListView view) {
		this.view = view;
	}

	@Override
	public void receive(ResponseData rspData) {
		CheckPreWarningListView.getMessageHandler(view).removeMessages(1);
		CheckPreWarningListView.triggerRefresh(view);
		
		if (rspData instanceof BinaryMessage) {
			BinaryMessage message = (BinaryMessage) rspData;
			ByteArrayInputStream stream = new ByteArrayInputStream(message.getData());
			
			ArrayList alarmList = CheckPreWarningListView.parseAlarmListOf(view, stream);
			if (alarmList != null) {
				// post hands the list update to the view's UI thread instead of changing the list
				// here.
				view.post(new ListUpdateTask(this, alarmList));
			}
		}
		
		// Released for binary and non-binary replies alike, pairing with the id taken in request.
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void request() {
		int id;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
			String reqText = view.getRequestText(1);
			if (reqText != null && !"".equals(reqText)) {
				MiddlewareProxy.request(4203, 1101, id, reqText, true, false);
			} else {
				// Nothing is sent, so no reply will arrive to release the id; it is returned here
				// at once.
				InstanceIdManager.releaseInstanceId(this);
			}
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
	}

}
