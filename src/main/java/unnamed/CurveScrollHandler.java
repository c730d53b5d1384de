/*
 * Handler that accepts only message code 2, which flags the CurveHorizontalScrollView as needing a
 * reset.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.CurveHorizontalScrollView;

public class CurveScrollHandler extends Handler {
    private final CurveHorizontalScrollView view;

    public CurveScrollHandler(CurveHorizontalScrollView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: {
                CurveHorizontalScrollView.setNeedReset(view, true);
                break;
            }
            default: {
                // Any other code throws, so senders must post only code 2 to this handler.
                throw new RuntimeException("Unknown message " + msg);
            }
        }
    }
}
