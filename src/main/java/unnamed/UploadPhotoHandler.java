/*
 * Handler that runs the two-photo upload sequence on the fragment from the codes
 * PhotoUploadCallback posts. Code 1 marks the front photo done and starts the back upload (type 2)
 * if that one is still pending; code 3 marks the back photo done and moves to the next step.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.plat.android.ganggukaihu.fragment.UploadPhotoFragment;
import com.evtanix.plat.android.R;

public class UploadPhotoHandler extends Handler {
    final UploadPhotoFragment fragment;

    public UploadPhotoHandler(UploadPhotoFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Unlike FragmentHandler, the progress indicator is hidden separately in each case, so an
        // unknown code leaves it showing.
        switch (message.what) {
            default:
                return;

            case 1: // '\001'
                UploadPhotoFragment.setFrontUploaded(fragment, true);
                fragment.hideProgress();
                // 第一张上传成功且第二张未上传时，继续上传第二张
                if (UploadPhotoFragment.isFrontUploaded(fragment) && !UploadPhotoFragment.isBackUploaded(fragment))
                    UploadPhotoFragment.uploadPhoto(fragment, 2);
                else
                    fragment.goNextStep();
                return;

            // Codes 2, 4 and 8 are failures: the progress indicator is hidden and an upload-failed
            // toast is shown, and the upload is not retried.
            case 2: // '\002'
            case 4: // '\004'
            case 8: // '\b'
                fragment.hideProgress();
                ToastMaker.makeText(fragment.activity,
                        fragment.getString(R.string.pic_upload_fail),
                        4000, 3).show();
                return;

            case 3: // '\003'
                UploadPhotoFragment.setBackUploaded(fragment, true);
                fragment.hideProgress();
                fragment.goNextStep();
                return;

            // Code 5 shows a format-error toast instead.
            case 5: // '\005'
                fragment.hideProgress();
                ToastMaker.makeText(fragment.activity,
                        fragment.getString(R.string.pic_format_error),
                        4000, 4).show();
                break;
        }
    }
}
