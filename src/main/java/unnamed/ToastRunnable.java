/*
 * Runnable that shows the given message as a centered toast in the StockSearch's context, passing
 * 4000 and 0 unchanged to ToastMaker.makeText.
 */
package unnamed;

import android.view.Gravity;

import com.evtanix.android.component.StockSearch;

public class ToastRunnable implements Runnable {

	final StockSearch search;
	final String message;
	
	public ToastRunnable(StockSearch search, String message) {
		this.search = search;
		this.message = message;
	}

	@Override
	public void run() {
		ToastMaker toast = ToastMaker.makeText(search.getContext(), message,
				4000, 0);
		toast.setGravity(Gravity.CENTER);
		toast.show();
	}

}
