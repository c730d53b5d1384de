/*
 * Builds the app's managers when the frame starts, hands them all to MiddlewareProxy, then starts
 * and binds the communication service on resume. onResume always runs onStart first, so the
 * managers exist before binding; CommunicationConnection later stores the bound service in
 * communicationService. Pause, stop, refresh, reset, user requests and data packets are forwarded
 * to the UiManager set through setUIManager. onDestroy stops background work, closes the database
 * and network, unbinds the service, clears the managers and tears down the middleware.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.ad.HXLgtAdManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.List;

public class AndroidAppFrame extends ManagerBase {

	/**
	 * Built with this frame so the bind callback can store the service on it; it is unbound and
	 * nulled in onDestroy.
	 */
	private ServiceConnection serviceConnection = new CommunicationConnection(this);
	/**
	 * Set only at the end of onStart, and never cleared, so later starts take the repeat-start
	 * branch.
	 */
	private boolean initialized;
	CommunicationService communicationService;

	// 在OnStart方法中加载数据
	@Override
	public void onStart() {
		// On a repeat start the managers are rebuilt only if storageManager or nodeManager was
		// lost. Example: a second onResume with both still set returns here at once and keeps the
		// existing managers.
		if (initialized) {
			// 存储器异常地被释放
			if (storageManager == null || nodeManager == null) {
				storageManager = new StorageManager(this);
				storageManager.init();
			} else {
				return;
			}
		} else {
			storageManager = new StorageManager(this);
			storageManager.init();
		}
		
		// Held only in this local; it is reachable afterwards solely through MiddlewareProxy.init.
		FunctionManager functionManager = new FunctionManager();
		functionManager.init();
		
		nodeManager = new NodeManager();
		nodeManager.init();
		AppInitHelper.getInstance().init();

		configManager = new NodeLoader(this);

		chargeManager = new ChargeManager();
		chargeManager.init();

		frameGroupConfig = new FrameGroupConfig();
		tabManager = new PageJumpManager();
		dataCenter = new ScreenManager();
		runtimeDataManager = new RuntimeDataManager();
		// The database is opened on every full start and closed in onDestroy through
		// pageManager.close.
		pageManager = new DatabaseManager(new DatabaseHelper(HexinApplication.getInstance(), "hexin.db"));
		pageManager.open();

		mainHandler = new UiControllerFactory();

		// Reuses a self-stock manager the middleware already holds, so its state survives a
		// rebuild instead of being replaced.
		if (MiddlewareProxy.getSelfStockManager() != null) {
			notificationManager = MiddlewareProxy.getSelfStockManager();
		} else {
			notificationManager = new SelfStockManager();
		}

		exchangeManager = StockNameCache.getInstance();
		cacheManager = TechDataManager.getInstance();
		cacheManager.loadDefault();
		// 首页快捷功能信息管理
		FirstpageConfigManager.getInstance().loadConfig();

		// 设置已初始化
		initialized = true;

		// 将所有的模块装入中间层
		MiddlewareProxy.init(storageManager, nodeManager, uiManager, chargeManager,
				frameGroupConfig, sessionManager, dataCenter, runtimeDataManager,
				syncManager, tabManager, pageManager, mainHandler, notificationManager,
				functionManager, exchangeManager);

	}

	public boolean isInitialized()
	{
		return initialized;
	}

	@Override
	public void onResume() {				
		// setUIManager must have been called before this, since the intent needs uiManager's
		// activity.
		onStart();
		Intent intent = new Intent(this.uiManager.getActivity(), CommunicationService.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("hexin_connect_hangqing_flag_key", "hexin_connect_hangqing_flag");
		// The service is started only when no instance is running, but it is bound every time so
		// the connection callback fires again.
		if(CommunicationService.getInstance() == null){
			this.uiManager.getActivity().startService(intent);
		}
		this.uiManager.getActivity().bindService(intent, this.serviceConnection,
				Context.BIND_AUTO_CREATE);
	}
	
	public void setUIManager(UiManager uimanager) {
		this.uiManager = uimanager;
		MiddlewareProxy.setUIManager(uimanager);
		// 如果服务重建，则uimanager必须重新设置
		if(CommunicationService.getInstance() != null){
			CommunicationService.getInstance().setContext(this.uiManager.getActivity());
		}
	}

	@Override
	public void onUserInfo(ActionRequest userinfo) {
		if (uiManager != null) {
			uiManager.dispatchRequest(userinfo);
		}
	}

	@Override
	public void onPause() {
		if (uiManager != null) {
			uiManager.pause();
		}
	}

	@Override
	public void onStop() {
		if (uiManager != null) {
			Handler umHandler = uiManager.getHandler();
			if (umHandler != null) {
				// Stop is not called directly; it is posted to the UiManager's handler as message
				// code 7 and handled there later.
				Message uimessage = new Message();
				uimessage.what = 7;
				umHandler.sendMessage(uimessage);
			}
		}
	}

	private List pendingTasks;
	private void releaseTasks(){
		if(pendingTasks != null){
			// Removing from the tail avoids shifting indexes; each task is released once and the
			// list is left empty.
			for(int i = pendingTasks.size()-1; i>=0;i-- ){
				PendingTask atp = (PendingTask)pendingTasks.remove(i);
				atp.release();
			}
		}
	}

	@Override
	public void onDestroy() {
		Logger.info("AndroidAppFrame", "onExitApp");
		// Captured before teardown so the link can be shut down at the end, after the binding is
		// dropped.
		CommunicationService cliService = CommunicationService.getInstance();
		{
			releaseTasks();
			AppNetOperationManager.logout();
			{
				{
					TradeDataService.stop();
				}
				{
					BackgroundWorker.getInstance().stop();
				}
				uiManager.destroy();
				{
					NetworkService.close();
				}
			}
		}

		pageManager.close();
		storageManager = null;
		nodeManager = null;
		configManager = null;
		frameGroupConfig = null;
		sessionManager = null;
		dataCenter = null;
		syncManager = null;
		TradeManager2.getInstance().reset(true);
		WeituoYybManager.destroy();
		WeituoLoginManager.releaseInstance();
		//广告缓存
		HXLgtAdManager.destory();
		// 解除绑定服务
		uiManager.getActivity().unbindService(serviceConnection);
		serviceConnection = null;
		if(LinkController.getInstance() != null){
			LinkController.getInstance().stopCommunication();
			LinkController.getInstance().stopEncryption();
		}
		if(cliService != null){
			cliService.shutdownLink();
			cliService.release();
		}
		uiManager = null;
		MiddlewareProxy.destroy();
		// 销毁用户行为管理类
		UserBehavior userBehavior = MiddlewareProxy.getUserBehaviorInstance();
		if (null != userBehavior) {
			userBehavior.saveData(0);
			userBehavior.destroy();
		}
	}

	/**
	 * 存储文字提示内容
	 */
	public void saveWxtsMessage(String wxtsid, String username, String read,
			String wxtsContent) {
		// One preferences file per username, with fixed keys, so each save overwrites the previous
		// message for that user. Does nothing when there is no UiManager or activity; commit
		// writes synchronously.
		if(uiManager != null){
			Context context = uiManager.getActivity();
			if(context != null){
				SharedPreferences pre = context.getSharedPreferences(username + "_wxts_text",Context.MODE_PRIVATE);
				pre.edit().putString("wxtsid", wxtsid)
					.putString("username", username)
					.putString("is_read", read)
					.putString("wxts_content", wxtsContent).commit();
			}
		}
	}

	/**
	 * 可加载其他用户名 载入存储的文字提示(Read)内容
	 */
	public ArrayList loadWxtsMessage(String username) {
		// Returns null when there is no UiManager or activity; otherwise always four entries in
		// the order id, username, read flag, content. Example: a user never saved gives [null,
		// null, null, null].
		ArrayList arrv = null;
		if(uiManager != null){
			Context context = uiManager.getActivity();
			if(context != null){
				arrv = new ArrayList();
				SharedPreferences pre = context.getSharedPreferences(username + "_wxts_text", Context.MODE_PRIVATE);
				arrv.add(pre.getString("wxtsid", null));
				arrv.add(pre.getString("username", null));
				arrv.add(pre.getString("is_read", null));
				arrv.add(pre.getString("wxts_content", null));
			}
		}
		
		return arrv;
	}
	
	@Override
	public void onRefresh() {
		if(this.uiManager != null){
			this.uiManager.refresh();
		}
	}
	
	@Override
	public void onReset(){
		if(this.uiManager != null){
			this.uiManager.reset();
		}
	}

	@Override
	public void onDataPacket(ItemHolder itemHolder) {
		this.uiManager.handleDataPacket(itemHolder);
	}
}
