package unnamed;

/**
 * The {@link ImeActionListener} under the name some pages use.
 */
public class ImeActionHandler extends ImeActionListener {
}
