/*
 * Main-looper handler that delivers ApplyPublishController results: what 1 carries
 * StockPublishData and what 2 carries a DialogMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PublishHandler extends Handler {
    final ApplyPublishController controller;

    PublishHandler(ApplyPublishController ctrl, Looper looper) {
        super(looper);
        controller = ctrl;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // These literals must match stuffWhat and errorWhat in the controller; other codes are
            // ignored.
            case 1:
                controller.updatePublishViewState((StockPublishData) msg.obj);
                break;
            case 2:
                controller.showErrorDialog((DialogMessage) msg.obj);
                break;
            default:
                break;
        }
    }
}
