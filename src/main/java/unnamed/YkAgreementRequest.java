/*
 * Sends the agreement request and turns its reply into a handler message. The message is what 1
 * when error_code is "0" and what 2 otherwise, with the error text as msg.obj; these are the codes
 * AgreementSignHandler handles. request uses the key from setAccountKey, which is null if never
 * set, and an instance id that releaseRequestId later frees.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盈亏协议声明请求
 */
public class YkAgreementRequest implements RequestListener2 {

	private Handler handler;

	private String accountKey;

	public YkAgreementRequest(Handler handler) {
		this.handler = handler;
	}

	public void setAccountKey(String key) {
		accountKey = key;
	}

	@Override
	public void receive(ResponseData response) {
		if (response instanceof BinaryMessage) {
			byte[] data = ((BinaryMessage) response).getData();
			// Decoded with the platform default charset.
			String strData = new String(data);
			// state starts as "1", so an unparsable body counts as a failure with empty text, and
			// a missing error_code gives "" and also fails. For example,
			// {"error_code":"0","error_msg":"ok"} sends what 1 with "ok".
			String state = "1";
			String message = "";
			Message msg = new Message();
			try {
				Log.d("ykfx_", "YKDeclareAndLoadData UserOptSetClient receive");
				JSONObject json = new JSONObject(strData);
				if (json != null) {
					state = json.optString("error_code");
					message = json.optString("error_msg");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			msg.what = "0".equals(state) ? 1 : 2;
			msg.obj = message;
			handler.sendMessage(msg);
		} else if (response instanceof DialogMessage) {
			String message = ((DialogMessage) response).getMessage();
			Message msg = new Message();
			msg.what = 2;
			msg.obj = message;
			handler.sendMessage(msg);
		}

	}

	@Override
	public void request() {
		MiddlewareProxy.request(2150, 1101, obtainRequestId(), getAccountKey());
		BehaviorReporter.reportLog(new Object[] { String.format("yk.agreement.%s",
				MiddlewareProxy.getCurrentAccount()) });
	}

	private String getAccountKey() {
		return accountKey;
	}

	public void releaseRequestId() {
		InstanceIdManager.releaseInstanceId(this);
	}

	private int obtainRequestId() {
		// Stays -1 when allocation throws QueueFullException, and request passes that -1 on.
		int requestId = -1;
		try {
			requestId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return requestId;
	}
}
