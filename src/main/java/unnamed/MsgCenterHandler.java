/*
 * Applies results posted to a ThreeboardMsgCenter: what 1 carries a first page of pushed messages
 * that replaces the list model, what 2 carries a further page that is appended, and what 3 only
 * shows a toast. Codes 1 and 2 expect a JSON string parsed by PushResponse, and both cancel any
 * queued what-3 message before they update the empty view, the model and the adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.evtanix.android.component.tbpushmsg.ThreeboardMsgCenter;
import com.evtanix.plat.android.R;

public class MsgCenterHandler extends Handler {

    public MsgCenterHandler(ThreeboardMsgCenter center) {
        super();
        this.center = center;
    }

    final ThreeboardMsgCenter center;

    @Override
    public void handleMessage(Message msg) {
        // Every message, unknown codes included, first ends the center's refresh state.
        center.onRefreshComplete();

        switch (msg.what) {
            case 1: {
                // Dropping queued what-3 messages keeps that toast from appearing once a result
                // has arrived.
                ThreeboardMsgCenter.getHandler(center).removeMessages(3);
                if (msg.obj instanceof String) {
                    PushResponse response = PushResponse.parse(msg.obj.toString());
                    // isSuccess also needs at least one item, so a code-0 reply with no data shows
                    // the empty view and leaves the old model in place.
                    if (response != null && response.isSuccess()) {
                        ThreeboardMsgCenter.getEmptyView(center).setVisibility(View.INVISIBLE);
                        ThreeboardMsgCenter.setModel(center, response);
                        ThreeboardMsgCenter.getAdapter(center).notifyDataSetChanged();
                    } else {
                        ThreeboardMsgCenter.getEmptyView(center).setVisibility(View.VISIBLE);
                    }
                } else {
                    ThreeboardMsgCenter.getEmptyView(center).setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2: {
                ThreeboardMsgCenter.getHandler(center).removeMessages(3);
                if (msg.obj instanceof String) {
                    PushResponse response = PushResponse.parse(msg.obj.toString());
                    if (response != null && response.isSuccess()) {
                        ThreeboardMsgCenter.getEmptyView(center).setVisibility(View.INVISIBLE);
                        // Without a model, the page becomes the model; otherwise its items go
                        // after the existing ones.
                        if (ThreeboardMsgCenter.getModel(center) == null) {
                            ThreeboardMsgCenter.setModel(center, response);
                        } else {
                            ThreeboardMsgCenter.getModel(center).addItems(response.getItems());
                        }
                        ThreeboardMsgCenter.getAdapter(center).notifyDataSetChanged();
                    } else if (response != null) {
                        if (response.isEmpty()) {
                            ThreeboardMsgCenter.showToast(center, center.getResources().getString(R.string.msg_center_handler_message));
                        }else {
                            ThreeboardMsgCenter.showToast(center, response.getMsg());
                        }
                    }
                } else {
                    Log.e("ThreeboardMsgCenter", "handleMessage():append msg, msg obj is not String");
                }
                break;
            }
            case 3:
                ThreeboardMsgCenter.showToast(center, center.getResources()
                        .getString(R.string.s2));
                break;
        }
    }

}
