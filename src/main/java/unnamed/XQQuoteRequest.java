/*
 * Request listener that asks the middleware for a quote table and stores each returned row in the
 * page's detail map. sendRequest allocates an instance id for a listener and then either sends the
 * request at once or buffers it. receive copies the requested columns into row tables, builds one
 * XQQuoteInfo per row, and then calls the page's loadIfNeeded so the list can pick up the new
 * quotes.
 */
package unnamed;

import com.evtanix.android.component.hangqing.ZuoshiShangXQPage;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.lang.reflect.Array;

public class XQQuoteRequest implements RequestListener2{

	final ZuoshiShangXQPage page;
	
	private String requestParams;
	
	/**
	 * Table column ids to copy, in order. receive reads slot 1 as price and color and slot 2 as
	 * code, so at least three entries are needed.
	 */
	protected int[] columnIndexes;
	
	public XQQuoteRequest(ZuoshiShangXQPage page,int[] columnIndexes,String orgid,int rowcount){
		this.page = page;
		this.columnIndexes = columnIndexes;
		// The parameters are fixed at construction as CRLF-separated key=value lines. For example,
		// rowcount 20 and orgid A give startrow=0, rowcount=20 and orgid=A.
		requestParams = "startrow=0\r\n" + "rowcount=" + rowcount + "\r\norgid=" + orgid;
	}
	
	@Override
	public void request() {
		
	}

	@Override
	public void receive(ResponseData responseData) {
		if(responseData instanceof StuffTableStruct){
			StuffTableStruct data = (StuffTableStruct)responseData;
			int rowcount = data.getRowCount();
			int colcount = columnIndexes.length;
			// The tables are rowcount by colcount, so a column whose text or color array is
			// missing leaves nulls and zeros in its slot.
			int[][] colors = (int[][])Array.newInstance(int.class, new int[]{rowcount,colcount});
			String[][] strings = (String[][])Array.newInstance(String.class, new int[]{rowcount,colcount});
			// copy the requested columns into row-major tables
			for(int i=0;i<colcount;i++){
				if(i < columnIndexes.length){
					int colIndex = columnIndexes[i];
					String[] strColumn = data.getStringArray(colIndex);
					int[] colorColumn = data.getIntArray(colIndex);
					if(strColumn != null && colorColumn != null){
						for(int j=0;j<rowcount;j++){
							strings[j][i] = strColumn[j];
							colors[j][i] = colorColumn[j];
						}
					}
				}
			}
			for(int i=0;i<rowcount;i++){
				XQQuoteInfo item = new XQQuoteInfo(page,strings[i][2],strings[i][1],colors[i][1]);
				// Rows that share a code overwrite one another, so the last row wins.
				ZuoshiShangXQPage.getDetailMap(page).put(strings[i][2], item);
			}
			page.loadIfNeeded();
		}
	}
	
	public void sendRequest(int type,RequestListener2 requestListener){
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(requestListener);
		} catch (QueueFullException ex) {
			ex.printStackTrace();
		}
		// Type 2 sends at once and type 1 adds the request to the buffer; any other type only
		// allocates the id.
		if(type==2){
			MiddlewareProxy.request(2596, 1528, id, requestParams);
		}else if(type==1){
			MiddlewareProxy.addRequestToBuffer(2596, 1528, id, requestParams);
		}
	}

}
