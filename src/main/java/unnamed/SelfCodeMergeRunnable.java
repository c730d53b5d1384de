/*
 * When run, hands the stored raw ArrayList to MiddlewareProxy.mergeSelfStockToDB; run() never
 * reads the table reference.
 */
package unnamed;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;

public class SelfCodeMergeRunnable implements Runnable{
	final ArrayList stockList;
	final HangQingSelfcodeTableLandscape page;
	public SelfCodeMergeRunnable(HangQingSelfcodeTableLandscape table, ArrayList list) {
		page = table;
		stockList = list;
	}

	@Override
	public void run() {
		MiddlewareProxy.mergeSelfStockToDB(stockList);
	}
}
