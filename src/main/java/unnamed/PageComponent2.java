package unnamed;

/**
 * A list page whose content a pull refreshes (see RefreshListener).
 */
public interface PageComponent2 extends RefreshListener {
}
