package unnamed;

/**
 * Told when a pull-to-refresh smooth scroll has reached its target.
 */
public interface ScrollCallback {
	void onScrollFinished();
}
