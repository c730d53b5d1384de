package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Receives what happens on the input views bound to a {@link HexinKeyboard}. Every method does
 * nothing here; a page overrides those it needs.
 */
public class ImeActionListener {

	/**
	 * A special key of the keyboard was pressed for view, -101 being the action (confirm) key.
	 */
	public void onImeAction(int keyCode, View view) {
	}

	/**
	 * A shortcut key (the position keys -60000 to -60004) was pressed for view; keyCodes holds the
	 * codes of that key.
	 */
	public void onImeActionWithData(int keyCode, View view, int[] keyCodes) {
	}

	/**
	 * The keyboard is about to be shown for view.
	 */
	public void onShowKeyboard(View view) {
	}

	public void onFocusChange(View view, boolean hasFocus) {
	}

	/**
	 * A hardware key reached view; true consumes it.
	 */
	public boolean onKeyEvent(View view, int keyCode, KeyEvent event) {
		return false;
	}
}
