/*
 * Handles a tap on a letter list row. It marks that row flagged, notifies the adapter so the row
 * redraws in its flagged style, and sends the row's note as the payload of a frame action through
 * MiddlewareProxy.executorAction.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.InnerLetterListView;
import com.evtanix.middleware.MiddlewareProxy;

public class LetterItemClickListener implements AdapterView.OnItemClickListener {
    final InnerLetterListView listView;

    public LetterItemClickListener(InnerLetterListView listView) {
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ActionRequest2 actionRequest = new ActionRequest2(1, 2727);
        FrameActionBase frameActionBase = new FrameActionBase(19, null);
        // getItemAt returns null outside the list, so this line needs a position inside it.
        InnerLetterListView.getLetterAdapter(this.listView).getItemAt(position).setFlagged(true);
        InnerLetterListView.getLetterAdapter(this.listView).notifyDataSetChanged();
        frameActionBase.setPayload(InnerLetterListView.getLetterAdapter(this.listView).getItemAt(position).getNote());
        actionRequest.setParam(frameActionBase);
        MiddlewareProxy.executorAction(actionRequest);
    }
}
