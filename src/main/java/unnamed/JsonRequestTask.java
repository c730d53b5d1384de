/*
 * The what code decides how MsgCenterHandler treats the result: in that handler, 1 replaces the
 * message list and 2 appends to it.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.tbpushmsg.ThreeboardMsgCenter;
import com.evtanix.util.HexinUtils;

/**
 * Requests the JSON string at the url and sends it to the center's handler.
 */
public class JsonRequestTask implements Runnable {

    final String url;
    final int messageWhat;
    final ThreeboardMsgCenter center;

    public JsonRequestTask(ThreeboardMsgCenter center, String url, int messageWhat) {
        this.center = center;
        this.url = url;
        this.messageWhat = messageWhat;
    }

    @Override
    public void run() {
        // The result goes into msg.obj unchecked, and the handler treats anything other than a
        // String as a failed load.
        String json = HexinUtils.requestJsonString(url);
        Message msg = Message.obtain();
        msg.obj = json;
        msg.what = messageWhat;
        ThreeboardMsgCenter.getHandler(center).sendMessage(msg);
    }

}
