package unnamed;

/**
 * Extra arguments of a pull-to-refresh listener; the alert list passes none (null).
 */
public final class ExtraArgs {
	private ExtraArgs() {
	}
}
