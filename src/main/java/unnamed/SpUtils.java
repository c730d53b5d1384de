package unnamed;

/**
 * The preference helpers of PreferenceUtil under the name part of the code uses.
 */
public class SpUtils extends PreferenceUtil {
}
