/*
 * Refreshes the owning HangQingHKTable when the view with id hqrefresh is clicked: it calls the
 * table's request(), then flushes the middleware request buffer with false.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.HangQingHKTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

public class HKTableRefreshListener implements View.OnClickListener {
	final  HangQingHKTable owner;
	
	public HKTableRefreshListener(HangQingHKTable table){
		this.owner = table;
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.hqrefresh){
			owner.request();
			MiddlewareProxy.requestFlush(false);
		}
	}
}
