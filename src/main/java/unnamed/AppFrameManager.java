/*
 * Lazily created singleton that holds the shared NodeFactory and the app frame. The static getters
 * create each one on first use; release drops both and the instance, so the next call builds fresh
 * objects.
 */
package unnamed;

// 程序manager类
public class AppFrameManager {

	private static AppFrameManager instance;
	private NodeFactory dataManager;
	private ManagerBase appFrame;

	private AppFrameManager() {
		super();
	}

	public static AppFrameManager getInstance() {
		if (instance == null) {
			instance = new AppFrameManager();
		}
		return instance;
	}

	private void clearFields(){
		dataManager = null;
		appFrame = null;
	}
	
	public static void release() {
		if(instance != null){
			instance.clearFields();
		}
		instance = null;
	}

	public static NodeFactory getDataManager() {
		AppFrameManager manager = getInstance();
		if (manager.dataManager == null) {
			manager.dataManager = new NodeFactory();
		}
		return manager.dataManager;
	}

	public static ManagerBase getAppFrame() {
		AppFrameManager manager = getInstance();
		if (manager.appFrame == null) {
			// The frame created here is always an AndroidAppFrame.
			manager.appFrame = new AndroidAppFrame();
		}
		return manager.appFrame;
	}

}
