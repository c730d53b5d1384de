/*
 * Runs processor work on the given Looper's thread, chosen by message code. Code 1 carries counts
 * text, 2 table data, 3 and 5 dialog messages, 6 and 7 progress, and 8 a load error.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

class RequestResultHandler extends Handler {
    final StockApplyDataProcessor processor;

    RequestResultHandler(StockApplyDataProcessor p, Looper l) {
        super(l);
        processor = p;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes that are not listed, such as 4, match no case and are ignored.
        switch (msg.what) {
            case 1:
                String text = (String) msg.obj;
                // Counts are parsed before the hint is read and the view updated, so both reflect
                // the new counts.
                processor.parseCounts(text);
                processor.apply.updateEDuView(processor.getCountHint());
                processor.updateView();
                break;
            case 2:
                processor.parseTable((StuffTableStruct) msg.obj);
                break;
            case 3:
                processor.showResponseError((DialogMessage) msg.obj);
                break;
            case 5:
                processor.showResultAlert((DialogMessage) msg.obj);
                break;
            case 6:
                processor.showProgress();
                break;
            case 7:
                processor.hideProgress();
                break;
            case 8:
                processor.showLoadError();
                break;
        }
    }
}
