/*
 * Fetches the first 20 rows of a list from the middleware and turns the reply into a QqhyTableData
 * for its popup. Replies arrive through receive and are posted to the popup's main-thread handler
 * as a QqhyListUpdateTask.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

class QqhyListReceiver implements RequestListener2
{
    final QqhyPopupWindow popup;
    public int[] columns;
    
    QqhyListReceiver(QqhyPopupWindow popup)
    {
        this.popup = popup;
        // Column ids read by parseTable; their order fixes the column order of the resulting
        // table.
        columns = new int[] { 55, 4 };
    }
    
    public void receive(ResponseData data)
    {
        // Only table replies are used; any other response is dropped.
        if (data instanceof StuffTableStruct)
        {
            popup.handler.post(new QqhyListUpdateTask(this, data));
        }
    }
    
    public void request()
    {
        String param = "rowcount=20\nstartrow=0\nsortid=34818\nsortorder=1";
        MiddlewareProxy.request(4001, 4001,
                getSerialNo(), param);
    }
    
    private int getSerialNo()
    {
        // If allocation throws QueueFullException, the trace is printed and the request goes out
        // with serial 0.
        int serialNo = 0;
        try
        {
            serialNo = InstanceIdManager.allocateInstanceId(this);
        }
        catch (QueueFullException e)
        {
            e.printStackTrace();
        }
        return serialNo;
    }
    
    public QqhyTableData parseTable(StuffTableStruct data)
    {
        final int rows = data.getRowCount();
        final int cols = columns.length;
        // A missing column stays all null and a short column leaves its trailing rows null, e.g. 3
        // rows with only 2 values for id 55 leave values[2][0] null.
        String[][] values = new String[rows][cols];
        for (int i = 0; i < cols; i++)
        {
            int column = columns[i];
            String[] stringValues = data.getStringArray(column);
            if (stringValues == null)
            {
                continue;
            }
            for (int j = 0; j < rows && j < stringValues.length; j++)
            {
                values[j][i] = stringValues[j];
            }
        }
        QqhyTableData table = new QqhyTableData(popup);
        table.columnIds = columns;
        table.values = values;
        return table;
    }
    
}
