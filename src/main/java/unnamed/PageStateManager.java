package unnamed;

/**
 * Whether the app's page framework (the managers the app frame puts into MiddlewareProxy) is set
 * up; a page coming to the front sets it up when it is not, as after the process was started
 * again by the system.
 */
public class PageStateManager {

    private static PageStateManager instance;

    private PageStateManager() {
    }

    public static synchronized PageStateManager getInstance() {
        if (instance == null) {
            instance = new PageStateManager();
        }
        return instance;
    }

    public boolean isReady() {
        ManagerBase frame = AppFrameManager.getAppFrame();
        return !(frame instanceof AndroidAppFrame) || ((AndroidAppFrame) frame).isInitialized();
    }

    /** Sets up the app frame's managers. */
    public void prepare() {
        AppFrameManager.getAppFrame().onStart();
    }
}
