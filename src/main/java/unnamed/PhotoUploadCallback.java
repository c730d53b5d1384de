/*
 * Upload callback that encodes both the photo slot and the outcome in the message code for
 * UploadPhotoHandler. Type 1 gives 1 on success and 2 on failure; any other type gives 3 and 4.
 */
package unnamed;

import android.os.Message;

import com.evtanix.plat.android.ganggukaihu.fragment.UploadPhotoFragment;

/**
 * 照片上传回调
 *
 */
public class PhotoUploadCallback implements ApplyCallback {

    final UploadPhotoFragment fragment;
    final int uploadType;

    public PhotoUploadCallback(UploadPhotoFragment fragment, int uploadType) {
        this.fragment = fragment;
        this.uploadType = uploadType;
    }

    @Override
    public void onSuccess(String s) {
        UploadPhotoFragment.getHandler(fragment).sendEmptyMessage(
                1 != uploadType ? 3 : 1);
    }

    @Override
    public void onFailure(String s) {
        Message message = new Message();
        // Failure messages carry the received text in obj.
        message.what = 1 != uploadType ? 4 : 2;
        message.obj = s;
        UploadPhotoFragment.getHandler(fragment).sendMessage(message);
    }
}
