package unnamed;

/**
 * Work the app frame still holds when the app exits; it is released then.
 */
public interface PendingTask {

    void release();
}
