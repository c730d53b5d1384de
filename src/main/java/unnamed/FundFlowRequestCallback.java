/*
 * Request/response listener for a BanKuaiFundFlowComponent, labeled with requestTag. sendRequest
 * sends a request with the caller's ids and parameter, or adds it to the buffer, under a freshly
 * allocated session id. receive copies the component's request columns from a StuffTableStruct
 * reply into a HangQingTableData. If that table has rows, it goes to onDataReceived along with the
 * tag.
 */
package unnamed;

import com.evtanix.android.component.hangqing.BanKuaiFundFlowComponent;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.lang.reflect.Array;

public class FundFlowRequestCallback implements RequestListener2
{
	final BanKuaiFundFlowComponent component;
	
	private final String requestTag;
	public FundFlowRequestCallback(BanKuaiFundFlowComponent fundFlowComponent,String tag) {
		this.component = fundFlowComponent;
		this.requestTag = tag;
	}
	@Override
    public void request() {
    }

    @Override
    public void receive(ResponseData responseData) {
        if (responseData instanceof StuffTableStruct) {
            int rowNum;
            int[][] intData;
            String[][] strData;
            StuffTableStruct data = (StuffTableStruct) responseData;
            rowNum = data.getRowCount();
            // The width comes from the static getRequestColumnIds, so the table always has the
            // component's requested columns. A column the reply lacks stays null in the text array
            // and 0 in the color array.
            int colNumReq = BanKuaiFundFlowComponent.getRequestColumnIds().length;
            intData = (int[][]) Array.newInstance(int.class, rowNum, colNumReq);
            strData = (String[][]) Array.newInstance(String.class, rowNum, colNumReq);
            // With zero rows the arrays are 0 by n and nothing is copied.
            if (rowNum > 0) {
                for (int col = 0 ; col < colNumReq; col++) {
                    String[] str = data.getStringArray(BanKuaiFundFlowComponent.getRequestColumnIds()[col]);
                    int[] ins = data.getIntArray(BanKuaiFundFlowComponent.getRequestColumnIds()[col]);
                    if (str == null || ins == null) {
                        continue;
                    }
                    for (int row = 0; row < rowNum; row++) {
                        strData[row][col] = str[row];
                        intData[row][col] = ins[row];
                    }
                }
            }
            HangQingTableData tableData = new HangQingTableData();
            tableData.fieldIds = BanKuaiFundFlowComponent.getRequestColumnIds();
            tableData.rowCount = rowNum;
            tableData.columnCount = colNumReq;
            tableData.cellTexts = strData;
            tableData.cellColors = intData;
            if (tableData.cellTexts != null) {
                // selectedIndex is the row count, so an empty reply never reaches onDataReceived.
                tableData.selectedIndex = tableData.cellTexts.length;
            }
            if (tableData != null && tableData.selectedIndex != 0) {
                BanKuaiFundFlowComponent.onDataReceived(component, requestTag, tableData);
            }
        }
    }
    
    /*
     * requestType 2: 立即请求, 1: 加入请求缓冲区
     */
    public void sendRequest(int requestType, int reqId, int ctrlId, String param) {
        // A requestType other than 2 or 1 sends nothing and allocates no id. Each send allocates a
        // new session id for this object.
        switch (requestType) {
        case 2:
            MiddlewareProxy.request(reqId, ctrlId, getSessionId(), param);
            break;
        case 1:
            MiddlewareProxy.addRequestToBuffer(reqId, ctrlId, getSessionId(), param);
            break;
        }
    }

    private int getSessionId() {
        int sessionId = -1;
        try {
            // Registers this callback and returns its id; on QueueFullException the trace is
            // printed and -1 is returned.
            sessionId = InstanceIdManager.allocateInstanceId(FundFlowRequestCallback.this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return sessionId;
    }
}
