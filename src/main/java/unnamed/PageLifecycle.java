package unnamed;

/**
 * Lifecycle of a page or of a component inside a page, driven by its PageController: created
 * (onPageFinishInflate), shown (onForeground), hidden (onBackground), removed from the page stack
 * (onRemove), and the runtime parameter dispatched with the action that opened it.
 */
public interface PageLifecycle {

    void onPageFinishInflate();

    void onForeground();

    void onBackground();

    void onRemove();

    void onActivity();

    void lock();

    void unlock();

    /**
     * Hands the parameter to parseRuntimeParam(ActionEntity) unless the page overrides this.
     */
    default void parseRuntimeParam(ActionItem param) {
        parseRuntimeParam((ActionEntity) param);
    }

    /**
     * For pages that read the parameter as an ActionEntity.
     */
    default void parseRuntimeParam(ActionEntity param) {
    }
}
