package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;

/**
 * Passes a message a page's handler does not handle itself (such as a page switch, what 8 with
 * its ActionRequest) on to the main activity's message handler: the one of the activity given
 * when it is the main activity, else the UI manager's.
 */
public class MessageDispatcher {

    private static MessageDispatcher instance;

    private MessageDispatcher() {
    }

    public static synchronized MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    public void dispatch(Message msg, Activity activity) {
        Handler target = null;
        if (activity instanceof Hexin) {
            target = Hexin.getHandler((Hexin) activity);
        } else if (MiddlewareProxy.getUiManager() != null) {
            target = MiddlewareProxy.getUiManager().getHandler();
        }
        if (target != null) {
            target.sendMessage(Message.obtain(msg));
        }
    }
}
