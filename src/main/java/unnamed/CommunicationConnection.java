/*
 * Bind callback for AndroidAppFrame's communication service. On connect it stores the service on
 * the frame, starts LinkController communication and encryption when a controller exists,
 * publishes the service to MiddlewareProxy, attaches the AppNetOperationManager and registers its
 * user listener. Disconnect does nothing.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evtanix.middleware.MiddlewareProxy;

class CommunicationConnection implements ServiceConnection{

	final AndroidAppFrame owner;
	CommunicationConnection(AndroidAppFrame owner){
		this.owner = owner;
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
			if (service != null) {
				// The binder is assumed to be a ServicesBinder; any other binder type throws
				// ClassCastException here.
				owner.communicationService = ((ServicesBinder) service)
						.getService();
				if (LinkController.getInstance() != null) {
					LinkController.getInstance().startCommunication();
					LinkController.getInstance().startEncryption();
				}
				MiddlewareProxy.setCommunicationService(owner.communicationService);
				owner.communicationService.setNetOperationManager(AppNetOperationManager.getInstance());
				// 添加用户通信监听事件
				AppNetOperationManager.getInstance()
				.registerUserListener();
			}
	}

}
