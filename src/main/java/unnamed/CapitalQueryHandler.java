/*
 * Receives parsed table data on the given looper and hands it to the capital query page. Message 1
 * carrying a String[][] triggers buildItems, with an optional colour array read from the
 * "dataColor" bundle key. Any other message, or message 1 with a different payload, is ignored.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.rzrq.RZRQCapitalSynthesizeQuery;

public class CapitalQueryHandler extends Handler {

    final RZRQCapitalSynthesizeQuery query;

    public CapitalQueryHandler(RZRQCapitalSynthesizeQuery query, Looper looper) {
        super(looper);
        this.query = query;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.obj instanceof String[][]) {
                    String[][] p = (String[][]) msg.obj;
                    Bundle colorData = msg.getData();
                    // A missing bundle or key yields null colours, which buildItems receives
                    // unchanged.
                    int[] colors = (colorData != null) ? colorData.getIntArray("dataColor") : null;
                    RZRQCapitalSynthesizeQuery.buildItems(this.query, p, colors);
                    return;
                }
            default:
        }
    }
}
