package unnamed;

import com.evtanix.android.component.webjs.SocketCCDataUpload;

/**
 * Sends the page's upload request text to the data service and answers the page with the
 * service's reply (code 1), or code 0 when it refused.
 */
public class DataUploadClient implements RequestListener2 {

	final SocketCCDataUpload upload;

	public DataUploadClient(SocketCCDataUpload upload) {
		this.upload = upload;
	}

	@Override
	public void request() {
		DataDownloadClient.sendRequest(this, upload.mRequestText);
	}

	@Override
	public void receive(ResponseData data) {
		InstanceIdManager.releaseInstanceId(this);
		String text = DataDownloadClient.answerText(data);
		upload.onActionCallBack(upload.getResponseJsonObj(text, text != null ? 1 : 0));
	}
}
