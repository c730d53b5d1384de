package unnamed;

/**
 * Marks which constructor of OrderDetailNetwork is meant; callers pass null.
 */
public final class PrewarningMarker {
	private PrewarningMarker() {
	}
}
