package unnamed;

/**
 * Settings applied once at the start, after the app frame has loaded its configuration: the
 * configuration's debug switch turns the log on.
 */
public class AppInitHelper {

    private static AppInitHelper instance;

    private AppInitHelper() {
    }

    public static synchronized AppInitHelper getInstance() {
        if (instance == null) {
            instance = new AppInitHelper();
        }
        return instance;
    }

    public void init() {
        StorageManager storage = AppFrameManager.getAppFrame().getStorageManager();
        if (storage != null && storage.isDebugMode()) {
            Logger.enabled = true;
            Logger.debugEnabled = true;
        }
    }
}
