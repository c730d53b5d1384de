/*
 * Names each new thread "pool_foreground-child-N", where N counts up from 1 for each factory
 * instance; the atomic counter gives concurrent calls distinct numbers.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class ForegroundThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "pool_foreground-child-" + this.threadCounter.getAndIncrement());
    }
}
