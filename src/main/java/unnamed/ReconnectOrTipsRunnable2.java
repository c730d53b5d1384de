/*
 * Deferred step for a column table: on code 3051 it asks MiddlewareProxy to reconnect with the
 * message, and otherwise it shows the table's tips dialog with the title and message. The title is
 * read only on the dialog path.
 */
package unnamed;

import com.evtanix.android.weituo.rzrq.WeiTuoColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;

public class ReconnectOrTipsRunnable2 implements Runnable
{
    final WeiTuoColumnDragableTable table;
    final int code;
    final String message;
    final String title;


    public ReconnectOrTipsRunnable2(WeiTuoColumnDragableTable table, int reconnect, String message, String title) {
        this.table = table;
        code = reconnect;
        this.message = message;
        this.title = title;
    }

    @Override
    public void run()
    {
        if (3051 == code) {
            MiddlewareProxy.rzrqTryToReconnect(table.getContext(), message);
        } else {
            table.showTipsDialog(title, message);
        }
    }
}
