package unnamed;

/**
 * Fills the swipe menu of a row when the row view is first built.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
