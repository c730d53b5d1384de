package unnamed;

/**
 * Told when its page becomes the active one again.
 */
public interface ActivityAware {
    void onActivity();
}
