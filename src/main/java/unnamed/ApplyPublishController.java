/*
 * Requests apply-publish data for an action and a code through MiddlewareProxy and shows the
 * answer in an ApplyPublishDataView. requestApply builds the request text and allocates an
 * instance id for this listener. receive then either turns a StuffTableStruct into sorted
 * StockPublishData or takes a DialogMessage, and posts the result to PublishHandler on the main
 * looper. The handler calls back into updatePublishViewState or showErrorDialog. After release the
 * handler is null, so later responses are no longer posted.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.weituo.apply.ApplyPublishDataView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.HashMap;
import com.evtanix.plat.android.R;

public class ApplyPublishController implements RequestListener2 {
    private ApplyPublishDataView publishView;
    private Context context;

    /**
     * PublishHandler switches on these codes as the literals 1 and 2, so the two places must stay
     * in step.
     */
    private final int stuffWhat = 1;
    private final int errorWhat = 2;
    /**
     * Bound to the main looper, so view updates run on the UI thread whichever thread calls
     * receive.
     */
    private Handler handler = new PublishHandler(this, Looper.getMainLooper());

    public ApplyPublishController(ApplyPublishDataView view, Context ctx) {
        publishView = view;
        context = ctx;
    }

    @Override
    public void receive(ResponseData data) {
        if (data instanceof StuffTableStruct) {
            handleStuffData((StuffTableStruct) data);
        } else if (data instanceof DialogMessage) {
            if (handler != null) {
                Message msg = new Message();
                msg.what = errorWhat;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void request() {
    }

    /**
     * Sends nothing when either argument is empty, because buildRequestText then returns null
     * after showing a hint dialog.
     */
    public void requestApply(String action, String code) {
        String requestText = buildRequestText(action, code);
        if (requestText != null) {
            int reqId = registerRequest();
            MiddlewareProxy.request(2634, 22511, reqId, requestText);
        }
    }

    /**
     * Nulling the handler stops receive and handleStuffData from posting results that arrive
     * afterwards.
     */
    public void release() {
        InstanceIdManager.releaseInstanceId(this);
        handler = null;
    }

    private String buildRequestText(String action, String code) {
        String result = null;
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(code)) {
            if (publishView != null) {
                String hintText = context.getResources().getString(R.string.hint_text);
                publishView.showAlertDialog(null, hintText);
            }
        } else {
            // For example, action A and code B give ctrlcount=2, ctrlid_0=36633, ctrlvalue_0=A,
            // ctrlid_1=36634 and ctrlvalue_1=B, one per line.
            result = String.format("ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=%1$s\nctrlid_1=36634\nctrlvalue_1=%2$s", action, code);
        }
        return result;
    }

    private int registerRequest() {
        int id = -1;
        try {
            id = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return id;
    }

    void showErrorDialog(DialogMessage msg) {
        if (msg != null) {
            String title = msg.getTitle();
            String body = msg.getMessage();
            if (publishView != null) {
                publishView.showAlertDialog(title, body);
            }
        }
    }

    /**
     * Turns the column-oriented struct into one HashMap per row, keyed by column id. With ids {5,
     * 7}, row 1 becomes {5: entry 1 of column 5, 7: entry 1 of column 7}.
     */
    private void handleStuffData(StuffTableStruct stuff) {
        int rows = stuff.getRowCount();
        String[] names = stuff.getColumnNames();
        int[] ids = stuff.getColumnIds();
        if (ids != null && names != null) {
            int colCount = ids.length;
            StockPublishData data = new StockPublishData(this);
            data.setRowCount(rows);
            data.values = names;
            data.ids = ids;
            for (int c = 0; c < colCount; c++) {
                int colId = ids[c];
                String[] colData = stuff.getStringArray(colId);
                if (colData != null) {
                    // A column shorter than the row count leaves the later rows without its key.
                    for (int r = 0; r < rows && r < colData.length; r++) {
                        HashMap row = data.getRow(r);
                        if (row == null) {
                            row = new HashMap();
                            data.setRow(r, row);
                        }
                        row.put(colId, colData[r]);
                    }
                }
            }
            // ItemComparator puts rows with an empty column 2198 value first and sorts the rest in
            // string order.
            data.sortRows();
            if (handler != null) {
                Message msg = new Message();
                msg.what = stuffWhat;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * No data or zero rows hides the publish area instead of showing an empty one.
     */
    void updatePublishViewState(StockPublishData data) {
        if (publishView != null) {
            if (data != null && data.getRowCount() > 0) {
                publishView.changePublishViewVisible(true);
                publishView.updatePublishView(data);
            } else {
                publishView.changePublishViewVisible(false);
            }
        }
    }
}
