/*
 * Predicate that decides whether a keyboard key is accepted.
 */
package unnamed;

import android.inputmethodservice.Keyboard;

public interface KeyFilter {
	boolean acceptKey(Keyboard.Key key);
}
