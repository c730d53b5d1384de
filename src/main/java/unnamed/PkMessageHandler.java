/*
 * Sends PK updates to NewChicangPk on the Handler's thread according to msg.what. Code 1 passes a
 * line string with arg1 and arg2, code 2 passes a JSON text with arg1, and code 3 passes a String
 * array. A null payload, or -1 in either argument for code 1, is dropped; any other code is
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.NewChicangPk;

/**
 * NewChicangPk 的消息处理
 */
public class PkMessageHandler extends Handler {
    final NewChicangPk chicangPk;
    public PkMessageHandler(NewChicangPk chicangPk) { this.chicangPk = chicangPk; }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must match the type each code expects, or the cast throws
                // ClassCastException.
                String line = (String) msg.obj;
                if (line != null && msg.arg1 != -1 && msg.arg2 != -1)
                    NewChicangPk.updateLine(chicangPk, line, msg.arg1, msg.arg2);
                break;
            case 2:
                String jsonMap = (String) msg.obj;
                if (jsonMap != null)
                    NewChicangPk.updateJsonMap(chicangPk, jsonMap, msg.arg1);
                break;
            case 3:
                String[] panKou = (String[]) msg.obj;
                if (panKou != null)
                    NewChicangPk.updatePanKou(chicangPk, panKou);
                break;
        }
    }
}
