package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Receives the answer to the account check AppNetOperationManager asks for (an XML
 * query_account answer): it is kept in the mobile data cache for the user, so the next start needs
 * no request, and read into the user's data at once, so that answers reach the user in the order
 * they come and a former user's answer never lands after the next user has signed in.
 */
public class RequestCallback implements RequestListener2 {

	private int instanceId = -1;

	public void setInstanceId(int instanceId) {
		this.instanceId = instanceId;
	}

	@Override
	public void request() {
	}

	@Override
	public void receive(ResponseData data) {
		InstanceIdManager.removeClientByInstanceId(instanceId);
		if (data instanceof BinaryMessage && ((BinaryMessage) data).getData() != null) {
			byte[] bytes = ((BinaryMessage) data).getData();
			MobileDataCache cache = MiddlewareProxy.getMobileDataCache();
			String userId = MiddlewareProxy.getUserId();
			if (cache != null && userId != null && userId.length() > 0) {
				cache.cacheUserData(userId, bytes);
			}
			new AccountQueryResponseTask(AppNetOperationManager.getInstance(), bytes).run();
		}
	}
}
