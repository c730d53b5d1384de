package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread that runs the app frame's background jobs one after another; stopped when the app
 * exits.
 */
public class BackgroundWorker {

    private static BackgroundWorker instance;

    private ExecutorService executor;

    private BackgroundWorker() {
    }

    public static synchronized BackgroundWorker getInstance() {
        if (instance == null) {
            instance = new BackgroundWorker();
        }
        return instance;
    }

    public synchronized void execute(Runnable job) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(job);
    }

    /**
     * Drops the jobs not started yet and ends the thread once the running job is done.
     */
    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
