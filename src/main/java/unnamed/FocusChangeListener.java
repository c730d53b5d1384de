package unnamed;

import android.view.View;

/**
 * Told when a {@link HexinKeyboard} shows or hides for one of its bound views, and when the
 * keyboard type of a binding is switched. keyboardType is the binding's type.
 */
public interface FocusChangeListener {

	default void onKeyboardShow(int keyboardType, View view) {
	}

	default void onKeyboardHide(int keyboardType, View view) {
	}

	default void beforeTypeChange(int keyboardType, View view) {
	}

	default void onTypeChange(int keyboardType, View view) {
	}
}
