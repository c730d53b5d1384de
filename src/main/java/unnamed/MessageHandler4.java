package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.evtanix.plat.android.HexinApplication;

/**
 * Shows the toasts of the stock page buttons on the main thread: message 2 carries a bundle with
 * toastBody, toastLengthShort and toastInCenter.
 */
public class MessageHandler4 extends Handler {
    public MessageHandler4() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 2 || !(msg.obj instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle) msg.obj;
        Toast toast = Toast.makeText(HexinApplication.getInstance(), bundle.getString("toastBody"),
                bundle.getBoolean("toastLengthShort") ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        if (bundle.getBoolean("toastInCenter")) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
