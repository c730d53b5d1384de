package unnamed;

import android.view.View;

/**
 * Binds an input view to a {@link HexinKeyboard} with the type of keyboard it takes: 0 stock code,
 * 1 letters, 2 price, 3 quantity, 4 quantity with position keys, 7 account and password, 9 count,
 * 10 quick-order quantity, 11 quick-order price. showKeyboard marks the view that gets the focus
 * and the keyboard when the page comes to the foreground.
 */
public class KeyboardBinding {

	private View view;
	private int keyboardType;
	private boolean showKeyboard;

	public KeyboardBinding(View view, int keyboardType) {
		this.view = view;
		this.keyboardType = keyboardType;
	}

	public KeyboardBinding(int keyboardType, boolean showKeyboard, View view) {
		this(view, keyboardType);
		this.showKeyboard = showKeyboard;
	}

	public View getView() {
		return view;
	}

	public int getKeyboardType() {
		return keyboardType;
	}

	public void setKeyboardType(int keyboardType) {
		this.keyboardType = keyboardType;
	}

	public boolean isShowKeyboard() {
		return showKeyboard;
	}

	public void setShowKeyboard(boolean showKeyboard) {
		this.showKeyboard = showKeyboard;
	}
}
