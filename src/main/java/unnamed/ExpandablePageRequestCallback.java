/*
 * Request/response listener for one ExpandablePage group. sendRequest gets a session id for the
 * given listener and sends the request stored in HangQingConstants, either at once or through the
 * request buffer. receive takes a StuffTableStruct reply and copies only the columns in
 * columnIndexes into a HangQingTableData. A table with rows is handed to page.postGroupUpdate
 * together with the group index. Replies of any other type are ignored.
 */
package unnamed;

import com.evtanix.android.component.hangqing.ExpandablePage;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.lang.reflect.Array;

/**
 * Fills one group of the page. category and index choose both the request in HangQingConstants
 * and the group slot the result is posted to.
 */
public class ExpandablePageRequestCallback implements RequestListener2{
	/**
	 * Column ids to copy from each reply; position col in this array becomes column col of the
	 * table.
	 */
	protected int[] columnIndexes = null;
	protected int category;
	protected int index;
	
	final ExpandablePage page;
	
	public ExpandablePageRequestCallback(ExpandablePage expandablePage,int category,int index,int[] columnIndexes){
		this.page = expandablePage;
		this.columnIndexes = columnIndexes;
		this.category = category;
		this.index = index;
	}
	@Override
	public void request() {
		
	}
	@Override
	public void receive(ResponseData responseData) {

        if (responseData instanceof StuffTableStruct) {
            int rowNum;
            int colNum;
            String[][] strData = null;
            int[][] intData = null;
            StuffTableStruct data = (StuffTableStruct) responseData;
            rowNum = data.getRowCount();
            colNum = data.getColumnCount();
            // The arrays are sized by reply rows times requested ids, so a 5-row reply with 3 ids
            // gives 5x3 arrays. A column the reply lacks is skipped and stays null in the text
            // array and 0 in the color array.
            intData = (int[][]) Array.newInstance(int.class, rowNum, columnIndexes.length);
            strData = (String[][]) Array.newInstance(String.class, rowNum, columnIndexes.length);
            for (int col = 0; col < columnIndexes.length && col < columnIndexes.length; col++) {
                // This local is a column id and shadows the group index field only inside the
                // loop; postGroupUpdate below still gets the field.
                final int index = columnIndexes[col];
                String[] str = data.getStringArray(index);
                int[] ins = data.getIntArray(index);
                if (str == null || ins==null) continue;
                for (int row = 0; row < rowNum; row++) {
                    strData[row][col] = str[row];
                    intData[row][col] = ins[row];
                }
            }
            HangQingTableData tableData = new HangQingTableData();
            tableData.fieldIds = columnIndexes;
            tableData.rowCount = rowNum;
            // columnCount is the reply's own column count, so it can differ from the width of
            // cellTexts, which is columnIndexes.length.
            tableData.columnCount = colNum;
            tableData.cellTexts = strData;
            tableData.cellColors = intData;
            if (tableData.cellTexts != null) {
                // selectedIndex becomes the row count, so a reply with zero rows is not posted to
                // the page.
                tableData.selectedIndex = tableData.cellTexts.length;
            }
            if (tableData != null && tableData.selectedIndex != 0) {
            	page.postGroupUpdate(tableData,index);
            }
        }
		
	}
	
	
    /*
     * requestType 2: 立即请求, 1: 加入请求缓冲区
     */
    public void sendRequest(int requestType, RequestListener2 instanceObj) {
        int sessionId = -1;
        try {
            // The id is allocated for instanceObj, not for this object. If the id queue is full,
            // the exception is printed and sessionId stays -1 for the call below.
            sessionId = InstanceIdManager.allocateInstanceId(instanceObj);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        // A requestType other than 2 or 1 sends nothing. category alone picks the column id;
        // category and index together pick the id group and the parameter string.
        switch (requestType) {
        case 2:
            MiddlewareProxy.request(HangQingConstants.columnIds[category], HangQingConstants.columnIdGroups[category][index], sessionId,
                    HangQingConstants.requestParams[category][index]);
            break;
        case 1:
            MiddlewareProxy.addRequestToBuffer(HangQingConstants.columnIds[category], HangQingConstants.columnIdGroups[category][index], sessionId,
                    HangQingConstants.requestParams[category][index]);
            break;
        }
    }

}
