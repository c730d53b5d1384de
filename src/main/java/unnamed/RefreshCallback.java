package unnamed;

/**
 * Told when a pull-to-refresh step has finished.
 */
public interface RefreshCallback {
	void onFinish();
}
