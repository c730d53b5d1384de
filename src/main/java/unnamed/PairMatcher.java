/*
 * Callback contract that decides whether the strings p and v match; each implementer defines the
 * rule.
 */
package unnamed;

public interface PairMatcher {

	boolean matches(String p, String v);
}
