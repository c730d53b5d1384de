package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.webjs.SocketCCDataUpload;

/**
 * Hands the account data that UserDataLoadClient loaded to the page, on the main thread: code 1
 * with the data, or code 0 when it could not be loaded.
 */
public class UploadHandler extends Handler {

	final SocketCCDataUpload upload;

	public UploadHandler(SocketCCDataUpload upload, Looper looper) {
		super(looper);
		this.upload = upload;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == UserDataLoadClient.MSG_LOADED) {
			upload.onActionCallBack(upload.getResponseJsonObj((String) msg.obj, 1));
		} else if (msg.what == UserDataLoadClient.MSG_FAILED) {
			upload.onActionCallBack(upload.getResponseJsonObj(null, 0));
		}
	}
}
