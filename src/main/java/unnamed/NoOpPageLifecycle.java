/*
 * Gives PageLifecycle's lifecycle, lock and runtime-parameter callbacks empty bodies, for holders
 * that need a lifecycle object but react to none of its events.
 */
package unnamed;

public class NoOpPageLifecycle implements PageLifecycle {
    @Override
    public void lock() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(ActionItem item) {
    }

    @Override
    public void unlock() {
    }
}
