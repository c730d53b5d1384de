/*
 * Touch listener set on every result row that hides the soft keyboard through the adapter's
 * listener, if one is set.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
	final SearchResultAdapter2 adapter;
	
	HideKeyboardTouchListener(SearchResultAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (adapter.keyboardListener != null) {
			adapter.keyboardListener.hideSoftKeyboard();
		} 
		// Returning false leaves the touch unconsumed, so the row's click listener still fires.
		return false;
	}

}
