/*
 * Touch listener that asks the adapter's search bar to hide the soft keyboard. Returning false
 * leaves the touch unconsumed, so the row still handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class KeyboardHideTouchListener implements View.OnTouchListener {
	private final ZxListAdapter adapter;

	KeyboardHideTouchListener(ZxListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (adapter.searchBar != null) {
			adapter.searchBar.hideSoftKeyboard();
		}
		return false;
	}
}
