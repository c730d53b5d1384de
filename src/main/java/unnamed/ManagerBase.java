/*
 * Holds the shared manager references that a concrete app frame fills in, exposes some through
 * getters, and declares the lifecycle and data callbacks that subclasses implement. Nothing here
 * assigns the fields, so each getter returns null until a subclass sets its field.
 */
package unnamed;

/**
 * 
 * 各种管理器的初始化，管理，及消息分发管理类
 *
 */
public abstract class ManagerBase {
	protected StorageManager storageManager;
	protected NodeManager nodeManager;
	protected FrameGroupConfig frameGroupConfig;
	
	protected UiManager uiManager; 
	protected NodeLoader configManager;
	protected ChargeManager chargeManager; //计费管理器
	protected PageConfig sessionManager;
	
	protected ScreenManager dataCenter; 
	protected DownloadTask syncManager; 
	protected PageJumpManager tabManager;
	protected DatabaseManager pageManager;
	protected UiControllerFactory mainHandler;
	protected SelfStockManager notificationManager;
	
	protected StockNameCache exchangeManager;
	protected TechDataManager cacheManager;
	protected RuntimeDataManager runtimeDataManager;  //Runtime数据管理器
	
	/**
	 * 返回本地数据存储管理器。
	 *
	 * @return StorageManager  本地数据存储管理器
	 */
	public StorageManager getStorageManager() {
		return storageManager;
	}
	
	public NodeManager getNodeManager() {
		return nodeManager;
	}
	
	public FrameGroupConfig getFrameGroupConfig() {
		return frameGroupConfig;
	}
	
	/**
	 * Requests are dropped silently while no UiManager is set.
	 */
	public void dispatchToUi(ActionRequest request) {
		if (uiManager != null){
			uiManager.dispatchRequest(request);
		}
	}
	
	public NodeLoader getConfigManager(){
		return configManager;
	}
	
	public ChargeManager getChargeManager() {
		return chargeManager;
	}
	
	public ScreenManager getDataCenter() {
		return dataCenter;
	}	
	
	public DownloadTask getSyncManager() {
		return syncManager;
	}
	
	public PageJumpManager getTabManager() {
		return tabManager;
	}
	
	/**
	 * Requires syncManager to be set, since there is no null check here.
	 */
	public void flushSync() {
		getSyncManager().flush();
	}

	public abstract void onStart();
	
	public abstract void onUserInfo(ActionRequest request);
	
	public abstract void onDataPacket(ItemHolder packet);
	
	public abstract void onResume();
	
	public abstract void onPause();
	
	public abstract void onStop();

	public abstract void onDestroy();
	public abstract void onRefresh();
	public abstract void onReset();

}
