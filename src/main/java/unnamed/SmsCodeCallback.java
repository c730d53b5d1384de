/*
 * Forwards the result of a code request to the view's handler: message 2 on success, ignoring the
 * JSON, or message 3 on failure, with the error text as obj.
 */
package unnamed;

import android.os.Message;

import com.evtanix.plat.android.meigukaihu.MobileVerifyView;

public class SmsCodeCallback implements ApplyCallback {
    final MobileVerifyView view;

    public SmsCodeCallback(MobileVerifyView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String jsonData) {
        MobileVerifyView.getMessageHandler(this.view).sendEmptyMessage(2);
    }

    @Override
    public void onFailure(String errorMsg) {
        Message msg = new Message();
        msg.what = 3;
        msg.obj = errorMsg;
        MobileVerifyView.getMessageHandler(this.view).sendMessage(msg);
    }
}
