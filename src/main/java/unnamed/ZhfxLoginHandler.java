package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.SimpleWeituoZHFXLogin;

/**
 * Runs on the given looper. Only message 1 is handled, and it triggers finishLogin; other codes are
 * ignored.
 */
public class ZhfxLoginHandler extends Handler {
	final SimpleWeituoZHFXLogin login;

    public ZhfxLoginHandler(SimpleWeituoZHFXLogin login, Looper looper) {
        super(looper);
        this.login = login;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                SimpleWeituoZHFXLogin.finishLogin(login);
                break;
            }
        }
    }
}
