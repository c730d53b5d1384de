package unnamed;

import com.evtanix.android.component.webjs.SocketCCDataDownload;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Asks the data service (frame 2605, page 21500) for the page's request text and hands the answer
 * back to the page: code 1 with the text of the answer, code 0 on a refusal.
 */
public class DataDownloadClient implements RequestListener2 {

	static final int FRAME_ID = 2605;
	static final int PAGE_ID = 21500;

	final SocketCCDataDownload download;

	public DataDownloadClient(SocketCCDataDownload download) {
		this.download = download;
	}

	@Override
	public void request() {
		sendRequest(this, download.mRequestText);
	}

	@Override
	public void receive(ResponseData data) {
		InstanceIdManager.releaseInstanceId(this);
		download.onActionCallBack(download.getResponseJsonObj(answerText(data), answerText(data) != null ? 1 : 0));
	}

	/**
	 * Sends a request text of the page to the data service for client.
	 */
	static void sendRequest(RequestListener2 client, String requestText) {
		try {
			int instanceId = InstanceIdManager.allocateInstanceId(client);
			MiddlewareProxy.request(FRAME_ID, PAGE_ID, instanceId, requestText == null ? "" : requestText, true, false, false);
		} catch (QueueFullException e) {
			e.printStackTrace();
			client.receive(null);
		}
	}

	/**
	 * @return the text of a data answer (UTF-8), null for anything else
	 */
	static String answerText(ResponseData data) {
		if (data instanceof BinaryMessage && ((BinaryMessage) data).getData() != null) {
			try {
				return new String(((BinaryMessage) data).getData(), "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				return null;
			}
		}
		return null;
	}
}
