/*
 * Delivers FileUploader messages to its current listener on this handler's thread. Message 1
 * carries the total size and message 2 the running byte count, each read from the Bundle with -1
 * if the key is missing. Message 3 carries a status in arg1 and text in obj. Messages are dropped
 * when no listener is set, and other codes are ignored.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

 class UploadHandler2 extends Handler {

	 final FileUploader owner;

	 UploadHandler2(FileUploader uploader) {
		this.owner = uploader;
	}

	@Override
	public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(owner.listener!=null){
					Bundle bundle=msg.getData();
					owner.listener.onTotalSize(bundle.getLong("totalSize",-1));
				}
				break;
			case 2:
				if(owner.listener!=null){
					Bundle bundle=msg.getData();
					owner.listener.onProgress(bundle.getLong("currentSize",-1));
				}
				break;
			case 3:
				int status=msg.arg1;
				String statusDesc=(String)msg.obj;
				if(owner.listener!=null){
					owner.listener.onUploadStatus(status, statusDesc);
				}
				break;
			}
	}

}
