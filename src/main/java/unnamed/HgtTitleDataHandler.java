/*
 * Requests data for the owning HangQingHGTTitle and passes the reply's first field-34404 string to
 * that title's message handler as message 1. Each request() call runs getSeqNo(), which registers
 * this object again with InstanceIdManager, so every request goes out under a newly allocated id.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.hangqing.HangQingHGTTitle;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class HgtTitleDataHandler implements RequestListener2 {
	public int seqNo;
	final HangQingHGTTitle owner;

	public HgtTitleDataHandler(HangQingHGTTitle title) {
		owner = title;
	}
	
	public int getSeqNo(){
		try {
			// If allocation throws QueueFullException, the stack trace is printed and the previous
			// seqNo is returned and sent (0 before any successful allocation).
			seqNo = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return seqNo;
	}

	@Override
	public void receive(ResponseData responseData) {
		if(responseData instanceof StuffTableStruct){
			StuffTableStruct data = (StuffTableStruct)responseData;
			String[] dataStrings = data.getStringArray(34404);
			// No message is sent for a reply that is not a StuffTableStruct or that has no 34404
			// strings.
			if (dataStrings != null && dataStrings.length > 0) {
				String result = dataStrings[0];
				Message msg = HangQingHGTTitle.getMessageHandler(owner).obtainMessage();
				msg.obj = result;
				msg.what = 1;
				HangQingHGTTitle.getMessageHandler(owner).sendMessage(msg);
			}
		}
	}

	@Override
	public void request() {
		MiddlewareProxy.addRequestToBuffer(2370, 1343, getSeqNo(), "");
	}
}
