/*
 * Handles the request and response for one group of a ColumnDragableExpandableListViewTable.
 * sendRequest obtains an instance id and sends the request through MiddlewareProxy, either
 * directly or through its buffer depending on mode. receive turns a StuffTableStruct response into
 * a RollerShaftData for this group with buildTableData and posts a TableDataRunnable to the table,
 * which stores it under index. The table's dataCollect supplies the field ids, names and per-group
 * sort ids used to build the data.
 */
package unnamed;

import com.evtanix.android.component.ColumnDragableExpandableListViewTable;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class TableRequestCallback implements RequestListener2
{
    int[] columns;
    int functionId;
    /**
     * The slot in the table's dataModels that the received data goes into.
     */
    int index;
    String params;
    int mode;
    int requestType;
    final ColumnDragableExpandableListViewTable table;

    public TableRequestCallback(ColumnDragableExpandableListViewTable table, int index, int functionId, int requestType, int[] columns, String params, int mode) {
        this.table = table;
        this.mode = 1;
        this.index = index;
        this.functionId = functionId;
        this.requestType = requestType;
        this.columns = columns;
        this.params = params;
        this.mode = mode;
    }

    @Override
    public void receive(ResponseData responseData)
    {
        RollerShaftData data;
        // Responses of other types, or ones that arrive before dataCollect and its field ids
        // exist, are dropped. Built data is posted to the table rather than applied here.
        if (table.dataCollect != null && (responseData instanceof StuffTableStruct) && table.dataCollect.fieldIds != null && (data = buildTableData(responseData, index)) != null)
            table.post(new TableDataRunnable(this, data));
    }

    @Override
    public void request()
    {
    }

    public void sendRequest()
    {
        // If the queue is full, the error is printed and no request is sent.
        int instanceId;
        instanceId = -1;
        try {
        	instanceId = InstanceIdManager.allocateInstanceId(this);
            
        }catch(QueueFullException e){
            e.printStackTrace();
            return;
        }
        // Mode 2 sends the request at once and mode 1 adds it to the middleware's request buffer.
        // Any other mode sends nothing, although an instance id has already been allocated.
        if(mode==2)
            MiddlewareProxy.request(functionId, requestType, instanceId, params);
        else if(mode==1)
        	MiddlewareProxy.addRequestToBuffer(functionId, requestType, instanceId, params);
        	
    }

	/**
	 * Returns null unless the response is a StuffTableStruct and dataCollect has field ids and
	 * sort ids, with a sort id entry for groupIndex.
	 */
	public RollerShaftData buildTableData(ResponseData responseData, int groupIndex)
    {
		BaseDataCollect collect = table.dataCollect;
		RollerShaftData result;
        if (responseData == null || collect == null || !(responseData instanceof StuffTableStruct) || collect.fieldIds == null || collect.sortIds == null || groupIndex >= collect.sortIds.length){
        	result = null;
        }else{
                    int[] stringDims = new int[2];
                    int[] intDims = new int[2];
                    int[] columnIds = collect.fieldIds;
                    // The group's sort id becomes the type of the built data.
                    int type = collect.sortIds[groupIndex];
                    String[] fieldNames = collect.fieldNames;
            		StuffTableStruct struct = (StuffTableStruct)responseData;
            		int rowCount = struct.getRowCount();
            		intDims[0] = rowCount;
            		int colCount = struct.getColumnCount();
                    ArrayList tags = new ArrayList();
                    // Picks which of the response's columns are shown and fills tags along the
                    // way; the arrays below are sized to these columns only.
                    int[] visibleIds = ColumnDragableExpandableListViewTable.computeVisibleColumns(table, struct.getKeys(), columnIds, ColumnDragableExpandableListViewTable.getColumnCodes(table), tags);
                    int visibleCount = visibleIds.length;
                    intDims[1] = visibleCount;
                    stringDims[0] = rowCount;
                    stringDims[1] = visibleCount;
                    // Array.newInstance with a two-entry dimension array builds a rowCount by
                    // visibleCount matrix, so 30 rows and 5 visible columns give 30x5 arrays.
                    int[][] intValues = (int[][])Array.newInstance(Integer.TYPE, intDims);
                    String[][] values = (String[][])Array.newInstance(String.class, stringDims);
                    
                    for(int col=0; col<visibleCount && col<visibleIds.length; col++)
                    {
                        int fieldId = visibleIds[col];
                        String[] columnValues = struct.getStringArray(fieldId);
                        int[] columnIntValues = struct.getIntArray(fieldId);
                        // A column missing either its strings or its ints is left as nulls and
                        // zeros.
                        if (columnValues == null || columnIntValues == null)
                            continue;
                        // Rows stop at the shortest of rowCount and the two column arrays, so a
                        // shorter column leaves its remaining cells empty.
                        for(int row = 0; row < rowCount && row < columnValues.length && row < columnIntValues.length; row++)
                        {
                            values[row][col] = columnValues[row];
                            intValues[row][col] = columnIntValues[row];
                        }
                    }
            		result = new RollerShaftData(type);
            		result.fieldIds = visibleIds;
            		result.rowCount = rowCount;
            		// colCount is the response's full column count, not the visible count; it can
            		// be 12 while values has 5 columns. TableAdapter sizes its states from
            		// fieldIds instead when they are set.
            		result.colCount = colCount;
            		result.values = values;
            		result.intValues = intValues;
            		result.fieldNames = fieldNames;
            		result.tags = tags;
            		Object value;
                	// startRow and endRow are set only when the masked flag bits of their field
                	// match; otherwise they keep their constructed value. A null object gives 0.
                	if ((struct.getIntValue(34056) & 0x7000) == 8192)
                	{
                		value = struct.getObject(34056);
                		result.startRow = value != null ? ((Integer)value).intValue() : 0;
                	}
                	if ((struct.getIntValue(34055) & 0x7000) == 8192)
                	{
                		value = struct.getObject(34055);
                		result.endRow = value != null ? ((Integer)value).intValue() : 0;
                	}
    	}

		return result;
    }
}
