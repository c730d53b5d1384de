/*
 * Click handler that makes the table issue its request and then calls
 * MiddlewareProxy.requestFlush(false), in that order.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.GZNHGShiWanTable;
import com.evtanix.middleware.MiddlewareProxy;

public class ShiWanRequestListener implements View.OnClickListener{
	final GZNHGShiWanTable table;
	
	public ShiWanRequestListener(GZNHGShiWanTable table){
		this.table = table;
	}
	
	public void onClick(View view){
		this.table.request();
		MiddlewareProxy.requestFlush(false);
	}
}
