package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 线程池
 * <p>
 * One shared pool for background work (its threads are named by ForegroundThreadFactory) and one
 * scheduler for delayed and repeated tasks.
 */
public class ThreadPool {

	private static final int SCHEDULER_THREADS = 2;

	private static ThreadPool instance;

	private static ScheduledExecutorService scheduler;

	private final ExecutorService executor = Executors.newCachedThreadPool(new ForegroundThreadFactory());

	private ThreadPool() {
	}

	public static synchronized ThreadPool getInstance() {
		if (instance == null) {
			instance = new ThreadPool();
		}
		return instance;
	}

	/** Runs the task on the shared pool. */
	public void execute(Runnable task) {
		executor.execute(task);
	}

	public static ExecutorService getExecutor() {
		return getInstance().executor;
	}

	public static synchronized ScheduledExecutorService getScheduler() {
		if (scheduler == null) {
			scheduler = Executors.newScheduledThreadPool(SCHEDULER_THREADS);
		}
		return scheduler;
	}

	/** Cancels the task if there is one that has not finished. */
	public static void cancelTask(Future task, boolean mayInterrupt) {
		if (task != null && !task.isDone()) {
			task.cancel(mayInterrupt);
		}
	}
}
