/*
 * Contract for keyboards that apply a theme and take a key listener.
 */
package unnamed;

public interface KeyboardHost {

	void initTheme();

	void setOnHexinKeyListener(HexinKeyListener listener);

}
