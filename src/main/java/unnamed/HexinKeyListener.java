package unnamed;

/**
 * Receives the keys pressed on a keyboard view: the key's code and the text it types (null for a
 * function key).
 */
public interface HexinKeyListener {

	void onHexinKey(int keyCode, CharSequence text);
}
