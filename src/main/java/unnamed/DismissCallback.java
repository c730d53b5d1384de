package unnamed;

/**
 * Asked to close what a view has open (an input) before it goes away.
 */
public interface DismissCallback {
	void dismissIfShowing();
}
