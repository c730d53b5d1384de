/*
 * Handles messages whose what is 1 and that carry letter list data. The shared item list is
 * cleared, and an ArrayDataStruct in msg.obj is stored on the view. More than one row fills the
 * adapter and marks the view as multi-list. Exactly one row skips the list, records its id as
 * selected and opens its url directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.InnerLetterListView;
import com.evtanix.middleware.MiddlewareProxy;

public class LetterListHandler extends Handler {
    final InnerLetterListView listView;

    public LetterListHandler(InnerLetterListView listView) {
        this.listView = listView;
    }

    public void handleMessage(Message msg) {
        // Every what other than 1 returns here; case 1 falls out of the switch into the code
        // below.
        switch (msg.what) {
            default:
                return;
            case 1:
        }
        // The item list is emptied even when obj is not an ArrayDataStruct or has no rows.
        InnerLetterListView.getItemList(this.listView).clear();
        BaseDataStruct dataStruct = (BaseDataStruct) msg.obj;
        if ((dataStruct instanceof ArrayDataStruct)) {
            InnerLetterListView.setDataStruct(this.listView, (ArrayDataStruct) dataStruct);
            // Several entries are listed; a single entry is opened directly
            if (InnerLetterListView.getDataStruct(this.listView).getRowCount() > 1) {
                InnerLetterListView.fillItems(this.listView, dataStruct);
                InnerLetterListView.getLetterAdapter(this.listView).setItems(InnerLetterListView.getItemList(this.listView));
                InnerLetterListView.setMultiList(this.listView, true);
                return;
            }
            if (InnerLetterListView.getDataStruct(this.listView).getRowCount() == 1) {
                ActionRequest2 actionRequest = new ActionRequest2(1, 2727);
                FrameActionBase frameAction = new FrameActionBase(19, null);
                String[] urls = InnerLetterListView.getDataStruct(this.listView).getColumn("url");
                String[] ids = InnerLetterListView.getDataStruct(this.listView).getColumn("id");
                // ids[0] must parse as an int; it is stored on this view and as the static last
                // selected id.
                InnerLetterListView.setSelectedId(this.listView, Integer.parseInt(ids[0]));
                InnerLetterListView.setLastSelectedId(Integer.parseInt(ids[0]));
                frameAction.setPayload(urls[0]);
                actionRequest.setParam(frameAction);
                MiddlewareProxy.executorAction(actionRequest);
                InnerLetterListView.setMultiList(this.listView, false);
            }
        }
    }
}
