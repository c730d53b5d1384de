package unnamed;

/**
 * Told when a browser page has gone back past the first entry of its history. Implementations
 * override the one method under the name they use; onBackStackClear, which the browser calls,
 * hands the call to each of them.
 */
public interface BackStackClearListener {

    default void onBackStackClear() {
        onClear();
        onBackStackCleared();
        onAction();
        dismissIfShowing();
    }

    default void onClear() {
    }

    default void onBackStackCleared() {
    }

    default void onAction() {
    }

    default void dismissIfShowing() {
    }
}
