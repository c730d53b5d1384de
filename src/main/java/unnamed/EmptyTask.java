package unnamed;

/**
 * EmptyTask - placeholder runnable (run() is empty)
 */
final class EmptyTask implements Runnable {
    /**
     * run does nothing. This task is what refreshAccountIfStale submits when stored data is stale.
     */
    @Override
    public void run() {
    }
}
