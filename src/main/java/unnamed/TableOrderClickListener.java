/*
 * Click handler that sends MiddlewareProxy a frame request with the two ids it was built with,
 * carrying the table's selected item and the reverse flag.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.WeiTuoColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;

public class TableOrderClickListener implements View.OnClickListener
{
    final WeiTuoColumnDragableTable table;
    final int firstId;
    final int secondId;
    final boolean reverse;


    public TableOrderClickListener(WeiTuoColumnDragableTable table, int firstId, int secondId, boolean reverse)
    {
        this.table = table;
        this.firstId = firstId;
        this.secondId = secondId;
        this.reverse = reverse;
    }

    @Override
    public void onClick(View v)
    {
        FrameRequest request = new FrameRequest(1, firstId, secondId);

        // selectedItem is read at click time, so the request carries whichever row is selected
        // when the button is pressed.
        ActionItem actionItem = new ActionItem(1, table.selectedItem);

        request.setParam(actionItem);
        request.setReverse(reverse);
        MiddlewareProxy.executorAction(request);
    }
}
