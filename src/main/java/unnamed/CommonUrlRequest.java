/*
 * Relays a host/url/flag request through the middleware for a web transfer component and routes
 * the reply back. request builds a three-line parameter string and sends it under a freshly
 * allocated instance id. receive forwards a binary reply as a JSON callback or shows a dialog
 * reply, then releases the id.
 */
package unnamed;

import com.evtanix.android.component.webjs.CommonUrlTransfer;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

public class CommonUrlRequest implements RequestListener2 {

	final CommonUrlTransfer transfer;

	private int requestId;
	private String host;
	private String url;
	private String flag;

	public CommonUrlRequest(CommonUrlTransfer transfer, int requestId,
			String host, String url, String flag) {
		this.transfer = transfer;
		// This value goes in as the first argument of MiddlewareProxy.request; it is not used as
		// the instance id.
		this.requestId = requestId;
		this.host = host;
		this.url = url;
		this.flag = flag;
	}

	@Override
	public void receive(ResponseData responseData) {
		Logger.debug("ykfx_", "CommonUrlTransferClient receive");
		if (responseData instanceof BinaryMessage) {
			BinaryMessage msg = (BinaryMessage) responseData;
			String responseString = new String(msg.getData());
			transfer.onActionCallBack(transfer.getResponseJsonObj(responseString, 1));
		} else if (responseData instanceof DialogMessage) {
			DialogMessage msg = (DialogMessage) responseData;
			String title = msg.getTitle();
			String dialogMsg = msg.getMessage();
			MiddlewareProxy.getUiManager().showDialog(title, dialogMsg);
		}
		// The id is released whatever the reply type, including types that are not handled.
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void request() {
		StringBuilder param = new StringBuilder();
		param.append("Host=").append(host).append("\n").append("Url=")
				.append(url).append("\n").append("flag=").append(flag);
		int nextId = nextRequestId();
		MiddlewareProxy.request(requestId,
				1101, nextId,
				param.toString(), true, true, false);
	}

	/**
	 * Returns -1 when the id queue is full, and request still sends with it.
	 */
	public int nextRequestId() {
		int requestId = -1;
		try {
			requestId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return requestId;
	}
}
