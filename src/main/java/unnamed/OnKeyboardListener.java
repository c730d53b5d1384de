package unnamed;

/**
 * The {@link FocusChangeListener} under the name some pages use.
 */
public interface OnKeyboardListener extends FocusChangeListener {
}
