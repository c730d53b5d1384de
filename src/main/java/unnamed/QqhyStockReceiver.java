/*
 * Requests one stock's data from the middleware and turns the reply into a RollerShaftDataSet for
 * its popup. The table is built on the thread that calls receive, then a QqhyUpdateTask posted to
 * the popup's main-thread handler applies it to the views.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

class QqhyStockReceiver implements RequestListener2
{
    final QqhyPopupWindow popup;
    
    QqhyStockReceiver(QqhyPopupWindow popup)
    {
        this.popup = popup;
    }
    
    public void receive(ResponseData data)
    {
        final RollerShaftDataSet table = buildTable(data);
        popup.handler.post(new QqhyUpdateTask(this, table));
    }
    
    public void request()
    {
    }
    
    public void requestStock(String code)
    {
        // A null code sends nothing, so the list stays cleared after such a selection.
        if (code != null)
        {
            String param = String.format("stockcode=%s", code);
            MiddlewareProxy.request(4002, 4002,
                    getSerialNo(), param);
        }
    }
    
    private RollerShaftDataSet buildTable(ResponseData data)
    {
        RollerShaftDataSet table = new RollerShaftDataSet();
        // A reply that is not a StuffTableStruct yields an empty data set, which is still posted
        // without a rebuild.
        if (data instanceof StuffTableStruct)
        {
            StuffTableStruct results = (StuffTableStruct) data;
            final int rows = results.getRowCount();
            final int cols = popup.columnIds.length;
            int[][] codes = new int[rows][cols];
            String[][] values = new String[rows][cols];
            for (int i = 0; i < cols; i++)
            {
                int column = popup.columnIds[i];
                String[] stringValues = results.getStringArray(column);
                int[] values1 = results.getIntArray(column);
                // A column is skipped unless it has both text and int values; copying stops at the
                // shortest of the row count and the two arrays, leaving nulls and zeros after that
                // point.
                if (stringValues == null || values1 == null)
                {
                    continue;
                }
                for (int j = 0; j < rows && j < stringValues.length && j < values1.length; j++)
                {
                    values[j][i] = stringValues[j];
                    codes[j][i] = values1[j];
                }
            }
            table.setValues(values);
            table.setValueCodes(codes);
            table.setKeyIds(popup.columnIds);
            table.rebuild();
        }
        return table;
    }
    
    private int getSerialNo()
    {
        int serialNo = 0;
        try
        {
            // If allocation throws QueueFullException, the trace is printed and the request goes
            // out with serial 0.
            serialNo = InstanceIdManager.allocateInstanceId(this);
        }
        catch (QueueFullException e)
        {
            e.printStackTrace();
        }
        return serialNo;
    }
}
